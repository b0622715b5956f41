/*
 * Redeems a product for the logged-in user. The screen shows the price passed in the launching
 * intent and collects a contact string. It then posts the user id, product id and contact to the
 * order endpoint on a background thread. The reply returns to a Handler on the main thread, which
 * parses it as JSON and shows a success or failure toast. The user id is read from the "money"
 * preferences, which LoginActivity fills in.
 */
package com.android.screenlock.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.screenlock.util.ConnectWeb;
import com.zalrorix.portals_package3468.R;

import org.json.JSONObject;

/**
 * 兑换商品：填写联系方式，从余额中扣除商品价格
 * */
public class DingDanActivity extends Activity implements View.OnClickListener {
	private TextView dingdan_price;
	private EditText dingdan_cont;
	private Button dingdan_submit;
	/**
	 * p_id is set from the intent in onCreate, and cont is set in onClick just before addOrder;
	 * the worker thread reads both fields.
	 */
	private String p_id, cont;
	private ProgressDialog proDia;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dingdan);
		// This is the same preference file that LoginActivity writes u_id and name into after a
		// successful login.
		sp = getSharedPreferences("money", MODE_PRIVATE);
		Bundle bundle = getIntent().getExtras();
		p_id = bundle.getString("p_id");
		dingdan_price = (TextView) findViewById(R.id.dingdan_price);
		dingdan_cont = (EditText) findViewById(R.id.dingdan_cont);
		dingdan_submit = (Button) findViewById(R.id.dingdan_submit);
		dingdan_price.setText(bundle.getString("price"));
		dingdan_submit.setOnClickListener(this);
		proDia = new ProgressDialog(this);
		proDia.setMessage("请稍后...");
		proDia.setCancelable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dingdan_submit:
			// The text is trimmed, so input of only spaces counts as empty and shows the field
			// error instead of sending an order.
			cont = dingdan_cont.getText().toString().trim();
			if (cont.length() == 0) {
				dingdan_cont.setError("请输入联系方式！");
			} else {
				addOrder();
			}
			break;

		default:
			break;
		}
	}

	private void addOrder() {
		proDia.show();
		// The Handler is created on the UI thread, so handleMessage runs there and may dismiss the
		// dialog and show toasts. Any reply whose "res" field is not exactly the string "true" is
		// reported as insufficient balance. A null or non-JSON reply lands in the catch and shows
		// a network error.
		final Handler handlers = new Handler() {
			public void handleMessage(Message msg) {
				proDia.dismiss();
				String res = msg.getData().getString("reslut");
				try {
					JSONObject object = new JSONObject(res);
					if ("true".equals(object.getString("res"))) {
						Toast.makeText(DingDanActivity.this, "兑换成功！", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(DingDanActivity.this, "余额不足！", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(DingDanActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				String res = ConnectWeb.sendPost("http://203.0.113.10/suoping/sp/addOrder",
						new String[] { "o_u_id", "o_p_id", "o_cont" },
						new String[] { sp.getString("u_id", "0"), p_id, cont });
				Message msg = new Message();
				msg.what = 1;
				Bundle bundles = new Bundle();
				bundles.putString("reslut", res);
				msg.setData(bundles);
				handlers.sendMessage(msg);
			}
		}).start();
	}
}
