package com.zalrorix.portals_package3468;

import static com.zalrorix.portals_package3468.PortalHomeJobsTest.pull;
import static com.zalrorix.portals_package3468.PortalHomeJobsTest.row;
import static com.zalrorix.portals_package3468.PortalHomeJobsTest.scrollToEnd;
import static com.zalrorix.portals_package3468.PortalHomeJobsTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import host.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/**
 * setUp opens a fresh search page with its first page already loaded, so each test starts from 10
 * rows.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

	private ProSerchActivity search;
	private ListView list;

	@Before
	public void setUp() {
		Start.server();
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		search = Robolectric.buildActivity(ProSerchActivity.class).setup().get();
		Start.settle(1000);
		list = (ListView) search.findViewById(R.id.pro_listview);
	}

	/** Keyword search, by price both ways, then by date with its next rows. */
	@Test
	public void searchSortsByDateAndPrice() throws Exception {
		assertTrue(row(list, 1).contains("黄山2日游"));
		((EditText) search.findViewById(R.id.serchkey)).setText("晚");
		click(R.id.search_btn);
		// 8 matches is fewer than a page, so no more rows follow.
		assertEquals(8, count());
		assertTrue(row(list, 1).contains("九寨沟5日游"));
		click(R.id.price);
		// The first price click sorts upwards (138 first), the second downwards.
		assertTrue(row(list, 1).contains("￥138") && row(list, 8).contains("￥3280"));
		click(R.id.price);
		assertTrue(row(list, 1).contains("￥3280") && row(list, 8).contains("￥138"));

		// by date, then more: every product with "，" once, newest first
		((EditText) search.findViewById(R.id.serchkey)).setText("，");
		click(R.id.date);
		// 10 per page, then the last 5: 15 in all, each product once.
		assertEquals(10, count());
		scrollToEnd(list);
		assertEquals(15, count());
		String[] newest = { "九寨沟5日游", "烤鸭店三人套餐", "温泉山庄亲子房", "粤式早茶四人餐", "商务快捷酒店标准间", "丽江古城3日游", "日式料理自助午餐",
				"海景度假酒店双人套餐", "桂林山水4日游", "川味火锅双人套餐", "西湖畔精品酒店大床房", "三亚双飞6日自由行", "南海美食城", "常州云仙岛休闲会所", "北京5日跟团游" };
		for (int i = 0; i < 15; i++) {
			assertTrue(row(list, i + 1).contains(newest[i]));
		}
	}

	/** More continues after the last id shown, in the same order; price toggles up, down, up. */
	@Test
	public void moreKeepsTheOrderAndPriceToggles() throws Exception {
		scrollToEnd(list);
		// Without a keyword: 10 rows, then 3 more.
		assertEquals(13, count());
		((EditText) search.findViewById(R.id.serchkey)).setText("。");
		click(R.id.search_btn);
		assertEquals(10, count());
		assertTrue(row(list, 1).contains("九寨沟5日游"));
		scrollToEnd(list);
		assertEquals(16, count());
		assertTrue(row(list, 16).contains("北京5日跟团游"));
		pull(list);
		assertEquals("没有最新数据！", ShadowToast.getTextOfLatestToast());

		// The 16 matching prices, lowest first. Passes k 0 and 2 check them upwards. Pass k 1
		// checks them downwards through index 15 - i.
		String[] up = { "19.8", "98", "128", "138", "158", "168", "188", "458", "599", "699", "888", "1299", "1680", "2530", "2899", "3280" };
		for (int k = 0; k < 3; k++) {
			click(R.id.price);
			assertEquals(10, count());
			scrollToEnd(list);
			assertEquals(16, count());
			for (int i = 0; i < 16; i++) {
				assertTrue(row(list, i + 1).contains("￥" + up[k == 1 ? 15 - i : i]));
			}
			// Back to the top so that the next sort starts from the first row.
			list.setSelection(0);
			Start.settle(200);
		}

		((EditText) search.findViewById(R.id.serchkey)).setText("");
		// With an empty keyword, each of the three buttons refuses with the same toast.
		for (int id : new int[] { R.id.search_btn, R.id.date, R.id.price }) {
			ShadowToast.reset();
			click(id);
			assertEquals("请输入你要搜索的物品", ShadowToast.getTextOfLatestToast());
		}
		((EditText) search.findViewById(R.id.serchkey)).setText("没有这个东西");
		click(R.id.search_btn);
		assertEquals("没有相关数据", ShadowToast.getTextOfLatestToast());
		// Count 0 means nothing but the header is left.
		assertEquals(0, count());
	}

	/** A pull adds only the rows newer than the first shown; a sort's rows reach the list on the UI thread. */
	@Test
	public void refreshAndSortsKeepTheListInStep() throws Exception {
		pull(list);
		assertEquals(10, count());
		((EditText) search.findViewById(R.id.serchkey)).setText("，");
		for (int id : new int[] { R.id.date, R.id.price }) {
			// Clicked without settling. The sleep lets the worker finish off the UI thread, then a
			// layout runs before its result is handled. The list must still end at 10 rows.
			search.findViewById(id).performClick();
			Thread.sleep(1500);
			layoutNow(list);
			Start.settle(500);
			assertEquals(10, count());
		}
	}

	/** Offline: the no-network toast, no spinner left; a failed "more" loads again on the user's next drag. */
	@Test
	public void offlineToastsAndMoreRetries() throws Exception {
		try {
			Start.backend(false);
			scrollToEnd(list);
			// Exactly one toast for the failed load-more.
			assertEquals(1, ShadowToast.shownToastCount());
			assertEquals("请检查网络！", ShadowToast.getTextOfLatestToast());
			Start.backend(true);
			// A drag upwards comes before load-more works again. The scroll then loads: 10 + 3 =
			// 13.
			touch(list, 300, 100);
			scrollToEnd(list);
			assertEquals(13, count());

			Start.backend(false);
			search = Robolectric.buildActivity(ProSerchActivity.class).setup().get();
			Start.settle(1000);
			((EditText) search.findViewById(R.id.serchkey)).setText("晚");
			// 0 stands for the page's opening load, which is checked without a click.
			for (int id : new int[] { 0, R.id.search_btn, R.id.date, R.id.price }) {
				if (id != 0) {
					ShadowToast.reset();
					click(id);
				}
				assertEquals("请检查网络！", ShadowToast.getTextOfLatestToast());
				assertFalse(ShadowDialog.getLatestDialog().isShowing());
			}
		} finally {
			Start.backend(true);
		}
	}

	/** Lays the list out at once at a new height (as when the keyboard goes), before the worker's message is handled. */
	static void layoutNow(ListView lv) {
		// One pixel shorter than before, so the layout is a real change of size.
		lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom() - 1);
		lv.requestLayout();
	}

	private void click(int id) {
		search.findViewById(id).performClick();
		Start.settle(1000);
	}

	/** Rows shown, without the refresh header. */
	private int count() {
		return list.getAdapter().getCount() - 1;
	}
}
