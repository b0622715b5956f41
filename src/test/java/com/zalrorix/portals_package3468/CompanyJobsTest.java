package com.zalrorix.portals_package3468;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import host.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The partner, the company introduction, about us and the map screen, from the portal's home. */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest {

	@Before
	public void setUp() {
		Start.server();
	}

	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void partnerCallsOpensWebsiteAndMap() {
		Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Gives the portal home time to load before its tabs are used.
		Start.settle(2000);
		home.findViewById(R.id.portal_main_tab3).performClick();
		Start.settle(300);
		ListView companies = (ListView) home.findViewById(R.id.ming_listview);
		// Uses the same row tap as the category lists.
		Activity partner = CategoryJobsTest.tap(home, companies, 1);
		String shown = Start.texts(partner);
		assertTrue(shown, shown.contains("示例电梯维保有限公司") && shown.contains("示例市示例区工业园3号") && shown.contains("赵工"));

		partner.findViewById(R.id.bnt_partner_call).performClick();
		Intent dial = next(partner);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// ACTION_DIAL only opens the dialer with the number, so no call permission is needed.
		assertEquals("tel:02300000004", dial.getDataString());

		partner.findViewById(R.id.tv_websit).performClick();
		Activity web = Robolectric.buildActivity(WebViewActivity.class, next(partner)).setup().get();
		assertEquals("http://www.example.com/lift/", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

		// the map screen: the engine starts on the stand-ins, the stand-in licence check refuses the key
		partner.findViewById(R.id.location).performClick();
		// Cleared so that the licence toast checked next is this screen's.
		ShadowToast.reset();
		ActivityController<DituActivity> map = Robolectric.buildActivity(DituActivity.class, next(partner)).setup();
		Start.settle(200);
		shown = Start.texts(map.get());
		assertTrue(shown, shown.contains("106.551") && shown.contains("29.563"));
		assertEquals("地图授权失败：key 无效", ShadowToast.getTextOfLatestToast());
		map.get().findViewById(R.id.bnt_ditu_call).performClick();
		dial = next(map.get());
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:02300000004", dial.getDataString());
		// Destroyed before the message is sent, so any toast after it would mean the manager is
		// still listening.
		map.pause().stop().destroy();
		// destroyed, the manager no longer takes engine messages
		ShadowToast.reset();
		com.baidu.platform.comjni.engine.a.a(2010, 1, 0);
		// Lets any posted toast appear before the count is checked.
		Start.settle(200);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void companyIntroductionAndAboutUs() {
		Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Start.settle(1000);
		home.findViewById(R.id.portal_main_intro).performClick();
		Start.settle(1000);
		Activity intro = Robolectric.buildActivity(CompanyIntruActivity.class, next(home)).setup().get();
		String shown = Start.texts(intro);
		assertTrue(shown, shown.contains("示例信息门户") && shown.contains("示例信息门户汇集旅游、酒店与美食商家"));

		home.findViewById(R.id.portal_main_about).performClick();
		Activity about = Robolectric.buildActivity(AboutUsActivity.class, next(home)).setup().get();
		about.findViewById(R.id.ll_more_telephone).performClick();
		Intent dial = next(about);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// About us dials the portal's own number, not the partner's.
		assertEquals("tel:4006001234", dial.getDataString());
	}
}
