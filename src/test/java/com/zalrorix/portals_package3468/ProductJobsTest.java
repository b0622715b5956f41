package com.zalrorix.portals_package3468;

import static com.zalrorix.portals_package3468.PortalHomeJobsTest.next;
import static com.zalrorix.portals_package3468.PortalHomeJobsTest.pull;
import static com.zalrorix.portals_package3468.PortalHomeJobsTest.row;
import static com.zalrorix.portals_package3468.PortalHomeJobsTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.util.ConnectWeb;
import com.zaldavia.util.StaticMember;

import host.Start;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs against the portal backend at PORTAL. Names are made unique with nanoTime, so repeated runs
 * never hit a taken name.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

	private static final String PORTAL = "http://203.0.113.10/cqxxyl/";

	@Before
	public void setUp() {
		Start.server();
		StaticMember.UserID = -1;
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
	}

	/** Purchase: buying first asks for a login, then the order is booked and listed among the user's orders. */
	@Test
	public void buyingLogsInThenBooksTheOrder() throws Exception {
		// Registered but not logged in, so the first buy must ask for a login.
		String name = register();
		ProductRecommendActivity detail = Robolectric.buildActivity(ProductRecommendActivity.class, product("5", "西湖畔精品酒店大床房", "458")).setup().get();
		assertTrue(Start.texts(detail).contains("西湖畔精品酒店大床房"));
		detail.findViewById(R.id.bnt_detail_buy1111).performClick();
		Activity login = Start.follow(detail, 100);
		assertTrue(login instanceof UserLoginActivity);
		((EditText) login.findViewById(R.id.portal_login_name)).setText(name);
		((EditText) login.findViewById(R.id.portal_login_password)).setText("pw");
		login.findViewById(R.id.portal_login_sure).performClick();
		Start.settle(1000);
		// A good login finishes the login page. The second buy on the detail then opens the order
		// dialog.
		assertTrue(login.isFinishing());

		detail.findViewById(R.id.bnt_detail_buy1111).performClick();
		Dialog dialog = order("示例路9号", "13912345678");
		assertFalse(dialog.isShowing());
		assertEquals("预订成功！", ShadowToast.getTextOfLatestToast());

		UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		center.findViewById(R.id.ll_user_order).performClick();
		Activity orders = Start.follow(center, 1000);
		ListView list = (ListView) orders.findViewById(R.id.lv_user_order);
		// A fresh user has just this one order, and its row shows the price 458.
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(row(list, 0).contains("458"));
	}

	/** The order dialog wants an address and an 11-digit mobile number of the known prefixes; the banner's products order too. */
	@Test
	public void orderDialogChecksAddressAndMobileNumber() throws Exception {
		newUser();
		ProductRecommendActivity detail = Robolectric.buildActivity(ProductRecommendActivity.class, product("5", "西湖畔精品酒店大床房", "458")).setup().get();
		detail.findViewById(R.id.bnt_detail_buy1111).performClick();
		Dialog dialog = order("", "13912345678");
		assertEquals("请你输入的地址！", ((EditText) dialog.findViewById(R.id.pp_dialog_addres)).getError().toString());
		EditText phone = (EditText) dialog.findViewById(R.id.pp_dialog_ophone);
		order("示例路9号", "");
		assertEquals("请输入您的手机号！", phone.getError().toString());
		// Too short (10 digits), too long (12 digits), and three prefixes the check refuses. The
		// assertion message names the failing number.
		for (String bad : new String[] { "1391234567", "139123456789", "14012345678", "15412345678", "18112345678" }) {
			// Cleared so that each number's error is its own and not left over from the last one.
			phone.setError(null);
			order("示例路9号", bad);
			assertEquals(bad, "您输入的手机号码的格式不正确！", phone.getError().toString());
		}
		// No bad input placed an order: the dialog is still open and no toast was shown.
		assertTrue(dialog.isShowing());
		assertNull(ShadowToast.getTextOfLatestToast());

		// The banner's page gets only the position extra, no product extras.
		Intent banner = new Intent(RuntimeEnvironment.getApplication(), ProcRecdFirtActivity.class).putExtra("weizi", "1");
		ProcRecdFirtActivity first = Robolectric.buildActivity(ProcRecdFirtActivity.class, banner).setup().get();
		assertTrue(Start.texts(first).contains("常州云仙岛休闲会所"));
		first.findViewById(R.id.bnt_detail_buy1111).performClick();
		// This dialog reports an empty address by toast rather than as a field error.
		order("", "18912345678");
		assertEquals("输入地址不能为空!", ShadowToast.getTextOfLatestToast());
		assertFalse(order("示例路9号", "18912345678").isShowing());
		assertEquals("预订成功！", ShadowToast.getTextOfLatestToast());
		// The backend is switched back on in finally, so a failure here cannot leave later tests
		// offline.
		try {
			Start.backend(false);
			first.findViewById(R.id.bnt_detail_buy1111).performClick();
			order("示例路9号", "18912345678");
			assertEquals("预订失败！", ShadowToast.getTextOfLatestToast());
			// A failed order still closes its dialog.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			detail.findViewById(R.id.bnt_detail_buy1111).performClick();
			order("示例路9号", "13912345678");
			assertEquals("预订失败！", ShadowToast.getTextOfLatestToast());
		} finally {
			Start.backend(true);
		}
	}

	/** Comments: the list and its next rows, a new comment shows on top. */
	@Test
	public void commentsListMoreAndPost() throws Exception {
		GenTieActivity comments = comments("1");
		ListView list = (ListView) comments.findViewById(R.id.contentpae);
		// One header row: 10 comments, then 2 more after the scroll, 12 in all. Row 12 is the
		// last.
		assertEquals(10, list.getAdapter().getCount() - 1);
		assertTrue(row(list, 1).contains("早餐可以再丰富些。"));
		scrollToEnd(list);
		assertEquals(12, list.getAdapter().getCount() - 1);
		assertTrue(row(list, 12).contains("导游很专业，行程安排合理。"));

		// A logged-in user, so the post goes through instead of opening the login.
		String name = newUser();
		comments = comments("2");
		list = (ListView) comments.findViewById(R.id.contentpae);
		int before = list.getAdapter().getCount();
		// nanoTime makes the text unique, so the row found is this very post.
		String text = "好评" + System.nanoTime();
		((EditText) comments.findViewById(R.id.fabiao_content)).setText(text);
		comments.findViewById(R.id.fabiao).performClick();
		Start.settle(1000);
		assertEquals(before + 1, list.getAdapter().getCount());
		// Row 1, just under the header, holds the newest comment.
		assertTrue(row(list, 1).contains(text) && row(list, 1).contains(name));
	}

	/** Posting needs text and a login; a pull shows comments newer than the first one shown. */
	@Test
	public void commentRulesAndRefresh() throws Exception {
		GenTieActivity comments = comments("2");
		ListView list = (ListView) comments.findViewById(R.id.contentpae);
		EditText content = (EditText) comments.findViewById(R.id.fabiao_content);
		// Spaces only count as empty.
		content.setText("  ");
		comments.findViewById(R.id.fabiao).performClick();
		assertEquals("输入内容不能为空哦", ShadowToast.getTextOfLatestToast());
		content.setText("不错");
		comments.findViewById(R.id.fabiao).performClick();
		// Logged out (UserID -1), posting opens the login page instead.
		next(comments, UserLoginActivity.class);

		int before = list.getAdapter().getCount();
		String text = "别人的评论" + System.nanoTime();
		// A comment posted straight to the backend as user 2, which the pull must bring in.
		ConnectWeb.sendPost(PORTAL + "comments/addCommentsAnd", new String[] { "c_desc", "c_p_id", "c_u_id" }, new String[] { text, "2", "2" });
		pull(list);
		assertEquals(before + 1, list.getAdapter().getCount());
		assertTrue(row(list, 1).contains(text));
		// A second pull finds nothing newer than the first row and adds no duplicate.
		pull(list);
		assertEquals(before + 1, list.getAdapter().getCount());
		try {
			Start.backend(false);
			ShadowToast.reset();
			pull(list);
			assertEquals("请检查网络！", ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
			comments("2");
			assertEquals("请检查网络！", ShadowToast.getTextOfLatestToast());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			Start.backend(true);
		}
	}

	/** Pictures: a tap on the picture shows the product's pictures; the page number follows the swipe. */
	@Test
	public void picturesFollowTheSwipe() throws Exception {
		ProductRecommendActivity detail = Robolectric.buildActivity(ProductRecommendActivity.class, product("1", "北京5日跟团游", "2530")).setup().get();
		detail.findViewById(R.id.detail_img).performClick();
		Activity gallery = Start.follow(detail, 1000);
		assertTrue(gallery instanceof GalleryUrlDuoActivity);
		ViewPager pager = (ViewPager) gallery.findViewById(R.id.viewer);
		TextView page = (TextView) gallery.findViewById(R.id.tv_page);
		// Product 1 has 3 pictures. The page label counts from 1, so item 2 shows "3".
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("1", page.getText().toString());
		pager.setCurrentItem(2);
		Start.settle(500);
		assertEquals("3", page.getText().toString());
	}

	/**
	 * Registers through the backend with a unique name and the password "pw". It does not log in.
	 */
	static String register() {
		String name = "u" + System.nanoTime();
		ConnectWeb.sendPost(PORTAL + "users/regist", new String[] { "u_name", "u_email", "u_password" }, new String[] { name, name + "@example.com", "pw" });
		return name;
	}

	/** Registers a fresh portal user and signs in as UserLoginActivity does; returns the name. */
	static String newUser() throws Exception {
		String name = register();
		JSONObject u = new JSONObject(ConnectWeb.sendPost(PORTAL + "users/login", new String[] { "u_name", "u_password" }, new String[] { name, "pw" }));
		// u_id comes back as a string. A failed login gives no JSON object with it, and the parse
		// or lookup throws.
		StaticMember.UserID = Integer.parseInt(u.getString("u_id"));
		StaticMember.UserName = name;
		StaticMember.UserEmail = name + "@example.com";
		StaticMember.UserPassword = "pw";
		return name;
	}

	static Intent product(String id, String name, String price) {
		// P_pic follows the upload/p<id>.png pattern. The text extras the tests don't check are
		// left empty.
		return new Intent(RuntimeEnvironment.getApplication(), ProductRecommendActivity.class).putExtra("P_id", id)
				.putExtra("P_name", name).putExtra("P_price", price).putExtra("P_pic", PORTAL + "upload/p" + id + ".png")
				.putExtra("P_desc", "").putExtra("P_standard", "").putExtra("P_remake", "");
	}

	/** Fills the open order dialog and confirms it. */
	static Dialog order(String address, String phone) {
		// Works on whichever dialog was shown last, so it must come right after the click that
		// opened the order dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.pp_dialog_addres)).setText(address);
		((EditText) dialog.findViewById(R.id.pp_dialog_ophone)).setText(phone);
		dialog.findViewById(R.id.dialog_button_first).performClick();
		Start.settle(1000);
		// The same dialog is returned so that the caller can check whether it closed.
		return dialog;
	}

	static GenTieActivity comments(String productId) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), GenTieActivity.class).putExtra("c_p_id", productId);
		GenTieActivity a = Robolectric.buildActivity(GenTieActivity.class, in).setup().get();
		// Lets the first page of comments load before the test reads the list.
		Start.settle(1000);
		return a;
	}
}
