package com.zalrorix.portals_package3468;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dree.ansy.ImageLoader;
import com.zaldavia.util.ApplicationList;

//安全技术详情
public class AnQuanJiShuDetailActivity extends Activity implements View.OnClickListener {

	private Button bnt_back;
	private TextView tv_title, tv_author, tv_date, tv_desc;
	private ImageView iv_pic;
	private ImageLoader mImageLoader; // 加载网络图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.portal_anquan_detail);
		ApplicationList.getInstance().addActivity(this);
		findView();
		init();
	}

	private void findView() {
		bnt_back = (Button) findViewById(R.id.portal_anquan_back);
		tv_title = (TextView) findViewById(R.id.portal_anquan_title);
		tv_author = (TextView) findViewById(R.id.portal_anquan_author);
		tv_date = (TextView) findViewById(R.id.portal_anquan_date);
		tv_desc = (TextView) findViewById(R.id.portal_anquan_desc);
		iv_pic = (ImageView) findViewById(R.id.portal_anquan_pic);
		bnt_back.setOnClickListener(this);
	}

	private void init() {
		mImageLoader = new ImageLoader(this);
		Bundle bundle = getIntent().getExtras();
		String sc_pic = bundle.getString("sc_pic");
		if (!"".equals(sc_pic)) {
			mImageLoader.DisplayImage(sc_pic, iv_pic, false);// 加载图片显示在图片控件上
		}
		tv_title.setText(bundle.getString("sc_title"));
		tv_author.setText(bundle.getString("sc_author"));
		tv_date.setText(bundle.getString("sc_date"));
		tv_desc.setText(bundle.getString("sc_desc"));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
