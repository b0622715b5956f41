/*
 * Full-screen lock screen activity that shows over the keyguard, fetches a shuffled list of ad
 * entries on a background thread and pages their images in a ViewPager, with the selected ad's
 * price shown in st. A receiver registered in onCreate and removed in onDestroy updates the clock
 * each minute and shows the missed message and call counts broadcast by LockService. When the
 * slide control reports an unlock, onTouchEvent either opens MainActivitys directly or first posts
 * the current ad to the server. On a "true" reply it saves the new running total in the "money"
 * preferences and posts an ongoing notification, then opens MainActivitys and finishes. The
 * loading dialog goes through a stack, so each showWaiting needs a matching hideWaiting.
 */
package com.elvazo.createtestsuopin;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.screenlock.util.ConnectWeb;
import com.android.screenlock.util.StaticMember;
import com.zalrorix.portals_package3468.R;
import com.dree.ansy.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Stack;

import org.json.JSONObject;

public class Main extends Activity {

	/**
	 * Holds only the dialog most recently popped by hideWaiting; dialogs are shown through
	 * stackProgressDialogs.
	 */
	private ProgressDialog progressDialog;

	private TextView time, date, st;

	private slidebutton sb;

	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	/**
	 * current is the saved running total as a two-decimal string, "0.00" when nothing has been
	 * saved yet.
	 */
	private String one, two, current;

	private ViewPager gViewPager;

	/**
	 * Each map is one ad with keys a_pic, a_price and a_id; the loader thread replaces the whole
	 * list, and it stays empty if the fetch fails, so reads check its size first.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	/**
	 * One page per ad, or six placeholder pages when no ads loaded; MyAdapter counts and serves
	 * pages from this list.
	 */
	private List<ImageView> imageViews;

	private ImageLoader mImageLoader;

	/**
	 * Index of the page on screen, which picks the ad an unlock credits; 0 matches the pager's
	 * first page.
	 */
	private int weizhi = 0;

	// 短信 电话图标
	private TextView messeage, charge, call;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These flags let the activity appear above the keyguard and dismiss a non-secure
		// keyguard.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		setContentView(R.layout.mains);
		st = (TextView) findViewById(R.id.st);
		gViewPager = (ViewPager) findViewById(R.id.guide_viewpage);
		imageViews = new ArrayList<ImageView>();
		mImageLoader = new ImageLoader(Main.this);
		// st, gViewPager and imageViews are set above because the loader's handler writes to them.
		initData();
		sp = getSharedPreferences("money", MODE_PRIVATE);
		one = sp.getString("totalone", "0.00");
		two = sp.getString("totaltwo", "0.00");
		current = sp.getString("current", "0.00");
		time = (TextView) findViewById(R.id.tx3);
		date = (TextView) findViewById(R.id.tx2);
		sb = (slidebutton) findViewById(R.id.slidebutton);
		messeage = (TextView) findViewById(R.id.messeage);
		call = (TextView) findViewById(R.id.call);
		// Fills date and clock once; afterwards the minute tick updates the time and onResume
		// refreshes both.
		init();
		registerComponent();
		Intent it = new Intent(this, LockService.class);
		// LockService sends the broadcasts that carry the missed message and call counts.
		startService(it);

	}

	private void initData() {

		showWaiting();
		// Created on the main thread, so handleMessage runs there and may touch views, unlike the
		// worker thread below.
		final Handler mUIHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// With ads, each entry gets a page showing a loading image until ImageLoader
					// fills it; an empty a_pic gets the fixed fallback image, and st shows the
					// first ad's price to match page 0.
					if (list.size() != 0) {
						for (int i = 0; i < list.size(); i++) {
							ImageView img = new ImageView(Main.this);
							img.setImageResource(R.drawable.img_loadings);
							String a_pic = list.get(i).get("a_pic");
							if (!"".equals(a_pic)) {
								mImageLoader.DisplayImage(a_pic, img, false);
								st.setText("+" + list.get(0).get("a_price"));
							} else {
								img.setImageResource(R.drawable.unable_show_img_for_viewpager);
							}
							img.setScaleType(ImageView.ScaleType.CENTER_CROP);
							imageViews.add(img);

						}
						gViewPager.setAdapter(new MyAdapter());
						gViewPager.setOnPageChangeListener(new MyPageChangeListener());
						hideWaiting();
					} else {

						// No ads (empty reply or failed fetch): six placeholder pages keep the
						// pager non-empty, and onPageSelected skips the price for them.
						for (int i = 0; i < 6; i++) {
							ImageView img = new ImageView(Main.this);
							img.setImageResource(R.drawable.unable_show_img_for_viewpager);
							img.setScaleType(ImageView.ScaleType.CENTER_CROP);
							imageViews.add(img);
						}
						gViewPager.setAdapter(new MyAdapter());
						gViewPager.setOnPageChangeListener(new MyPageChangeListener());
						hideWaiting();
					}
					break;
				}
			}
		};

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					// Runs off the main thread because it is a network call; the shuffle gives a
					// different ad order on each launch.
					list = ConnectWeb.sendPostings("http://203.0.113.10/suoping/sp/getAds", StaticMember.GuangGao);
					Collections.shuffle(list);
					Message msg = new Message();
					msg.what = 1;
					mUIHandler.sendMessage(msg);
				} catch (Exception e) {
					System.out.println("~~~~~~~~~~滚动片异常~~~~~~~~~~~");

					e.printStackTrace();
					// A failure still sends what=1 so the handler builds the placeholders and
					// dismisses the waiting dialog.
					mUIHandler.sendEmptyMessage(1);
				}

			}
		}).start();
	}

	/**
	 * Serves the pre-built views; because instantiateItem returns the view itself,
	 * isViewFromObject can compare by identity.
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(imageViews.get(arg1));
			return imageViews.get(arg1);
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			weizhi = arg0;
			if (arg0 < list.size()) {// 没有广告时翻的是占位图
				st.setText("+" + list.get(arg0).get("a_price"));
			}
		}
	}

	/**
	 * Handles two of the three registered actions; ACTION_BATTERY_CHANGED is delivered but matches
	 * neither branch.
	 */
	private BroadcastReceiver mBatteryInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (android.content.Intent.ACTION_TIME_TICK.equals(action)) {
				getTime();
			}
			
			if ("com.elvazo.createtestsuopin.LockService".equals(action)) {
				missMessage = intent.getIntExtra("missmessage", 0);
				missCall = intent.getIntExtra("misscall", 0);
				// A zero count shows a blank instead of "0"; the same holds for calls below.
				if (missMessage != 0) {
					messeage.setText(Integer.toString(missMessage));
				} else
					messeage.setText(" ");
				if (missCall != 0) {
					call.setText(Integer.toString(missCall));
				} else
					call.setText(" ");
			}
		}
	};

	private void registerComponent() {
		IntentFilter mi = new IntentFilter();

		mi.addAction("com.elvazo.createtestsuopin.LockService");
		// ACTION_TIME_TICK reaches only receivers registered in code, so this registration is what
		// keeps the clock moving.
		mi.addAction(android.content.Intent.ACTION_TIME_TICK);
		mi.addAction(android.content.Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(mBatteryInfoReceiver, mi);
	}

	private void init() {
		getDate();
		getTime();

	}

	private void getTime() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		// Formats 24-hour hours and minutes.
		String s = DateFormat.format("kk:mm", c).toString();
		time.setText(s);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
		return disableKeycode(keyCode, keyevent);
	}

	// 屏蔽返回键，其余按键按默认处理
	private boolean disableKeycode(int i, KeyEvent event) {
		// Returning true for back without calling super keeps the activity from finishing on back.
		boolean flag = false;
		int j = event.getKeyCode();
		switch (j) {
		case KeyEvent.KEYCODE_BACK:
			flag = true;
			break;
		default:
			flag = super.onKeyDown(i, event);
		}
		return flag;
	}

	private void launchSms() {
		Intent intent = new Intent();
		// Targets one fixed messaging component; startActivity throws ActivityNotFoundException if
		// that component is not installed.
		ComponentName comp = new ComponentName("com.android.mms", "com.android.mms.ui.ConversationList");
		intent.setComponent(comp);
		intent.setAction("android.intent.action.VIEW");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity(intent);
	}

	private void launchDial() {
		// 将missed call 清零
		LockService.k = 0;
		call.setText(" ");
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity(intent);
	}

	private void getDate() {
		String format = "yyyy.MM.dd EEE";
		date.setText(DateFormat.format(format, new Date()));
	}

	@Override
	public boolean onTouchEvent(MotionEvent motion) {
		// Runs only when the slide control reports the gesture as handled.
		if (sb.handleActivityEvent(motion)) {
			// nextDouble returns a value in [0, 1), and the fixed seed 3 gives the same value on
			// every unlock.
			Random rand = new Random(3);
			// 广告未加载或加载失败时只解锁，不记收益
			Double ts = list.size() == 0 ? Double.MAX_VALUE
					: Double.parseDouble(current) + Double.parseDouble(list.get(weizhi).get("a_price"));
			// The ad is reported only when ts is below the drawn value; Double.MAX_VALUE never is,
			// so with no ads control goes to the else branch. Example: current "0.00" and a_price
			// "0.05" give ts 0.05, reported only if the draw exceeds 0.05.
			if (ts < rand.nextDouble()) {
				showWaiting();
				// Built on the main thread, so the reply is handled there; it dismisses the dialog
				// first and ends by opening MainActivitys and finishing either way.
				final Handler handlers = new Handler() {
					public void handleMessage(Message msg) {
						// The key must match the worker's putString; the failure path sends no
						// bundle, so res is null and the catch below runs.
						String res = msg.getData().getString("reslut");
						hideWaiting();
						try {
							JSONObject jsonob = new JSONObject(res);
							String result = jsonob.getString("res");
							if ("true".equals(result)) {
								// Adds to current, the value read in onCreate. DecimalFormat
								// "0.00" turns 0.1 + 0.2 = 0.30000000000000004 into "0.30".
								Double t = Double.parseDouble(current)
										+ Double.parseDouble(list.get(weizhi).get("a_price"));
								DecimalFormat df = new DecimalFormat("0.00");// 格式化小数
								editor = sp.edit();
								editor.putString("current", df.format(t) + "");
								// commit writes synchronously, so the total is saved before
								// finish() below.
								editor.commit();
								NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
								Notification notification = new Notification(ru.truba.touchgallery.R.drawable.ic_launcher, "锁屏挣钱",
										System.currentTimeMillis());

								notification.flags |= Notification.FLAG_ONGOING_EVENT; // 将此通知放到通知栏的"Ongoing"即"正在运行"组中
								notification.flags |= Notification.FLAG_NO_CLEAR; // 表明在点击了通知栏中的"清除通知"后，此通知不清除，经常与FLAG_ONGOING_EVENT一起使用
								notification.defaults = Notification.DEFAULT_LIGHTS; // 使用默认指示灯
								notification.ledARGB = Color.BLUE;
								notification.ledOnMS = 5000; // 闪光时间，毫秒

								CharSequence contentTitle = "锁屏挣钱-会挣钱"; // 通知栏标题
								CharSequence contentText = "现金收入增加" + list.get(weizhi).get("a_price"); // 通知栏内容
								Intent notificationIntent = new Intent(Main.this, MainActivitys.class); // 点击该通知后要跳转的Activity
								PendingIntent contentItent = PendingIntent.getActivity(Main.this, 0, notificationIntent,
										0);
								notification.setLatestEventInfo(Main.this, contentTitle, contentText, contentItent);

								// 把Notification传递给NotificationManager
								notificationManager.notify(0, notification);
							}
						} catch (Exception e) {// res为null(网络不通)或不是JSON
							e.printStackTrace();
							Toast.makeText(Main.this, "请检查网络！", Toast.LENGTH_SHORT).show();
						}
						// 记收益成功与否都解锁，失败时不记收益
						Intent it = new Intent(Main.this, MainActivitys.class);
						startActivity(it);
						finish();
					}
				};

				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							// Names and values are parallel arrays matched by position; a missing
							// u_id is sent as "0".
							String reslut = ConnectWeb.sendPost("http://203.0.113.10/suoping/sp/addSy",
									new String[] { "s_u_id", "s_a_id", "s_a_price" },
									new String[] { sp.getString("u_id", "0"), list.get(weizhi).get("a_id"),
											list.get(weizhi).get("a_price") });
							Message msg = new Message();
							msg.what = 1;
							Bundle bundles = new Bundle();
							bundles.putString("reslut", reslut);
							msg.setData(bundles);
							handlers.sendMessage(msg);
						} catch (Exception e) {
							System.out.println("~~~~~~~~~~滚动片异常~~~~~~~~~~~");

							e.printStackTrace();
							// Sends no data, so the handler reads a null result and shows the
							// network toast.
							handlers.sendEmptyMessage(1);
						}

					}
				}).start();

			} else {
				// No report: unlock straight into MainActivitys and close the lock screen.
				Intent it = new Intent(this, MainActivitys.class);
				startActivity(it);
				finish();
			}
		}

		return super.onTouchEvent(motion);
	}

	@Override
	public void onResume() {

		super.onResume();
		// Needed because the minute tick updates only the time, never the date.
		init();

	}

	@Override
	public void onPause() {

		super.onPause();

	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate, which runs once per instance.
		unregisterReceiver(mBatteryInfoReceiver);
		super.onDestroy();
	}

	// 显示进度
	protected void showWaiting() {
		// Cancelable, so the user can dismiss it; it stays on the stack until hideWaiting pops it.
		ProgressDialog pd = ProgressDialog.show(this, "", "");
		pd.setContentView(R.layout.progress_layout);
		pd.setCancelable(true);
		stackProgressDialogs.push(pd);
	}

	// 隐藏进度
	protected void hideWaiting() {
		// Pops one dialog per call, and an empty stack is a no-op; exceptions from dismiss are
		// swallowed.
		if (stackProgressDialogs.size() != 0) {
			try {
				progressDialog = stackProgressDialogs.pop();
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog.cancel();
				}
			} catch (Exception e) {
			}
		}

	}

	private Stack<ProgressDialog> stackProgressDialogs = new Stack<ProgressDialog>();

	/**
	 * Latest counts from the LockService broadcast, 0 until one arrives.
	 */
	private int missCall = 0;
	private int missMessage = 0;

}
