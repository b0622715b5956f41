/*
 * Portal home screen: a ViewPager holds four page views built by Page1 to Page4, kept in step with
 * a four-button RadioGroup through tabIds. Buttons open the search, user, category, article,
 * consultation and about screens. The intro button checks the network, then fetches the company
 * profile as JSON on a worker thread and parses it with Gson. A main-thread Handler hands its
 * fields to CompanyIntruActivity. page1 is kept as a field so onDestroy can clear it.
 */
package com.zalrorix.portals_package3468;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldavia.bean.AboutUS;
import com.zaldavia.util.ApplicationList;
import com.zaldavia.util.ConnectWeb;
import com.zaldavia.util.NetCheckTool;
import com.zaldavia.util.StaticMember;
import com.zaldavia.viewFactory.Page1;
import com.zaldavia.viewFactory.Page2;
import com.zaldavia.viewFactory.Page3;
import com.zaldavia.viewFactory.Page4;

import java.util.ArrayList;
import java.util.List;

//门户首页
public class MainActivity extends Activity implements View.OnClickListener {

	private Button bnt_search, bnt_user;
	private ViewPager viewPager;
	private RadioGroup tabs;
	/**
	 * Filled once in init, in page order; index i here matches tabIds[i] and pager position i.
	 */
	private List<View> pages = new ArrayList<View>();
	private ProgressDialog proDia;
	private Page1 page1;
	// 选项卡与页面对应
	private int[] tabIds = new int[] { R.id.portal_main_tab1,
			R.id.portal_main_tab2, R.id.portal_main_tab3, R.id.portal_main_tab4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.portal_main);
		ApplicationList.getInstance().addActivity(this);
		findView();
		init();
		listen();
	}

	private void findView() {
		bnt_search = (Button) findViewById(R.id.portal_main_search);
		bnt_user = (Button) findViewById(R.id.portal_main_user);
		viewPager = (ViewPager) findViewById(R.id.portal_main_viewpager);
		tabs = (RadioGroup) findViewById(R.id.portal_main_tabs);
	}

	private void init() {
		proDia = new ProgressDialog(this);
		proDia.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		proDia.setTitle(null);
		proDia.setMessage("请稍后...");
		proDia.setCancelable(true);

		// 四个页面
		page1 = new Page1(this);
		// Each page object's init runs before its page view is read and added to the list.
		page1.init();
		Page2 page2 = new Page2(this);
		page2.init();
		Page3 page3 = new Page3(this);
		page3.init();
		Page4 page4 = new Page4(this);
		page4.init();
		pages.add(page1.page);
		pages.add(page2.page);
		pages.add(page3.page);
		pages.add(page4.page);
		// The adapter is set after all four views are in pages, because getCount reads the list
		// size.
		viewPager.setAdapter(new MyPagerAdapter());
	}

	@Override
	protected void onDestroy() {
		page1.clear();// 首页不由系统管理，这里停止它的轮播图
		super.onDestroy();
	}

	private void listen() {
		bnt_search.setOnClickListener(this);
		bnt_user.setOnClickListener(this);
		findViewById(R.id.portal_main_fenlei1).setOnClickListener(this);
		findViewById(R.id.portal_main_fenlei2).setOnClickListener(this);
		findViewById(R.id.portal_main_fenlei3).setOnClickListener(this);
		findViewById(R.id.portal_main_anquan).setOnClickListener(this);
		findViewById(R.id.portal_main_weihu).setOnClickListener(this);
		findViewById(R.id.portal_main_zixun).setOnClickListener(this);
		findViewById(R.id.portal_main_about).setOnClickListener(this);
		findViewById(R.id.portal_main_intro).setOnClickListener(this);

		// 选项卡切换页面
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Scans for the checked id; an id that is not in tabIds changes nothing.
				for (int i = 0; i < tabIds.length; i++) {
					if (tabIds[i] == checkedId) {
						viewPager.setCurrentItem(i);
					}
				}
			}
		});
		// 页面滑动时选项卡跟随
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// check() fires the tab listener, which calls setCurrentItem with the index
				// already showing.
				tabs.check(tabIds[position]);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.portal_main_search:
			startActivity(new Intent(this, ProSerchActivity.class));
			break;
		case R.id.portal_main_user:
			// A UserID of -1 opens the login screen; any other value opens the user centre.
			if (StaticMember.UserID == -1) {
				startActivity(new Intent(this, UserLoginActivity.class));
			} else {
				startActivity(new Intent(this, UserCenterActivity.class));
			}
			break;
		case R.id.portal_main_fenlei1:
			startActivity(new Intent(this, FenLeiFirstActivity.class));
			break;
		case R.id.portal_main_fenlei2:
			startActivity(new Intent(this, FenLeiSecondActivity.class));
			break;
		case R.id.portal_main_fenlei3:
			startActivity(new Intent(this, FenLeiThreeActivity.class));
			break;
		case R.id.portal_main_anquan:
			startActivity(new Intent(this, AnQuanJiShuActivity.class));
			break;
		case R.id.portal_main_weihu:
			startActivity(new Intent(this, WeiHuBaoYangActivity.class));
			break;
		case R.id.portal_main_zixun:
			startActivity(new Intent(this, ZiXunActivity.class));
			break;
		case R.id.portal_main_about:
			startActivity(new Intent(this, AboutUsActivity.class));
			break;
		case R.id.portal_main_intro:
			// When no network is available, the request is skipped and a long toast is shown
			// instead.
			if (NetCheckTool.isNetworkAvailable(MainActivity.this)) {
				loadAbout();
			} else {
				Toast.makeText(MainActivity.this, "请检查网络！",
						Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	// 公司简介
	private void loadAbout() {
		proDia.show();
		// The Handler is created on the main thread, so the dialog and startActivity run there. A
		// what of 1 carries the profile bundle; anything else reports failure.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				proDia.dismiss();
				if (msg.what == 1) {
					Intent intent = new Intent(MainActivity.this,
							CompanyIntruActivity.class);
					// The extras are A_name, A_pic and A_content, copied from the bundle built on
					// the worker thread.
					intent.putExtras(msg.getData());
					startActivity(intent);
				} else {
					Toast.makeText(MainActivity.this, "加载失败，请稍后再试！",
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		new Thread(new Runnable() {
			public void run() {
				// A new message starts with what 0. It is set to 1 only after all three fields are
				// in the bundle. Any exception, including one from a null or malformed reply,
				// leaves it at 0.
				Message msg = new Message();
				try {
					String json = ConnectWeb.sendPost(
							"http://203.0.113.10/cqxxyl/about/getAbout",
							new String[] {}, new String[] {});
					AboutUS about = new Gson().fromJson(json, AboutUS.class);
					Bundle bundle = new Bundle();
					bundle.putString("A_name", about.getA_name());
					bundle.putString("A_pic", about.getA_pic());
					bundle.putString("A_content", about.getA_content());
					msg.setData(bundle);
					msg.what = 1;
				} catch (Exception e) {
					System.out.println("~~~~~~~~~about~~~~~~~~~~");
					e.printStackTrace();
					msg.what = 0;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	// 首页四个页面的适配器
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Items are the page views themselves, as returned by instantiateItem.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing a view here and adding it again in instantiateItem lets the same four view
			// objects be reused as the user pages.
			container.removeView(pages.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pages.get(position));
			return pages.get(position);
		}
	}
}
