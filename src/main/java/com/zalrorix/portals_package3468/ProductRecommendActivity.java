/*
 * Shows one product's details, all taken from the launching intent's extras, and lets the user go
 * back, open the image gallery, open the comments screen or order one unit. Buying runs a chain:
 * the buy button checks StaticMember.UserID, the confirmation dialog collects and validates
 * address and phone, and sendOrder posts the order on a worker thread. The Handler then reports
 * the result as a toast. The dialog and the worker thread share state through the address and
 * ophone fields, which the dialog sets before sendOrder reads them.
 */
package com.zalrorix.portals_package3468;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dree.ansy.ImageLoader;
import com.zaldavia.util.ApplicationList;
import com.zaldavia.util.ConnectWeb;
import com.zaldavia.util.StaticMember;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProductRecommendActivity extends Activity implements
		OnClickListener {
	private Button bnt_back;
	private Button ping_lun;
	private Button bnt_detail_buy;

	private ImageView iv_detail_img;
	private TextView tv_detail_price;
	private TextView tv_product_title;
	private TextView tv_product_short_introduce;
	private TextView tv_product_standard;
	private TextView tv_product_details;
	private EditText phone, pp_dialog_addres;
	/**
	 * name and price are filled in init from the extras, while address and ophone are set by the
	 * order dialog and read later by the worker thread in sendOrder.
	 */
	private String name, price, p_id, ophone, address;
	private Dialog dialog;
	private TextView content;
	private Button first, second;

	private ProgressDialog proDia;
	private Bundle bundle;
	private ImageLoader mImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_recommend_list_detail);
		ApplicationList.getInstance().addActivity(this);
		// findView must run before init and listen, since both use the view fields it assigns.
		findView();
		init();
		listen();
	}

	private void findView() {
		ping_lun = (Button) this.findViewById(R.id.bnt_detail_ping);
		bnt_back = (Button) this.findViewById(R.id.bnt_product_rec_backssst);
		bnt_detail_buy = (Button) this.findViewById(R.id.bnt_detail_buy1111);
		tv_detail_price = (TextView) this.findViewById(R.id.tv_detail_price);
		tv_product_title = (TextView) this.findViewById(R.id.tv_product_title);
		tv_product_short_introduce = (TextView) this
				.findViewById(R.id.tv_product_short_introduce);
		tv_product_standard = (TextView) this
				.findViewById(R.id.tv_product_standard);
		tv_product_details = (TextView) this
				.findViewById(R.id.tv_product_details);

		iv_detail_img = (ImageView) this.findViewById(R.id.detail_img);

	}

	private void init() {
		proDia = new ProgressDialog(this);
		proDia.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		proDia.setTitle(null);
		proDia.setMessage("请稍后...");
		proDia.setCancelable(true);
		mImageLoader = new ImageLoader(this);
		// getExtras gives null when the caller put no extras on the intent, so this screen needs a
		// launcher that supplies the P_ keys read below.
		bundle = this.getIntent().getExtras();
		p_id = bundle.getString("P_id");
		price = bundle.getString("P_price");
		name = bundle.getString("P_name");
		tv_detail_price.setText(price);
		tv_product_details.setText(bundle.getString("P_desc"));
		tv_product_short_introduce.setText(bundle.getString("P_standard"));
		tv_product_standard.setText(bundle.getString("P_remake"));
		tv_product_title.setText(name);
		String imageUrl = bundle.getString("P_pic");
		// An empty URL skips loading and leaves the image view as the layout defines it.
		if (!"".equals(imageUrl)) {
			mImageLoader.DisplayImage(imageUrl, iv_detail_img, false);
		}

	}

	private void listen() {
		bnt_back.setOnClickListener(this);
		bnt_detail_buy.setOnClickListener(this);
		ping_lun.setOnClickListener(this);
		iv_detail_img.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bnt_product_rec_backssst:
			finish();
			break;
		
		case R.id.detail_img:
			Intent i = new Intent(this, GalleryUrlDuoActivity.class);
			i.putExtra("p_id", p_id);
			startActivity(i);
			break;
		case R.id.bnt_detail_buy1111:
			// A UserID of -1 marks a logged-out user, which UserCenterActivity writes on logout.
			// Such users go to the login screen and must press buy again when they return.
			if (StaticMember.UserID != -1) {
				sendBuy2Service();
			} else {
				Intent ini = new Intent(this, UserLoginActivity.class);
				startActivity(ini);
			}
			break;
		case R.id.bnt_detail_ping:
			ping_lun.setEnabled(false);
			Intent in = new Intent(this, GenTieActivity.class);
			Bundle bundles = new Bundle();
			bundles.putString("c_p_id", p_id);
			in.putExtras(bundles);
			startActivity(in);
			ping_lun.setEnabled(true);
			break;
		}
	}

	/**
	 * For a product named Tea priced 12, the text lists the buyer, Tea, price 12 and quantity 1.
	 * Nothing is sent until the dialog's first button passes validation.
	 */
	private void sendBuy2Service() {
		String forShow = "购买者:" + StaticMember.UserName + "\n购买商品:" + name + "\n价格:"
				+ price + "\n购买数量:1";
		showMyDialog(this, forShow, new String[] { "确定", "取消" });
	}

	/**
	 * The Handler is created here on the main thread, so the progress dismissal and the toasts run
	 * on the UI thread while the POST runs on its own thread.
	 */
	protected void sendOrder() {
		proDia.show();
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				proDia.dismiss();
				if (msg.what == 1) {
					String reslut = msg.getData().getString("reslut");// 网络失败时为null
					if (reslut != null && reslut.trim().equals("true")) {
						Toast.makeText(getApplicationContext(),
								"预订成功！", Toast.LENGTH_SHORT)
								.show();
					} else {
						Toast.makeText(getApplicationContext(),
								"预订失败！", Toast.LENGTH_SHORT)
								.show();
					}

				}
			}
		};
		new Thread() {
			@Override
			public void run() {
				try {
					// Values pair with the parameter names by position, so both arrays must keep
					// the same order and length.
					String json = ConnectWeb.sendPost(
							"http://203.0.113.10/cqxxyl/orders/addOrders",
							new String[] { "o_p_id", "o_u_id", "o_pic",
									"o_p_price", "o_adress", "o_tel" },
							new String[] { p_id + "", StaticMember.UserID + "",bundle.getString("P_pic"),bundle.getString("P_price"), address,ophone });
					Message msg = new Message();
					msg.what = 1;
					Bundle bundle = new Bundle();
					bundle.putString("reslut", json);
					msg.setData(bundle);
					handler.sendMessage(msg);
				} catch (Exception e) {
					System.out.println("~~~~~预订~~~~~~~~~~~");
					e.printStackTrace();
					// An empty message still has what 1, and its empty data gives a null result,
					// so an exception ends in the failure toast.
					handler.sendEmptyMessage(1);
				}
			}
		}.start();

	}

	/**
	 * Each call builds a new dialog. butMsg must hold at least two labels: index 0 confirms and
	 * index 1 cancels.
	 */
	public void showMyDialog(Context context, String msg, String[] butMsg) {
		dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.pp_dialog);
		pp_dialog_addres = (EditText) dialog
				.findViewById(R.id.pp_dialog_addres);
		phone = (EditText) dialog.findViewById(R.id.pp_dialog_ophone);
		ophone = phone.getText().toString();
		content = (TextView) dialog.findViewById(R.id.pp_dialog_msg);
		first = (Button) dialog.findViewById(R.id.dialog_button_first);
		second = (Button) dialog.findViewById(R.id.dialog_button_second);
		content.setText(msg);
		first.setText(butMsg[0]);
		second.setText(butMsg[1]);
		second.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		first.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: empty address, empty phone, then length and pattern. Only
				// the first failing field gets an error and the dialog stays open for another try.
				ophone = phone.getText().toString();
				if ("".equals(pp_dialog_addres.getText().toString().trim())) {
					pp_dialog_addres.setError("请你输入的地址！");
				} else if (ophone.trim().length() == 0) {
					phone.setError("请输入您的手机号！");
				} else if (ophone.trim().length() != 11
						|| !isMobileNO(ophone.trim())) {
					phone.setError("您输入的手机号码的格式不正确！");
				} else {
					address = pp_dialog_addres.getText().toString().trim();
					sendOrder();
					dialog.dismiss();
				}
			}
		});

		dialog.show();

	}

	/**
	 * 验证手机格式
	 */
	public boolean isMobileNO(String mobiles) {
		// Matches 11 digits with a prefix such as 13x, 150–153, 155–159, 180 or 185–189. For
		// example, 138 followed by eight digits passes, while 154 followed by eight digits fails.
		String telRegex = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
		Pattern p = Pattern.compile(telRegex);
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

}
