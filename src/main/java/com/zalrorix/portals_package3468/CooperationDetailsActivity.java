/*
 * Shows a partner's details received as intent extras and turns three of the shown fields into
 * actions: the call button sends the displayed phone number to the dialer, the website text opens
 * WebViewActivity, and the location button opens DituActivity with the coordinates. findView, init
 * and listen run in that order because init fills the views that findView looks up and listen
 * attaches handlers to them.
 */
package com.zalrorix.portals_package3468;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dree.ansy.ImageLoader;
import com.zaldavia.util.ApplicationList;

public class CooperationDetailsActivity extends Activity implements View.OnClickListener
{
	private Button bnt_partner_call,bnt_back;
	private Button locat;
	private TextView tv_linkman,tv_p_address,tv_p_desc,tv_partner_phone,tv_websit,tv_partner_name;
	private ImageView iv_panter_photo;
	private ProgressDialog proDia;
	private Bundle bundle;
	private String c_map;
	private ImageLoader mImageLoader; // 加载网络图片
	/**
	 * Longitude and latitude as received under c_mLon and c_mLat, kept in fields so the map click
	 * can forward them.
	 */
	private String jindu;
	private String weidu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cooperation_list_details);
		ApplicationList.getInstance().addActivity(this);
		findView();
		init();
		listen();
		
	}
	private void findView() {
		iv_panter_photo=(ImageView) findViewById(R.id.iv_panter_photo);
		locat = (Button) findViewById(R.id.location);
		bnt_back=(Button)findViewById(R.id.bnt_partner_detail_back);
		bnt_partner_call=(Button)findViewById(R.id.bnt_partner_call);
		tv_partner_phone=(TextView)findViewById(R.id.tv_partner_phone);
		tv_partner_name=(TextView)findViewById(R.id.tv_partner_name);
		tv_p_address=(TextView)findViewById(R.id.tv_p_address);
		tv_linkman=(TextView)findViewById(R.id.tv_linkman);
		tv_websit=(TextView)findViewById(R.id.tv_websit);
		tv_p_desc=(TextView)findViewById(R.id.tv_p_desc);
	}
	private void init() {
		proDia = new ProgressDialog(this);
		proDia.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		proDia.setTitle(null);
		proDia.setMessage("请稍后...");
		proDia.setCancelable(true);
		// Expects the starting intent to carry extras; every displayed field is read from them
		// under its P_ key.
		bundle=getIntent().getExtras();
		mImageLoader = new ImageLoader(this);
		String P_address=bundle.getString("P_address");
		String P_desc=bundle.getString("P_desc");
		String P_linkman=bundle.getString("P_linkman");
		String P_name=bundle.getString("P_name");
		String P_pic=bundle.getString("P_pic");
		String P_tel=bundle.getString("P_tel");
		String P_url=bundle.getString("P_url");
		c_map =bundle.getString("P_Map");
		jindu=bundle.getString("c_mLon");
		weidu=bundle.getString("c_mLat");
		// The picture is requested from the P_pic address only when it is not the empty string.
		if (!"".equals(P_pic))//图片
		{
			mImageLoader.DisplayImage(P_pic, iv_panter_photo, false);// 加载图片显示在图片控件上
		} 
		tv_linkman.setText(P_linkman);
		tv_p_address.setText(P_address);
		tv_p_desc.setText(P_desc);
		tv_partner_phone.setText(P_tel);
		tv_websit.setText(P_url);
		tv_partner_name.setText(P_name);
		
	}
	private void listen()
	{
		bnt_back.setOnClickListener(this);
		bnt_partner_call.setOnClickListener(this);
		// The website TextView is registered as clickable, so tapping the displayed address opens
		// it.
		tv_websit.setOnClickListener(this);
		locat.setOnClickListener(this);
	}

	private void callTelephone(String telephoneNumber){
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephoneNumber));
		startActivity(intent);  

	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.bnt_partner_detail_back:
			finish();
			break;
		case R.id.bnt_partner_call:
			// Dials whatever the phone TextView currently shows, trimmed; ACTION_DIAL only fills
			// in the dialer and does not place the call.
			String phone=tv_partner_phone.getText().toString().trim();
			callTelephone(phone);	
			break;
		case R.id.location://地图
			Intent loc=new Intent(CooperationDetailsActivity.this,DituActivity.class);
			Bundle bundles = new Bundle();
			// Forwards the longitude and latitude under the same keys they arrived with, plus the
			// displayed phone number under partner_call.
			bundles.putString("c_mLon", jindu);
			bundles.putString("c_mLat", weidu);
			bundles.putString("partner_call", tv_partner_phone.getText().toString().trim());
			loc.putExtras(bundles);
			startActivity(loc);
			break;
		case R.id.tv_websit://网址
				Intent intent=new Intent(CooperationDetailsActivity.this,WebViewActivity.class);
				// Passes the displayed website text, trimmed, under the web key.
				intent.putExtra("web", tv_websit.getText().toString().trim());
				startActivity(intent);
			break;
		
			

		default:
			break;
		}
		
	}
	
	
	

}
