/*
 * Fetches the picture URLs for the product whose p_id comes in the launching Intent and shows them
 * in a swipeable image pager with a page number. A background thread posts p_id, copies the
 * returned list into urls and then messages handler. The handler runs on the UI thread and either
 * builds the UrlPagerAdapter and pager or shows a toast when no URLs came back. urls is set before
 * each message is sent, and on failure it becomes an empty array, so the handler always finds it
 * set.
 */
package com.zalrorix.portals_package3468;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavia.util.ConnectWeb;
import com.zaldavia.util.StaticMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

/**
 * 产品推荐之点击图片跳出大图进行放大并进行滑动效果展示
 * 
 */
public class GalleryUrlDuoActivity extends Activity {
	private TextView tvc; // 显示页码的位置
	private UrlPagerAdapter pagerAdapter;// 网络图片适配器
	private GalleryViewPager mViewPager; // 这是滑动手势
	private List<String> items;
	private String[] urls;
	private List<String> list = new ArrayList<String>();
	private String p_id = "";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		
		Intent intent = getIntent();
		// getStringExtra gives null if the extra is absent; that value is sent as is.
		p_id = intent.getStringExtra("p_id");
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					list = ConnectWeb
							.sendPost(
									"http://203.0.113.10/cqxxyl/products/clickPic",
									new String[] { "p_id" },
									new String[] { p_id }, StaticMember.NEWS_Tu);
					// The array is sized to the reply, so an empty list gives a zero-length array
					// and the toast branch.
					urls = new String[list.size()];
					if (list.size() != 0) {
						int i = 0;
						for (String pic : list) {
							urls[i] = pic;
							i++;
						}
					}
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (Exception e) {
					System.out.println("加载图片出错了！");
					urls = new String[0];// 请求失败：提示没有图片可加载
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
		
	}
	
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and can touch
	 * views.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (urls.length != 0) {
				tvc = (TextView) findViewById(R.id.tv_page);
				items = new ArrayList<String>();
				Collections.addAll(items, urls);
				pagerAdapter = new UrlPagerAdapter(GalleryUrlDuoActivity.this,
						items);
				pagerAdapter
						.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
							@Override
							public void onItemChange(int currentPosition) {
								// currentPosition counts from zero, so the first picture shows
								// page "1".
								tvc.setText(String.valueOf(currentPosition + 1));
							}
						});

				mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
				// Keeps three pages on each side of the current one created, so nearby images are
				// already loaded when swiped to.
				mViewPager.setOffscreenPageLimit(3);
				mViewPager.setAdapter(pagerAdapter);
			} else {
				Toast.makeText(GalleryUrlDuoActivity.this, "没有图片可加载", Toast.LENGTH_SHORT).show();
			}
		}

	};

}
