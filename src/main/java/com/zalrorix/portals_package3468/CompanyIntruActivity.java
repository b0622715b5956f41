/*
 * Shows one company introduction whose name, picture and text arrive as intent extras, with a back
 * button that closes the screen.
 */
package com.zalrorix.portals_package3468;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dree.ansy.ImageLoader;
import com.zaldavia.util.ApplicationList;

public class CompanyIntruActivity extends Activity implements View.OnClickListener
{
	private TextView tv_tittle,tv_tittle1,tv_com_desc;
	private ImageView iv_intro_photo;
	private Button bnt_com_detail_back;
	private ImageLoader mImageLoader; // 加载网络图片
	private ProgressDialog proDia;
	private Bundle bundle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_intruduce_list_detail);
		// Registers this activity with the shared ApplicationList singleton before the views are
		// bound.
		ApplicationList.getInstance().addActivity(this);
		findView();
		// init must follow findView because it writes into the views found there.
		init();
		listen();
	}
	private void findView() {
		bnt_com_detail_back=(Button) findViewById(R.id.bnt_com_detail_back);
		iv_intro_photo=(ImageView) findViewById(R.id.iv_intro_photo);
		tv_tittle=(TextView) findViewById(R.id.tv_new_dongtai);
		tv_com_desc=(TextView) findViewById(R.id.tv_com_desc);
	}
	private void init() {
		proDia = new ProgressDialog(this);
		proDia.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		proDia.setTitle(null);
		proDia.setMessage("请稍后...");
		proDia.setCancelable(true);
		mImageLoader = new ImageLoader(this);
		// Expects the starting intent to carry extras; the name, picture address and text are read
		// from them under the keys A_name, A_pic and A_content.
		bundle=getIntent().getExtras();
		String A_name=bundle.getString("A_name");
		String A_pic=bundle.getString("A_pic");
		String A_content=bundle.getString("A_content");
		// The picture is requested from the A_pic address only when it is not the empty string;
		// ImageLoader places the result into iv_intro_photo.
		if (!"".equals(A_pic))//图片
		{
			mImageLoader.DisplayImage(A_pic, iv_intro_photo, false);// 加载图片显示在图片控件上
		} 
		tv_tittle.setText(A_name);

		tv_com_desc.setText(A_content);
	}
	private void listen() {
		bnt_com_detail_back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bnt_com_detail_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	
	
	
	
	

}
