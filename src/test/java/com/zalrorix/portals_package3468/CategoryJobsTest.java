package com.zalrorix.portals_package3468;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import host.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The brand lists and the article lists, from their start. */
@RunWith(RobolectricTestRunner.class)
public class CategoryJobsTest {

	@Before
	public void setUp() {
		Start.server();
	}

	/** Drags the list down from its top and lets go, as a user pulls to refresh. */
	static void pull(ListView lv) {
		// Starts 10 px from the top and moves 195 px twice, 390 px in all.
		drag(lv, 10, 195);
	}

	/** Touches the list at y, moves it twice by dy and lets go. */
	static void drag(ListView lv, int y, int dy) {
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, y + 2 * dy, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, y + 2 * dy, 0));
	}

	/** Taps a row and opens the screen it starts. */
	static Activity tap(Activity a, ListView lv, int position) {
		// A fresh row built with no convertView stands as the clicked view, and its id is its
		// position.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		Intent next = shadowOf(a).getNextStartedActivity();
		try {
			return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Opens a list screen: its rows (after the refresh header), then pulling (the rows newer than the first id)
	 * and scrolling to the end ("more", the rows after the last id) add nothing, as the seed has no more;
	 * a wrong id in either would bring rows twice. Returns the screen that tapping the first row opens.
	 */
	static Activity list(Class<? extends Activity> c, int listId, int rows, String firstRow) {
		Activity a = Robolectric.buildActivity(c).setup().get();
		Start.settle(1500);
		ListView lv = (ListView) a.findViewById(listId);
		// rows + 1 counts the refresh header.
		assertEquals(c.getSimpleName(), rows + 1, lv.getAdapter().getCount());
		assertTrue(Start.texts(a).contains(firstRow));
		// Cleared so that the toast checked next comes from this pull.
		ShadowToast.reset();
		pull(lv);
		Start.settle(1500);
		assertEquals("没有最新数据了", ShadowToast.getTextOfLatestToast());
		assertEquals(c.getSimpleName(), rows + 1, lv.getAdapter().getCount());
		// Selecting the last row brings the list to its end, which loads "more".
		lv.setSelection(lv.getCount() - 1);
		Start.settle(1500);
		assertEquals(c.getSimpleName(), rows + 1, lv.getAdapter().getCount());
		// The "more" footer is removed once the load is done.
		assertEquals(0, lv.getFooterViewsCount());
		// Position 0 is the refresh header, so 1 is the first data row.
		return tap(a, lv, 1);
	}

	@Test
	public void brandListsOpenTheirProducts() {
		Object[][] brands = { { FenLeiFirstActivity.class, 6, "九寨沟5日游", "2899" }, { FenLeiSecondActivity.class, 5, "温泉山庄亲子房", "699" },
				{ FenLeiThreeActivity.class, 5, "烤鸭店三人套餐", "188" } };
		for (Object[] b : brands) {
			@SuppressWarnings("unchecked")
			Activity detail = list((Class<? extends Activity>) b[0], R.id.feilei_listview, (Integer) b[1], (String) b[2]);
			assertTrue(detail instanceof ProductRecommendActivity);
			String shown = Start.texts(detail);
			assertTrue(shown, shown.contains((String) b[2]) && shown.contains((String) b[3]));
		}
	}

	@Test
	public void articleListsOpenTheArticle() {
		Activity science = list(AnQuanJiShuActivity.class, R.id.lv_anzuanjishu, 5, "自动扶梯乘坐须知");
		assertTrue(science instanceof AnQuanJiShuDetailActivity);
		assertTrue(Start.texts(science).contains("站稳扶好，不要在扶梯上奔跑打闹"));

		Activity upkeep = list(WeiHuBaoYangActivity.class, R.id.lv_weihubaoyang, 5, "客房热水器保养");
		assertTrue(upkeep instanceof CompanyNewsActivity);
		assertTrue(Start.texts(upkeep).contains("定期排污除垢，检查漏电保护装置。"));

		Activity bid = list(ZiXunActivity.class, R.id.lv_kind, 6, "景区电梯维保服务招标");
		assertTrue(bid instanceof ZhaoBiaoActivity);
		Start.settle(1000);
		String shown = Start.texts(bid);
		assertTrue(shown, shown.contains("景区观光电梯年度维护保养服务。") && shown.contains("2013-08-05"));
	}

	/**
	 * Cut off from the backend, each list says so once and keeps its rows: at its first load, at a pull, at "more";
	 * after a drag, "more" loads again, and its footer meanwhile takes no tap.
	 */
	@Test
	public void listsSayWhenTheNetworkFails() throws Exception {
		Object[][] lists = { { FenLeiFirstActivity.class, R.id.feilei_listview }, { FenLeiSecondActivity.class, R.id.feilei_listview },
				{ FenLeiThreeActivity.class, R.id.feilei_listview }, { AnQuanJiShuActivity.class, R.id.lv_anzuanjishu },
				{ WeiHuBaoYangActivity.class, R.id.lv_weihubaoyang }, { ZiXunActivity.class, R.id.lv_kind } };
		try {
			for (Object[] l : lists) {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> c = (Class<? extends Activity>) l[0];
				ShadowToast.reset();
				Start.backend(false);
				Robolectric.buildActivity(c).setup();
				Start.settle(1000);
				// With the backend down at the first load, the waiting dialog still closes.
				assertFalse(c.getSimpleName(), ShadowDialog.getLatestDialog().isShowing());
				Start.backend(true);
				Activity a = Robolectric.buildActivity(c).setup().get();
				// The second screen loads its rows while the backend is up, and the backend is cut
				// only after this wait.
				Thread.sleep(1500);
				Start.backend(false);
				Start.settle(1000);
				ListView lv = (ListView) a.findViewById((Integer) l[1]);
				int rows = lv.getCount();
				pull(lv);
				Start.settle(1000);
				lv.setSelection(rows - 1);
				Start.settle(1000);
				// Three toasts: the first screen's load, the pull and "more".
				assertEquals(c.getSimpleName(), 3, ShadowToast.shownToastCount());
				assertEquals("请检查网络！", ShadowToast.getTextOfLatestToast());
				assertEquals(rows, lv.getCount());
				Start.backend(true);
				// "More" loads again only after the list leaves its end and comes back.
				lv.scrollListBy(-100);
				drag(lv, 300, -100);// back to the end: "more" again
				assertEquals(1, lv.getFooterViewsCount());
				assertFalse(lv.getAdapter().isEnabled(rows));// its footer: the list passes no tap on to a row
				// After the load finishes, its footer is removed again.
				Start.settle(1000);
				assertEquals(0, lv.getFooterViewsCount());
			}
		} finally {
			Start.backend(true);
		}
	}
}
