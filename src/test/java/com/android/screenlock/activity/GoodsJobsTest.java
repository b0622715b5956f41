package com.android.screenlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.screenlock.util.ConnectWeb;
import com.android.screenlock.util.UserSqlite;
import com.elvazo.createtestsuopin.MainActivitys;
import com.zalrorix.portals_package3468.R;

import java.math.BigDecimal;

import host.Start;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 锁屏应用：登录、商品、兑换、我的兑换、消息与反馈、第四个选项卡(作业2、5-10) */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {

	private static final String SP = "http://203.0.113.10/suoping/sp/";
	private Application app;
	private SharedPreferences money;

	@Before
	public void setUp() {
		Start.server();
		app = RuntimeEnvironment.getApplication();
		money = app.getSharedPreferences("money", Context.MODE_PRIVATE);
	}

	private static String post(String method, String key, String value) {
		return ConnectWeb.sendPost(SP + method, new String[] { key }, new String[] { value });
	}

	private static String balance(String uId) throws Exception {
		return new JSONObject(post("getUserSy", "u_id", uId)).getJSONObject("res").getString("u_sy_now");
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static CharSequence error(Activity a, int id) {
		return ((EditText) a.findViewById(id)).getError();
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	private static Class<?> classOf(Intent i) throws Exception {
		return Class.forName(i.getComponent().getClassName());
	}

	private static Activity login(String name, String password) {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_name, name);
		type(login, R.id.login_phone, "13700000000");
		type(login, R.id.login_password, password);
		login.findViewById(R.id.login_submit).performClick();
		Start.settle(1000);
		return login;
	}

	// 作业2：新用户名即注册并登录；再用错误密码登录被拒
	@Test
	public void loginWithNewNameThenWrongPassword() throws Exception {
		String name = "u" + System.nanoTime();
		Activity empty = Robolectric.buildActivity(LoginActivity.class).setup().get();
		empty.findViewById(R.id.login_submit).performClick();
		assertEquals("请输入用户名！", error(empty, R.id.login_name).toString());

		Activity login = login(name, "pw1");
		assertEquals("true", money.getString("denglu", null));
		assertEquals(name, money.getString("name", null));
		assertEquals("0.00", balance(money.getString("u_id", null)));
		assertFalse(new UserSqlite(app).select(name));
		assertEquals(MainActivitys.class, classOf(nextStarted()));
		assertTrue(login.isFinishing());

		money.edit().clear().commit();
		login = login(name, "wrong");
		assertEquals("密码错误！", ShadowToast.getTextOfLatestToast());
		assertNull(money.getString("denglu", null));
		assertNull(nextStarted());
		assertFalse(login.isFinishing());
	}

	private static ListView list(Activity a) {
		for (int id : new int[] { R.id.xuli_listview, R.id.shiwu_listview, R.id.tixian_listview, R.id.order_listview }) {
			if (a.findViewById(id) != null) {
				return a.findViewById(id);
			}
		}
		return null;
	}

	/** 点列表的第row行(不算下拉刷新的表头) */
	private static void tap(Activity a, int row) {
		ListView lv = list(a);
		lv.performItemClick(null, row + 1, row + 1);
	}

	// 作业5：三个商品列表按类型列出商品，点一行打开商品详情
	@Test
	public void goodsListsOpenTheDetail() throws Exception {
		Class<?>[] lists = { XuNiShangPinActivity.class, ShiWuActivity.class, TiXianActivity.class };
		String[][] rows = { { "Q币10元", "手机话费充值30元", "视频会员月卡" }, { "入耳式耳机", "移动电源5000毫安", "手机保护壳" },
				{ "支付宝提现10元", "支付宝提现50元", "银行卡提现100元" } };
		String[] secondId = { "2", "5", "8" };
		for (int i = 0; i < 3; i++) {
			Activity a = Robolectric.buildActivity(lists[i].asSubclass(Activity.class)).setup().get();
			Start.settle(1000);
			String shown = Start.texts(a);
			for (String title : rows[i]) {
				assertTrue(shown, shown.contains(title));
			}
			assertEquals(3, list(a).getAdapter().getCount() - 1);
			tap(a, 1);
			Intent detail = nextStarted();
			assertEquals(ProductDetaiLActivity.class, classOf(detail));
			assertEquals(rows[i][1], detail.getStringExtra("name"));
			assertEquals(secondId[i], detail.getStringExtra("p_id"));
		}
	}

	// 作业6：详情显示名称、价格、两段HTML；兑换打开DingDanActivity
	@Test
	public void detailShowsTheGoodsAndBuyOpensTheExchange() throws Exception {
		Activity shiwu = Robolectric.buildActivity(ShiWuActivity.class).setup().get();
		Start.settle(1000);
		tap(shiwu, 2);
		Activity detail = Robolectric.buildActivity(ProductDetaiLActivity.class, nextStarted()).setup().get();
		assertEquals("手机保护壳", text(detail, R.id.product_name));
		assertEquals("8.00", text(detail, R.id.product_price));
		assertEquals("<p>硅胶手机保护壳，多款颜色。</p>",
				shadowOf((WebView) detail.findViewById(R.id.xnspjs)).getLastLoadDataWithBaseURL().data);
		assertEquals("<p>请注明手机型号与收货地址。</p>",
				shadowOf((WebView) detail.findViewById(R.id.xnspsm)).getLastLoadDataWithBaseURL().data);
		detail.findViewById(R.id.product_buy_img).performClick();
		Intent dingdan = nextStarted();
		assertEquals(DingDanActivity.class, classOf(dingdan));
		assertEquals("8.00", dingdan.getStringExtra("price"));
		assertEquals("6", dingdan.getStringExtra("p_id"));
	}

	private static Activity exchange(String pId, String price, String cont) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), DingDanActivity.class);
		it.putExtra("p_id", pId);
		it.putExtra("price", price);
		Activity dingdan = Robolectric.buildActivity(DingDanActivity.class, it).setup().get();
		type(dingdan, R.id.dingdan_cont, cont);
		dingdan.findViewById(R.id.dingdan_submit).performClick();
		Start.settle(1000);
		return dingdan;
	}

	// 作业7：余额够时兑换成功，价格从余额中扣除
	@Test
	public void exchangeWithEnoughBalance() throws Exception {
		money.edit().putString("u_id", "1").commit();
		BigDecimal before = new BigDecimal(balance("1"));
		Activity dingdan = exchange("6", "8.00", "张三 13800138000");
		assertEquals("8.00", text(dingdan, R.id.dingdan_price));
		assertEquals("兑换成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(dingdan.isFinishing());
		assertEquals(before.subtract(new BigDecimal("8.00")), new BigDecimal(balance("1")));
	}

	// 规则：联系方式必填；余额不足时提示且不下单
	@Test
	public void exchangeNeedsContactAndBalance() throws Exception {
		String res = ConnectWeb.sendPost(SP + "login", new String[] { "u_name", "u_phone", "u_password" },
				new String[] { "u" + System.nanoTime(), "13700000000", "pw" });
		String uId = new JSONObject(res).getJSONObject("res").getString("u_id");
		money.edit().putString("u_id", uId).commit();
		Activity dingdan = exchange("6", "8.00", " ");
		assertEquals("请输入联系方式！", error(dingdan, R.id.dingdan_cont).toString());
		assertNull(ShadowToast.getTextOfLatestToast());

		dingdan = exchange("6", "8.00", "QQ 10002");
		assertEquals("余额不足！", ShadowToast.getTextOfLatestToast());
		assertFalse(dingdan.isFinishing());
		assertEquals("[]", new JSONObject(post("getOrderByUid", "u_id", uId)).getJSONArray("res").toString());
	}

	private static String row(ListView lv, int row) {
		View v = lv.getAdapter().getView(row + 1, null, lv);
		return ((TextView) v.findViewById(R.id.tv_tittles)).getText() + " " + ((TextView) v.findViewById(R.id.tv_into_zuozhes)).getText()
				+ " " + ((TextView) v.findViewById(R.id.zhuangtai)).getText();
	}

	// 作业8：我的兑换列出用户的订单，新订单在前，显示处理状态
	@Test
	public void myExchangesShowTheNewOrder() throws Exception {
		money.edit().putString("u_id", "1").commit();
		exchange("3", "15.00", "QQ 10001");
		Activity mg = Robolectric.buildActivity(MgAccountActivity.class).setup().get();
		Start.settle(1000);
		ListView lv = list(mg);
		assertEquals("视频会员月卡 15.00 兑换未处理！", row(lv, 0));
		assertEquals("Q币10元 10.00 兑换已处理！", row(lv, lv.getAdapter().getCount() - 2));
	}

	// 作业9：系统消息加载后显示；反馈：错误邮箱被拒，正确的提交成功
	@Test
	public void messagesAndFeedback() {
		Activity two = Robolectric.buildActivity(TwoActivity.class).setup().get();
		assertEquals(View.GONE, two.findViewById(R.id.xitongcon).getVisibility());
		Start.settle(2500);
		assertEquals(View.VISIBLE, two.findViewById(R.id.xitongcon).getVisibility());
		assertTrue(Start.texts(two).contains("欢迎使用锁屏挣钱！"));

		Activity three = Robolectric.buildActivity(ThreeActivity.class).setup().get();
		type(three, R.id.fankuiyouxiang, "zhangsan.example.com");
		type(three, R.id.yijiancont, "希望多一些广告");
		three.findViewById(R.id.submit_jianyi).performClick();
		assertEquals("请输入正确的邮箱格式！", error(three, R.id.fankuiyouxiang).toString());
		assertEquals("", text(three, R.id.fankuiyouxiang));

		type(three, R.id.fankuiyouxiang, "zhangsan@example.com");
		three.findViewById(R.id.submit_jianyi).performClick();
		Start.settle(1000);
		assertEquals("谢谢您的反馈！", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(three, R.id.fankuiyouxiang));
		assertEquals("", text(three, R.id.yijiancont));
	}

	// 规则：邮箱和内容必填，邮箱须合格式
	@Test
	public void feedbackChecksTheEmail() {
		Activity three = Robolectric.buildActivity(ThreeActivity.class).setup().get();
		three.findViewById(R.id.submit_jianyi).performClick();
		assertEquals("请输入邮箱！", error(three, R.id.fankuiyouxiang).toString());
		type(three, R.id.fankuiyouxiang, "a@example.com");
		three.findViewById(R.id.submit_jianyi).performClick();
		assertEquals("请输入反馈内容！", error(three, R.id.yijiancont).toString());
		for (String bad : new String[] { "@example.com", "zhang@.com", "zhang@example.c", "zhang@example.COM", "zhang san@a.cn" }) {
			type(three, R.id.fankuiyouxiang, bad);
			type(three, R.id.yijiancont, "内容");
			three.findViewById(R.id.submit_jianyi).performClick();
			assertEquals(bad, "", text(three, R.id.fankuiyouxiang));
		}
		Start.settle(500);
		assertNull(ShadowToast.getTextOfLatestToast());

		type(three, R.id.fankuiyouxiang, "li_si2@mail.example.cn");
		three.findViewById(R.id.submit_jianyi).performClick();
		Start.settle(1000);
		assertEquals("谢谢您的反馈！", ShadowToast.getTextOfLatestToast());
	}

	// 作业10：第四个选项卡显示用户名和版本号，退出登录回到登录页
	@Test
	public void fourthTabLogsOut() throws Exception {
		money.edit().putString("name", "zhangsan").putString("denglu", "true").commit();
		Activity four = Robolectric.buildActivity(FourActivity.class).setup().get();
		assertEquals("zhangsan", text(four, R.id.four_name));
		assertEquals("1.0", text(four, R.id.four_version));
		four.findViewById(R.id.four_logout).performClick();
		assertEquals("false", money.getString("denglu", null));
		assertEquals(LoginActivity.class, classOf(nextStarted()));
		assertTrue(four.isFinishing());
	}

	// 后台不通时：商品列表、我的兑换、反馈都关掉等待框并提示
	@Test
	public void screensTellWhenTheBackendIsDown() throws Exception {
		Start.backend(false);
		try {
			for (Class<?> c : new Class<?>[] { XuNiShangPinActivity.class, ShiWuActivity.class, TiXianActivity.class, MgAccountActivity.class }) {
				ShadowToast.reset();
				Robolectric.buildActivity(c.asSubclass(Activity.class)).setup();
				Start.settle(1000);
				assertFalse(c.getName(), ShadowDialog.getLatestDialog().isShowing());
				assertEquals("请检查网络！", ShadowToast.getTextOfLatestToast());
			}
			Activity three = Robolectric.buildActivity(ThreeActivity.class).setup().get();
			type(three, R.id.fankuiyouxiang, "a@example.com");
			type(three, R.id.yijiancont, "内容");
			three.findViewById(R.id.submit_jianyi).performClick();
			Start.settle(1000);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals("网络故障！", ShadowToast.getTextOfLatestToast());
		} finally {
			Start.backend(true);
		}
	}
}
