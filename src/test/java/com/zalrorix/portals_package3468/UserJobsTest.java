package com.zalrorix.portals_package3468;

import static com.zalrorix.portals_package3468.SearchJobsTest.layoutNow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zaldavia.util.ConnectWeb;
import com.zaldavia.util.StaticMember;

import host.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering, logging in, the user centre and the user's orders, from the portal's home. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

	/**
	 * Each test starts logged out. The users they register have unique names.
	 */
	@Before
	public void setUp() {
		Start.server();
		StaticMember.UserID = -1;
	}

	/**
	 * The next intent this activity started, or null if it started none.
	 */
	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Checks the target first so that a wrong page fails here, then builds the page through its
	 * full setup.
	 */
	private static <T extends Activity> T open(Class<T> c, Intent intent) {
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String toastAfter(Activity a, int button) {
		ShadowToast.reset();
		a.findViewById(button).performClick();
		Start.settle(800);
		// Reset first, so that the toast returned comes from this click only.
		return ShadowToast.getTextOfLatestToast();
	}

	private static void register(Activity r, String email, String name, String psw, String again) {
		type(r, R.id.more_regist_email_edit, email);
		type(r, R.id.more_regist_user_edit, name);
		type(r, R.id.more_regist_psw_edit, psw);
		type(r, R.id.more_regist_sure_psw_edit, again);
	}

	/** From the home's user button: register a new user (a taken name or e-mail refused), then log in. */
	private static Activity registerAndLogIn(String name) {
		Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.portal_main_user).performClick();
		UserLoginActivity login = open(UserLoginActivity.class, next(home));
		login.findViewById(R.id.portal_login_regist).performClick();
		UserRegisteActivity regist = open(UserRegisteActivity.class, next(login));
		register(regist, name + "@example.com", name, "secret1", "secret1");
		assertEquals("注册成功！", toastAfter(regist, R.id.more_regist_sure));
		assertTrue(regist.isFinishing());

		// A second form with the same name and another e-mail, then the same e-mail and another
		// name. Both are refused and the form stays open.
		UserRegisteActivity again = open(UserRegisteActivity.class, new Intent(login, UserRegisteActivity.class));
		register(again, "other" + name + "@example.com", name, "secret1", "secret1");
		assertEquals("用户名或者邮箱已存在,请重新注册！", toastAfter(again, R.id.more_regist_sure));
		register(again, name + "@example.com", "other" + name, "secret1", "secret1");
		assertEquals("用户名或者邮箱已存在,请重新注册！", toastAfter(again, R.id.more_regist_sure));
		assertTrue(!again.isFinishing());

		type(login, R.id.portal_login_name, name);
		type(login, R.id.portal_login_password, "secret2");
		// A wrong password leaves the user logged out.
		assertEquals("用户名或密码错误！", toastAfter(login, R.id.portal_login_sure));
		assertEquals(-1, StaticMember.UserID);
		type(login, R.id.portal_login_password, "secret1");
		assertEquals("登录成功！", toastAfter(login, R.id.portal_login_sure));
		assertTrue(login.isFinishing());
		assertEquals(name + "@example.com", StaticMember.UserEmail);
		// The stored login string has the name first and the user id last, for example
		// "u1;;0;0;42".
		assertEquals(name + ";;0;0;" + StaticMember.UserID,
				login.getSharedPreferences("Login_info", 0).getString("Login_info", null));
		return home;
	}

	@Test
	public void registerLogInAndLogOut() {
		String name = "u" + System.nanoTime();
		Activity home = registerAndLogIn(name);
		home.findViewById(R.id.portal_main_user).performClick();
		UserCenterActivity center = open(UserCenterActivity.class, next(home));

		center.findViewById(R.id.ll_user_manager).performClick();
		String shown = Start.texts(open(UserManagerActivity.class, next(center)));
		assertTrue(shown, shown.contains(name) && shown.contains(name + "@example.com"));

		center.findViewById(R.id.ll_user_exit).performClick();
		assertEquals(-1, StaticMember.UserID);
		// Logging out keeps the name in the stored string and sets the stored id to -1.
		assertEquals(name + ";;0;0;-1", center.getSharedPreferences("Login_info", 0).getString("Login_info", null));
		open(UserLoginActivity.class, next(center));
		assertTrue(center.isFinishing());
	}

	@Test
	public void ordersPageDeleteOpenAndClear() throws Exception {
		Activity home = registerAndLogIn("o" + System.nanoTime());
		String uid = String.valueOf(StaticMember.UserID);
		// 12 orders added through the backend. Product p gets the price "1" + p (p 12 gives 112),
		// and each reply must be "true".
		for (int p = 1; p <= 12; p++) {
			assertEquals("true", ConnectWeb.sendPost("http://203.0.113.10/cqxxyl/orders/addOrders",
					new String[] { "o_p_id", "o_u_id", "o_pic", "o_p_price", "o_adress", "o_tel" },
					new String[] { "" + p, uid, "http://203.0.113.10/cqxxyl/upload/p" + p + ".png", "1" + p, "示例路" + p, "13800138000" }).trim());
		}
		home.findViewById(R.id.portal_main_user).performClick();
		UserCenterActivity center = open(UserCenterActivity.class, next(home));
		center.findViewById(R.id.ll_user_order).performClick();
		UserProductOrderActivity orders = open(UserProductOrderActivity.class, next(center));
		Start.settle(1000);
		ListView lv = (ListView) orders.findViewById(R.id.lv_user_order);
		// A first page of 10 orders plus one footer holding the more button.
		assertEquals(10, lv.getAdapter().getCount() - lv.getFooterViewsCount());
		assertEquals(1, lv.getFooterViewsCount());
		assertFalse(lv.getAdapter().isEnabled(10));// the footer with "more" is not an order: a tap on it opens none
		orders.findViewById(R.id.bnt_more).performClick();
		// The worker runs off the UI thread. A layout lands before its result is handled, as in
		// the search test.
		Thread.sleep(1500);
		layoutNow(lv);
		Start.settle(500);
		// All 12 orders are shown and the footer is gone, since there is nothing more to load.
		assertEquals(12, lv.getAdapter().getCount());
		assertEquals(0, lv.getFooterViewsCount());

		// long-press the newest (product 12) and confirm: it goes
		assertTrue(lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0));
		ShadowToast.reset();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_firsts).performClick();
		Start.settle(800);
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(11, lv.getAdapter().getCount());

		// an order opens its product (now product 11)
		lv.performItemClick(null, 0, 0);
		ProductDetailsActivity product = open(ProductDetailsActivity.class, next(orders));
		Start.settle(800);
		String shown = Start.texts(product);
		assertTrue(shown, shown.contains("商务快捷酒店标准间") && shown.contains("168"));

		orders.findViewById(R.id.bnt_user_order_clear).performClick();
		Dialog sure = ShadowDialog.getLatestDialog();
		ShadowToast.reset();
		sure.findViewById(R.id.dialog_button_firsts).performClick();
		Start.settle(800);
		assertEquals("清空成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, lv.getAdapter().getCount());
		// After clearing, the backend lists no orders for this user.
		assertEquals("[]", ConnectWeb.sendPost("http://203.0.113.10/cqxxyl/orders/getListOrdersByUid",
				new String[] { "o_u_id", "pageNumber", "pageSize" }, new String[] { uid, "1", "10" }).trim());
	}

	/** A user without orders clears them (offline: the failure toast); offline an order's product drops its spinner. */
	@Test
	public void clearNoOrdersAndOffline() throws Exception {
		ProductJobsTest.newUser();
		UserProductOrderActivity orders = Robolectric.buildActivity(UserProductOrderActivity.class).setup().get();
		Start.settle(800);
		try {
			// Online, clearing succeeds even with no orders. Offline, it fails.
			for (String want : new String[] { "清空成功！", "清空失败！" }) {
				Start.backend(want.equals("清空成功！"));
				orders.findViewById(R.id.bnt_user_order_clear).performClick();
				// Reset after the clear click so that only the confirm's toast is checked.
				ShadowToast.reset();
				ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_firsts).performClick();
				Start.settle(800);
				assertEquals(want, ShadowToast.getTextOfLatestToast());
			}
			Start.backend(false);
			// Offline, the product page opened from an order closes its spinner and shows the
			// network toast.
			Robolectric.buildActivity(ProductDetailsActivity.class, new Intent(orders, ProductDetailsActivity.class)
					.putExtra("O_p_id", "1").putExtra("O_pic", "")).setup();
			Start.settle(800);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals("请检查网络！", ShadowToast.getTextOfLatestToast());
		} finally {
			Start.backend(true);
		}
	}

	/** The registration form's checks, in their order: each stops the form with its message on its field. */
	@Test
	public void registrationChecks() {
		UserRegisteActivity r = Robolectric.buildActivity(UserRegisteActivity.class).setup().get();
		// Each case gives the e-mail, name, password, repeat, the field that must carry the error,
		// and its message. Each case breaks one rule while every earlier field passes, which also
		// shows that a dotted, hyphenated e-mail is accepted.
		Object[][] cases = {
				{ "", "n", "secret1", "secret1", R.id.more_regist_email_edit, "请输入您的邮箱地址" },
				{ "a@b", "n", "secret1", "secret1", R.id.more_regist_email_edit, "邮箱格式不正确" },
				{ "a.b_c@d.com", "", "secret1", "secret1", R.id.more_regist_user_edit, "请输入您的用户名" },
				{ "a@mail.my-host.com.cn", "", "secret1", "secret1", R.id.more_regist_user_edit, "请输入您的用户名" },
				{ "a@d.com", "n", "", "secret1", R.id.more_regist_psw_edit, "请输入您的密码" },
				{ "a@d.com", "n", "12345", "12345", R.id.more_regist_psw_edit, "密码不合要求，至少6位" },
				{ "a@d.com", "n", "123456", "", R.id.more_regist_sure_psw_edit, "请输入您的确认密码" },
				{ "a@d.com", "n", "123456", "123457", R.id.more_regist_sure_psw_edit, "两次输入密码不一致" } };
		for (Object[] c : cases) {
			// Errors from the previous case are cleared so that only this case's error can match.
			for (int id : new int[] { R.id.more_regist_email_edit, R.id.more_regist_user_edit, R.id.more_regist_psw_edit,
					R.id.more_regist_sure_psw_edit })
				((EditText) r.findViewById(id)).setError(null);
			register(r, (String) c[0], (String) c[1], (String) c[2], (String) c[3]);
			ShadowToast.reset();
			r.findViewById(R.id.more_regist_sure).performClick();
			Start.settle(300);
			assertEquals(c[5], String.valueOf(((EditText) r.findViewById((Integer) c[4])).getError()));
			// A field check shows its message on the field and never as a toast.
			assertNull(ShadowToast.getTextOfLatestToast());
		}
		try {
			Start.backend(false);
			// Every field is valid, so only the offline backend can stop the form.
			register(r, "a@d.com", "n", "123456", "123456");
			assertEquals("请检查网络！", toastAfter(r, R.id.more_regist_sure));
		} finally {
			Start.backend(true);
		}
	}
}
