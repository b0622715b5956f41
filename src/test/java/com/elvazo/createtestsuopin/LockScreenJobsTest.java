package com.elvazo.createtestsuopin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.screenlock.activity.LoginActivity;
import com.android.screenlock.activity.MgAccountActivity;
import com.android.screenlock.activity.ShiWuActivity;
import com.android.screenlock.activity.TiXianActivity;
import com.android.screenlock.activity.XuNiShangPinActivity;
import com.android.screenlock.util.ConnectWeb;
import com.zalrorix.portals_package3468.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import host.Start;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 锁屏应用：启动页、选项卡、首页、锁屏界面(作业1、3、4、11) */
@RunWith(RobolectricTestRunner.class)
public class LockScreenJobsTest {

	/**
	 * Base path for the endpoints that newUser and balance post to.
	 */
	private static final String SP = "http://203.0.113.10/suoping/sp/";
	private Application app;
	private SharedPreferences money;

	@Before
	public void setUp() {
		// Runs before every test, because the screens and helpers here post to SP.
		Start.server();
		app = RuntimeEnvironment.getApplication();
		// The "money" preferences carry the state these screens share: u_id, name, current,
		// totalone, date and denglu.
		money = app.getSharedPreferences("money", Context.MODE_PRIVATE);
	}

	/** 在后台注册一个新用户，返回u_id */
	static String newUser() throws Exception {
		// nanoTime keeps each user name unique, so every call registers a new user whose balance
		// starts at 0.00.
		String res = ConnectWeb.sendPost(SP + "login", new String[] { "u_name", "u_phone", "u_password" },
				new String[] { "u" + System.nanoTime(), "13700000000", "pw" });
		return new JSONObject(res).getJSONObject("res").getString("u_id");
	}

	static String balance(String uId) throws Exception {
		String res = ConnectWeb.sendPost(SP + "getUserSy", new String[] { "u_id" }, new String[] { uId });
		return new JSONObject(res).getJSONObject("res").getString("u_sy_now");
	}

	/**
	 * Uses the same pattern as the "date" value that the screens store, so the two compare as
	 * strings.
	 */
	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private Class<?> next() {
		Intent i = shadowOf(app).getNextStartedActivity();
		// Null when nothing was started, and also for action-only intents such as the wireless
		// settings one, which have no component.
		return i == null || i.getComponent() == null ? null : classOf(i);
	}

	private static Class<?> classOf(Intent i) {
		try {
			return Class.forName(i.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	// 作业1：有网络时设置money并在2.5秒后打开登录页
	@Test
	public void splashSetsUpMoneyAndOpensLogin() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals("0.00", money.getString("current", null));
		assertEquals("0.00", money.getString("totalone", null));
		assertEquals(today(), money.getString("date", null));
		// The login page opens 2.5 s in: at 1000 ms it has not started, and at 1000 + 2000 = 3000
		// ms it has.
		Start.settle(1000);
		assertNull(next());
		Start.settle(2000);
		assertEquals(LoginActivity.class, next());
		assertTrue(splash.isFinishing());
	}

	// 作业1的分支：已登录进入选项卡；无网络时对话框打开无线设置
	@Test
	public void splashBranches() throws Exception {
		// With denglu "true", the splash goes to the tabs instead of the login page.
		money.edit().putString("denglu", "true").commit();
		Robolectric.buildActivity(SplashActivity.class).setup();
		Start.settle(3000);
		assertEquals(MainActivitys.class, next());

		// No active network reads as offline, so the splash shows its dialog instead of moving on.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(SplashActivity.class).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Start.settle(100);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		// After the dialog, no delayed login or tab start may follow.
		Start.settle(3000);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	// 作业3：点底栏，选项卡、文字颜色、图标和箭头跟着换
	@Test
	public void tabsFollowTheBottomButtons() {
		MainActivitys tabs = Robolectric.buildActivity(MainActivitys.class).setup().get();
		RadioButton[] b = { tabs.findViewById(R.id.main_tab1), tabs.findViewById(R.id.main_tab2),
				tabs.findViewById(R.id.main_tab3), tabs.findViewById(R.id.main_tab4) };
		String[] tags = { "one", "two", "three", "four" };
		int[] on = { R.drawable.menu_01, R.drawable.menu_02, R.drawable.menu_03, R.drawable.menu_04 };
		int[] off = { R.drawable.menu_1, R.drawable.menu_2, R.drawable.menu_3, R.drawable.menu_4 };
		ImageView arrow = tabs.findViewById(R.id.img1);
		// The arrow moves one width w per tab, so tab t ends at w * t. For example, tab 3 ends at
		// 3w.
		int w = arrow.getLayoutParams().width;
		// A mixed order moves the arrow both left and right, and from a tab other than the first.
		for (int t : new int[] { 2, 1, 3, 0 }) {
			b[t].performClick();
			assertEquals(tags[t], tabs.getTabHost().getCurrentTabTag());
			for (int i = 0; i < 4; i++) {
				assertEquals(tabs.getResources().getColor(i == t ? R.color.redcolor : R.color.gray), b[i].getCurrentTextColor());
				assertEquals(i == t ? on[i] : off[i], shadowOf(b[i].getCompoundDrawablesRelative()[1]).getCreatedFromResId());
			}
			Animation a = arrow.getAnimation();
			Transformation tr = new Transformation();
			// Uses the width w and a parent of 4w so that relative offsets resolve. The second
			// frame, 1000 ms later, is past the end, so the matrix holds the final position.
			a.initialize(w, 10, w * 4, 10);
			long now = SystemClock.uptimeMillis();
			a.getTransformation(now, tr);
			a.getTransformation(now + 1000, tr);
			float[] m = new float[9];
			tr.getMatrix().getValues(m);
			assertEquals(w * t, m[Matrix.MTRANS_X], 0.5);
		}
	}

	// 作业4：首页显示用户名、余额、累计收益，入口打开各页面，启动LockService
	@Test
	public void homeTabShowsEarningsAndOpensPages() throws Exception {
		// User 2 is one the backend already knows, with the earnings 0.30 and 2.10 checked below.
		money.edit().putString("u_id", "2").putString("name", "lisi").commit();
		Activity home = Robolectric.buildActivity(MainVActivity.class).setup().get();
		Start.settle(1500);
		assertEquals("lisi:", ((TextView) home.findViewById(R.id.souuser)).getText().toString());
		assertEquals("0.30", ((TextView) home.findViewById(R.id.totalone)).getText().toString());
		assertEquals("2.10", ((TextView) home.findViewById(R.id.totaltwo)).getText().toString());
		assertEquals("0.30", money.getString("totalone", null));
		// Opening home also starts LockService.
		assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		int[] ids = { R.id.xunib, R.id.shiwub, R.id.tixianb, R.id.yingyback, R.id.aboutb };
		// The last entry opens the portal's MainActivity, which is in another package.
		Class<?>[] pages = { XuNiShangPinActivity.class, ShiWuActivity.class, TiXianActivity.class,
				MgAccountActivity.class, com.zalrorix.portals_package3468.MainActivity.class };
		for (int i = 0; i < ids.length; i++) {
			home.findViewById(ids[i]).performClick();
			assertEquals(pages[i], next());
		}
	}

	// 规则：今日收益每天清零，同一天保留
	@Test
	public void todaysEarningsResetOnANewDay() {
		// An old date makes the screen zero today's earnings and store today's date.
		money.edit().putString("u_id", "2").putString("date", "2013-08-11").putString("current", "0.35").commit();
		Activity home = Robolectric.buildActivity(MainVActivity.class).setup().get();
		assertEquals("0.00", ((TextView) home.findViewById(R.id.current)).getText().toString());
		assertEquals("0.00", money.getString("current", null));
		assertEquals(today(), money.getString("date", null));

		// On the same day the stored value is kept as it is.
		money.edit().putString("current", "0.35").commit();
		home = Robolectric.buildActivity(MainVActivity.class).setup().get();
		assertEquals("0.35", ((TextView) home.findViewById(R.id.current)).getText().toString());
	}

	/** 在锁屏界面上把滑块从左端拖到 toFraction 处松手 */
	private static void slide(Activity main, float toFraction) {
		slidebutton sb = main.findViewById(R.id.slidebutton);
		int[] loc = new int[2];
		sb.getLocationOnScreen(loc);
		float y = loc[1] + sb.getHeight() / 2f;
		// The drag starts an eighth of the width in, at the left end.
		float x0 = loc[0] + sb.getWidth() / 8f;
		float x1 = loc[0] + sb.getWidth() * toFraction;
		long t = SystemClock.uptimeMillis();
		main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
		// Two moves 50 ms apart, then the release, as a finger would drag.
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x1, y, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x1, y, 0));
	}

	// 作业11：灭屏时LockService打开锁屏；时间、日期、广告；滑到头解锁：记收益、通知、进入选项卡
	@Test
	public void lockScreenOnScreenOffAndSlideToEarn() throws Exception {
		String uId = newUser();
		// current starts at 0.00, so it stays under the daily limit and the unlock earns.
		money.edit().putString("u_id", uId).putString("current", "0.00").commit();
		Robolectric.buildService(LockService.class).create();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Start.settle(100);
		Intent it = shadowOf(app).getNextStartedActivity();
		assertEquals(Main.class, classOf(it));
		// An activity started from a service needs FLAG_ACTIVITY_NEW_TASK.
		assertTrue((it.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		Activity main = Robolectric.buildActivity(Main.class, it).setup().get();
		Start.settle(1500);
		assertTrue(((TextView) main.findViewById(R.id.tx3)).getText().toString().matches("\\d\\d:\\d\\d"));
		assertEquals(android.text.format.DateFormat.format("yyyy.MM.dd EEE", new Date()).toString(),
				((TextView) main.findViewById(R.id.tx2)).getText().toString());
		assertEquals(5, ((android.support.v4.view.ViewPager) main.findViewById(R.id.guide_viewpage)).getAdapter().getCount());
		String reward = ((TextView) main.findViewById(R.id.st)).getText().toString();
		// The reward shows as "+0.dd". The "+" is stripped so it can be compared with the stored
		// amounts.
		assertTrue(reward, reward.matches("\\+0\\.\\d\\d"));
		reward = reward.substring(1);

		slide(main, 1f);
		Start.settle(1500);
		// Since current was 0.00, it now equals the reward, and so does the new user's backend
		// balance.
		assertEquals(reward, money.getString("current", null));
		assertEquals(reward, balance(uId));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// One notification for the earned reward.
		assertEquals(1, shadowOf(nm).size());
		assertEquals(MainActivitys.class, next());
		assertTrue(main.isFinishing());
	}

	// 规则：滑不到头不解锁；今日收益已达上限时解锁不再记收益
	@Test
	public void unlockEarnsOnlyUnderTheThreshold() throws Exception {
		String uId = newUser();
		// 0.80 is already at the daily limit, so the full slide below unlocks without earning.
		money.edit().putString("u_id", uId).putString("current", "0.80").commit();
		Activity main = Robolectric.buildActivity(Main.class).setup().get();
		Start.settle(1500);
		// 0.6 of the width does not reach the end, so there is no unlock.
		slide(main, 0.6f);
		Start.settle(500);
		assertNull(next());
		assertFalse(main.isFinishing());

		slide(main, 1f);
		Start.settle(1000);
		assertEquals(MainActivitys.class, next());
		assertTrue(main.isFinishing());
		assertEquals("0.80", money.getString("current", null));
		// The backend balance stays at the new user's 0.00.
		assertEquals("0.00", balance(uId));
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	/** 滑到头：不记收益，关掉等待框，进入选项卡 */
	private void unlocksWithoutEarning(Activity main) {
		slide(main, 1f);
		Start.settle(1000);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(MainActivitys.class, next());
		assertTrue(main.isFinishing());
		assertEquals("0.00", money.getString("current", null));
	}

	// 锁屏：显示LockService报来的未读短信、未接来电数；记收益被拒或后台不通时也解锁
	@Test
	public void unlockWhenEarningFails() throws Exception {
		// This id is one the backend refuses to credit.
		money.edit().putString("u_id", "999999").putString("current", "0.00").commit();
		Activity main = Robolectric.buildActivity(Main.class).setup().get();
		Start.settle(1500);
		// The action and extras are the ones Main takes from LockService.
		app.sendBroadcast(new Intent("com.elvazo.createtestsuopin.LockService").putExtra("missmessage", 2).putExtra("misscall", 1));
		Start.settle(100);
		assertEquals("2", ((TextView) main.findViewById(R.id.messeage)).getText().toString());
		assertEquals("1", ((TextView) main.findViewById(R.id.call)).getText().toString());
		unlocksWithoutEarning(main);

		main = Robolectric.buildActivity(Main.class).setup().get();
		Start.settle(1500);
		// The finally block restores the backend so that later steps and tests are not left cut
		// off.
		Start.backend(false);
		try {
			unlocksWithoutEarning(main);
		} finally {
			Start.backend(true);
		}
		// This toast comes from the unlock made while offline.
		assertEquals("请检查网络！", ShadowToast.getTextOfLatestToast());
	}

	// 后台不通：首页关掉等待框并提示；锁屏没有广告时滑到头只解锁
	@Test
	public void homeAndLockScreenWithoutBackend() throws Exception {
		money.edit().putString("u_id", "2").putString("current", "0.00").commit();
		Activity main;
		// Both screens load offline. Main gets no ads, and the final unlock below runs with the
		// backend back up.
		Start.backend(false);
		try {
			Robolectric.buildActivity(MainVActivity.class).setup();
			Start.settle(1000);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
			main = Robolectric.buildActivity(Main.class).setup().get();
			Start.settle(1000);
		} finally {
			Start.backend(true);
		}
		unlocksWithoutEarning(main);
	}
}
