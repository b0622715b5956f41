/*
 * Article detail screen filled from intent extras named prefix plus pic, title, author, date and
 * desc. A subclass changes only prefix and head in its constructor. Both are read in onCreate,
 * after construction, so the same layout and code serve another article kind. Every click finishes
 * the activity.
 */
package com.zalrorix.portals_package3468;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dree.ansy.ImageLoader;
import com.zaldavia.util.ApplicationList;

//安全技术详情；维护保养详情(CompanyNewsActivity)同样显示，只是额外数据的前缀不同
public class AnQuanJiShuDetailActivity extends Activity implements View.OnClickListener {

	/**
	 * These must be set before onCreate, because findView and init read them there.
	 */
	protected String prefix = "sc_";
	protected String head = "安全技术详情";

	private Button bnt_back;
	private TextView tv_title, tv_author, tv_date, tv_desc;
	private ImageView iv_pic;
	private ImageLoader mImageLoader; // 加载网络图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.portal_article_detail);
		ApplicationList.getInstance().addActivity(this);
		findView();
		init();
	}

	private void findView() {
		((TextView) findViewById(R.id.portal_article_head)).setText(head);
		bnt_back = (Button) findViewById(R.id.portal_article_back);
		tv_title = (TextView) findViewById(R.id.portal_article_title);
		tv_author = (TextView) findViewById(R.id.portal_article_author);
		tv_date = (TextView) findViewById(R.id.portal_article_date);
		tv_desc = (TextView) findViewById(R.id.portal_article_desc);
		iv_pic = (ImageView) findViewById(R.id.portal_article_pic);
		bnt_back.setOnClickListener(this);
	}

	private void init() {
		mImageLoader = new ImageLoader(this);
		Bundle bundle = getIntent().getExtras();
		String pic = bundle.getString(prefix + "pic");
		// An empty picture URL skips loading, so the view keeps the image set in the layout.
		if (!"".equals(pic)) {
			mImageLoader.DisplayImage(pic, iv_pic, false);// 加载图片显示在图片控件上
		}
		tv_title.setText(bundle.getString(prefix + "title"));
		tv_author.setText(bundle.getString(prefix + "author"));
		tv_date.setText(bundle.getString(prefix + "date"));
		tv_desc.setText(bundle.getString(prefix + "desc"));
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered, so any click closes the screen.
		finish();
	}
}
