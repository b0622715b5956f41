package com.zaldavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elvazo.createtestsuopin.MainActivitys;
import com.elvazo.createtestsuopin.SzApplication;
import com.ixralia.common.Constant;
import com.zaldavia.bean.City;
import com.zaldavia.bean.GuideTimes;
import com.zaldavia.service.BaiduCityCenter;
import com.zaldavia.util.ApplicationList;
import com.zaldavia.util.PpSimulateDialog;
import com.zalrorix.portals_package3468.R;

import java.lang.ref.WeakReference;
import java.security.Permission;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The library calls whose rules can go wrong: city lookups, the launch counter, the exits, check1. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	/**
	 * Puts name, coordinates, num and isPro on one line, so each city is checked with a single
	 * assert.
	 */
	private static String city(City c) {
		return c.getCityName() + " " + c.getCityLon() + "," + c.getCityLat() + "|" + c.getNum() + " " + c.getIsPro();
	}

	@Test
	public void cityCentresFromBaiduMap() {
		BaiduCityCenter centres = new BaiduCityCenter();
		String json = centres.getStrCityCenter();
		List<City> all = centres.getCitys(json);
		// municipalities 3, then each province 1, its first city 2 and its other cities 0
		assertEquals("北京 116.395645,39.929986|12 3", city(all.get(0)));
		assertEquals("广东 113.394818,23.408004|8 1", city(all.get(4)));
		assertEquals("广州 113.30765,23.120049|12 2", city(all.get(5)));
		assertEquals("深圳 114.025974,22.546054|12 0", city(all.get(6)));
		// Four municipalities, with 重庆 at index 3.
		assertEquals(4, centres.getMunicipalities(json).size());
		assertEquals("重庆 106.530635,29.544606|12 3", city(centres.getMunicipalities(json).get(3)));
		List<City> sichuan = centres.getCitysFromPro(json, "四川");
		assertEquals(3, sichuan.size());
		assertEquals("乐山 103.760824,29.600958|13 0", city(sichuan.get(2)));
		// An unknown province gives an empty list, not null.
		assertEquals(0, centres.getCitysFromPro(json, "火星").size());
		assertEquals("广东", centres.getPros(json).get(0).getCityName());
		assertEquals("香港 114.186124,22.293586|11 4", city(centres.getOtherCitys(json).get(0)));
	}

	@Test
	public void launchCounter() throws Exception {
		// as on Android 7 and later, which refuse world-readable preferences
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
		// Built after targetSdkVersion is set, so it opens its preferences under that rule.
		GuideTimes times = new GuideTimes(RuntimeEnvironment.getApplication());
		// Zero before any launch has been counted.
		assertEquals(0, times.getTimes());
		// the first launch counts from 1, so it stores 2; each later one adds 1
		times.addOneTime();
		assertEquals(2, times.getTimes());
		times.addOneTime();
		assertEquals(3, times.getTimes());
	}

	@Test
	public void exitsFinishTheListedActivities() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		Activity b = Robolectric.buildActivity(Activity.class).setup().get();
		ApplicationList.getInstance().addActivity(a);
		// Only listed activities are finished. b was never added, so it keeps running.
		ApplicationList.getInstance().applicationExit();
		assertTrue(a.isFinishing());
		assertTrue(!b.isFinishing());
		// a finished activity is let go once the next one is listed
		ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
		ApplicationList.getInstance().addActivity(c.get());
		// A weak reference lets the test see whether the list still holds c's activity.
		WeakReference<Activity> gone = new WeakReference<Activity>(c.get());
		c.get().finish();
		c.pause().stop().destroy();
		// Drops the local strong reference, so only the list could still keep the activity alive.
		c = null;
		ApplicationList.getInstance().addActivity(b);
		// One gc call need not collect, so it is tried up to 10 times.
		for (int i = 0; i < 10 && gone.get() != null; i++) {
			System.gc();
		}
		assertNull(gone.get());

		Constant.addActivity(b);
		SecurityManager old = System.getSecurityManager();
		// Exit becomes an exception so the test JVM keeps running. The empty checkPermission still
		// lets the old manager be put back.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			Constant.exit();
		} catch (SecurityException e) {
			// exit() ends with status 0.
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(old);
		}
		// b, listed through Constant, is finished before the exit.
		assertTrue(b.isFinishing());
	}

	@Test
	public void check1AfterTheTabs() {
		// on the fourth tab, check1 marks the first tab again
		Robolectric.buildActivity(MainActivitys.class).setup().get().findViewById(R.id.main_tab4).performClick();
		SzApplication app = SzApplication.getInstance();
		app.check1(80);
		// check1 marks the first tab in blue, not in redcolor.
		assertEquals(app.getResources().getColor(R.color.blue), app.getMain_tab1().getCurrentTextColor());
		assertEquals(app.getResources().getColor(R.color.gray), app.getMain_tab4().getCurrentTextColor());
	}

	/** One button: "确定(模拟)" shows as 确定 and only closes; a real 确定 also starts an intent. */
	@Test
	public void simulatedDialogButtons() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		new PpSimulateDialog().showMyDialog(a, "已预订", new String[] { "确定(模拟)" });
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("确定", ((TextView) d.findViewById(R.id.dialog_button_first)).getText().toString());
		assertEquals(View.GONE, d.findViewById(R.id.dialog_button_second).getVisibility());
		d.findViewById(R.id.dialog_button_first).performClick();
		assertTrue(!d.isShowing());
		assertEquals(null, Shadows.shadowOf(a).getNextStartedActivity());

		new PpSimulateDialog().showMyDialog(a, "已预订", new String[] { "确定", "取消" });
		d = ShadowDialog.getLatestDialog();
		assertEquals("取消", ((TextView) d.findViewById(R.id.dialog_button_second)).getText().toString());
		d.findViewById(R.id.dialog_button_first).performClick();
		assertTrue(!d.isShowing());
		assertTrue(Shadows.shadowOf(a).getNextStartedActivity() != null);
		// as on a device, where no activity takes that intent: the dialog just closes
		Shadows.shadowOf(a.getApplication()).checkActivities(true);
		new PpSimulateDialog().showMyDialog(a, "已预订", new String[] { "确定" });
		d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.dialog_button_first).performClick();
		assertTrue(!d.isShowing());
	}
}
