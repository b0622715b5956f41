package com.zalrorix.portals_package3468;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.zaldavia.util.StaticMember;

import host.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test opens its activities fresh. setUp sets UserID to -1 so that a login from one test
 * never carries into the next.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalHomeJobsTest {

	@Before
	public void setUp() {
		Start.server();
		// -1 is the logged-out state. The user button then opens the login page, as the home test
		// checks before it sets 1.
		StaticMember.UserID = -1;
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
	}

	/** The splash opens the home after 2 s; without network it offers the settings. */
	@Test
	public void splashOpensHomeOrTheNetworkSettings() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume().get();
		// Robolectric would run the 2 s fade-in's frames at once, moving its clock
		splash.findViewById(R.id.LinearLayout01).clearAnimation();
		// At 1.5 s the 2 s delay has not passed, so nothing is started yet. The next 1 s crosses
		// it.
		Start.settle(1500);
		assertNull(shadowOf(splash).getNextStartedActivity());
		Activity home = Start.follow(splash, 1000);
		assertTrue(home instanceof MainActivity);
		assertTrue(splash.isFinishing());
		assertTrue(Start.texts(home).contains("黄山2日游"));

		ConnectivityManager cm = (ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the splash shows the dialog instead of going on to the home.
		shadowOf(cm).setActiveNetworkInfo(null);
		SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络状态提示：", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Start.settle(100);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(offline).getNextStartedActivity().getAction());
		// Even after the 2 s delay, the offline splash starts nothing beyond the settings.
		Start.settle(2500);
		assertNull(shadowOf(offline).getNextStartedActivity());
	}

	/** The four pages list their rows and open what a tap or the banner names. */
	@Test
	public void homePagesOpenTheirDetails() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Start.settle(1500);
		home.findViewById(R.id.portal_main_user).performClick();
		next(home, UserLoginActivity.class);
		StaticMember.UserID = 1;
		home.findViewById(R.id.portal_main_user).performClick();
		next(home, UserCenterActivity.class);
		home.findViewById(R.id.portal_main_search).performClick();
		next(home, ProSerchActivity.class);
		// 推荐: two headers (refresh, banner) before the newest recommended product
		ListView recommend = (ListView) home.findViewById(R.id.lv_main);
		assertFalse(recommend.getAdapter().isEnabled(1));// the banner row: the list passes no tap on to a product
		// Position 2 is the first product, after the refresh and banner headers.
		tap(recommend, 2);
		Intent product = next(home, ProductRecommendActivity.class);
		assertEquals("13", product.getStringExtra("P_id"));
		assertEquals("黄山2日游", product.getStringExtra("P_name"));
		// Down and up at the same y is a tap, not a drag. The banner opens its product with the
		// position extra.
		touch(home.findViewById(R.id.vp), 40, 40);
		assertTrue(next(home, ProcRecdFirtActivity.class).hasExtra("weizi"));

		tab(home, R.id.portal_main_tab2);
		tap((ListView) home.findViewById(R.id.lv_kind), 1);
		assertEquals("6", next(home, ZhaoBiaoActivity.class).getStringExtra("b_id"));

		tab(home, R.id.portal_main_tab3);
		tap((ListView) home.findViewById(R.id.ming_listview), 1);
		assertEquals("示例电梯维保有限公司", next(home, CooperationDetailsActivity.class).getStringExtra("P_name"));

		tab(home, R.id.portal_main_tab4);
		assertTrue(Start.texts(home).contains("九寨沟5日游"));
		((Spinner) home.findViewById(R.id.worldbrand_spinner)).setSelection(1);
		Start.settle(1000);
		String brand2 = Start.texts(home);
		assertTrue(brand2.contains("温泉山庄亲子房") && !brand2.contains("九寨沟5日游"));
		tap((ListView) home.findViewById(R.id.lv_product_recommend), 1);
		assertEquals("14", next(home, ProductRecommendActivity.class).getStringExtra("P_id"));
	}

	/** More loads the rows after the last id, refresh asks for those before the first: nothing is doubled. */
	@Test
	public void pagesLoadMoreAndRefreshByIds() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Start.settle(1500);
		ListView recommend = (ListView) home.findViewById(R.id.lv_main);
		// The counts leave out the two headers. There are 10 rows, then 3 more after the scroll,
		// 13 in all. Position 14 (2 headers + index 12) is the last row, product 1.
		assertEquals(10, recommend.getAdapter().getCount() - 2);
		scrollToEnd(recommend);
		assertEquals(13, recommend.getAdapter().getCount() - 2);
		tap(recommend, 14);
		assertEquals("1", next(home, ProductRecommendActivity.class).getStringExtra("P_id"));
		// A second scroll past the last id adds nothing, so the count stays at 13.
		scrollToEnd(recommend);
		assertEquals(13, recommend.getAdapter().getCount() - 2);

		tab(home, R.id.portal_main_tab2);
		ListView bids = (ListView) home.findViewById(R.id.lv_kind);
		pull(bids);
		assertEquals("没有最新数据了", ShadowToast.getTextOfLatestToast());
		// This list has one header, so there are 6 rows. The pull found nothing newer and doubled
		// none.
		assertEquals(6, bids.getAdapter().getCount() - 1);

		tab(home, R.id.portal_main_tab3);
		ListView companies = (ListView) home.findViewById(R.id.ming_listview);
		pull(companies);
		assertEquals(4, companies.getAdapter().getCount() - 1);

		tab(home, R.id.portal_main_tab4);
		ListView brand = (ListView) home.findViewById(R.id.lv_product_recommend);
		// Reset so that the toast checked next comes from this pull and not from the earlier bids
		// pull.
		ShadowToast.reset();
		pull(brand);
		assertEquals("没有最新数据了", ShadowToast.getTextOfLatestToast());
		scrollToEnd(brand);
		assertEquals(6, brand.getAdapter().getCount() - 1);
	}

	/** Without the backend the pages close their loading dialogs and say so. */
	@Test
	public void pagesWithoutBackend() {
		Start.backend(false);
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			Start.settle(1500);
			// Every dialog that was shown must be closed again.
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				assertTrue(!d.isShowing());
			}
			assertEquals("请检查网络！", ShadowToast.getTextOfLatestToast());
		} finally {
			Start.backend(true);
		}
	}

	/** A failed load-more drops its loading row and says so; the next drag loads again. */
	@Test
	public void moreFailsThenLoadsOnTheNextDrag() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Start.settle(1500);
		ListView recommend = (ListView) home.findViewById(R.id.lv_main);
		Start.backend(false);
		try {
			scrollToEnd(recommend);
			// 12 is 2 headers + 10 rows, so the failed load left no loading row behind.
			assertEquals(12, recommend.getAdapter().getCount());
			assertEquals("请检查网络！", ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
			// No second toast turns up later from the failed load.
			Start.settle(500);
			assertEquals(0, ShadowToast.shownToastCount());
		} finally {
			Start.backend(true);
		}
		// A drag upwards (y 250 to 50) comes before load-more works again. The scroll then brings
		// 3 more: 2 + 13 = 15.
		touch(recommend, 250, 50);
		scrollToEnd(recommend);
		assertEquals(15, recommend.getAdapter().getCount());

		tab(home, R.id.portal_main_tab4);
		Start.backend(false);
		try {
			scrollToEnd((ListView) home.findViewById(R.id.lv_product_recommend));
			assertEquals("请检查网络！", ShadowToast.getTextOfLatestToast());
		} finally {
			Start.backend(true);
		}
	}

	/** The banner's timer ends with the home screen. */
	@Test
	public void bannerTimerEndsWithTheHome() {
		// Counts threads running ScheduledThreadPoolExecutor code. The home must add exactly one,
		// and destroy must take it away.
		int before = timers();
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		Start.settle(300);
		assertEquals(before + 1, timers());
		home.pause().stop().destroy();
		Start.settle(300);
		assertEquals(before, timers());
	}

	/**
	 * A thread counts once, however many executor frames its stack holds.
	 */
	private static int timers() {
		int n = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement e : stack) {
				if (e.getClassName().startsWith("java.util.concurrent.ScheduledThreadPoolExecutor")) {
					n++;
					break;
				}
			}
		}
		return n;
	}

	/**
	 * Takes (and so consumes) the next started intent and checks its target class. If nothing was
	 * started, i is null and getComponent throws.
	 */
	static Intent next(Activity a, Class<?> c) {
		Intent i = shadowOf(a.getApplication()).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	/** The texts of a list row as the adapter shows it. */
	static String row(ListView list, int position) {
		StringBuilder sb = new StringBuilder();
		texts(list.getAdapter().getView(position, null, list), sb);
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	static void tap(ListView list, int position) {
		// getChildAt indexes the visible children. It matches the adapter position only while the
		// list is scrolled to its top.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
	}

	static void tab(Activity home, int id) {
		((RadioGroup) home.findViewById(R.id.portal_main_tabs)).check(id);
		Start.settle(1000);
	}

	static void scrollToEnd(ListView list) {
		// Bringing the last row into view is how these tests reach the end of a list to load more.
		list.setSelection(list.getAdapter().getCount() - 1);
		Start.settle(1000);
	}

	/** Back to the top of the list, a drag down, then release. */
	static void pull(ListView list) {
		list.setSelection(0);
		Start.settle(200);
		// A drag downwards from y 10 to 400 at the list's top.
		touch(list, 10, 400);
		Start.settle(1000);
	}

	static void touch(View v, int y, int toY) {
		long t = SystemClock.uptimeMillis();
		// Down, one move at the midpoint, then up, 50 ms apart, all with down time t. For example,
		// touch(v, 10, 400) moves through y 205.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 20, (y + toY) / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20, toY, 0));
	}
}
