package com.android.screenlock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrorix.portals_package3468.R;

/**
 * Shows one product from the extras supplied by the list screens, and forwards it to
 * DingDanActivity on purchase.
 */
public class ProductDetaiLActivity extends Activity implements View.OnClickListener {
	private Button product_buy_img;
	private TextView product_name;
	private TextView product_price;
	private WebView xnspjs;
	private WebView xnspsm;
	private TextView product_desc;
	private TextView product_direction;
	private Bundle bundle;
	private String p_id;
	private ImageView pxqback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail);
		// The extras must carry p_id, name, price, js and sm; findView and initdata read them.
		bundle=this.getIntent().getExtras();
		findView();
		setLister();
		initdata();
	}
private void findView(){
	p_id=bundle.getString("p_id");
	product_buy_img=(Button) this.findViewById(R.id.product_buy_img);
	product_name=(TextView) this.findViewById(R.id.product_name);
	product_price=(TextView) this.findViewById(R.id.product_price);
	
	xnspjs=(WebView) this.findViewById(R.id.xnspjs);
	xnspsm=(WebView) this.findViewById(R.id.xnspsm);
	pxqback=(ImageView) this.findViewById(R.id.pxqback);
}
private void setLister(){
	product_buy_img.setOnClickListener(this);
	pxqback.setOnClickListener(this);
}
private void initdata(){
	product_name.setText(bundle.getString("name"));
	product_price.setText(bundle.getString("price"));
	// js and sm hold HTML text, rendered as UTF-8 with no base URL.
	xnspjs.loadDataWithBaseURL(null,bundle.getString("js"),"text/html", "UTF-8",null);
	xnspsm.loadDataWithBaseURL(null,bundle.getString("sm"),"text/html", "UTF-8",null);
}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.pxqback:
			this.finish();
			break;
		case R.id.product_buy_img:
			intent=new Intent(this,DingDanActivity.class);
			Bundle bundle=new Bundle();
			// The price passed on is the text shown on screen, so it is whatever string the list
			// entry held.
			bundle.putString("price", product_price.getText().toString());
			// p_id comes unchanged from the extras that opened this screen.
			bundle.putString("p_id", p_id);
			intent.putExtras(bundle);
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}
}
