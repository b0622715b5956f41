/*
 * Logs in, or registers a new name, by posting name, phone and password to the login endpoint on a
 * worker thread. The JSON reply comes back to a main-thread Handler. When "state" is "true", it
 * stores u_id, name and denglu="true" in the "money" preferences, may keep the credentials in the
 * local user database, opens MainActivitys and closes itself. Otherwise the server's "res" text is
 * shown as a toast.
 */
package com.android.screenlock.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.screenlock.util.ConnectWeb;
import com.android.screenlock.util.UserSqlite;
import com.elvazo.createtestsuopin.MainActivitys;
import com.zalrorix.portals_package3468.R;

import org.json.JSONObject;

/**
 * 登录：新用户名即注册
 * */
public class LoginActivity extends Activity implements View.OnClickListener {
	private EditText login_name, login_phone, login_password;
	private Button login_submit;
	/**
	 * These are set in onClick and read by the worker thread and the Handler, so they hold the
	 * values from the most recent submit.
	 */
	private String name, phone, password;
	private ProgressDialog proDia;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		sp = getSharedPreferences("money", MODE_PRIVATE);
		login_name = (EditText) findViewById(R.id.login_name);
		login_phone = (EditText) findViewById(R.id.login_phone);
		login_password = (EditText) findViewById(R.id.login_password);
		login_submit = (Button) findViewById(R.id.login_submit);
		login_submit.setOnClickListener(this);
		proDia = new ProgressDialog(this);
		proDia.setMessage("请稍后...");
		proDia.setCancelable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_submit:
			name = login_name.getText().toString().trim();
			phone = login_phone.getText().toString().trim();
			password = login_password.getText().toString().trim();
			// Fields are checked in the order name, phone, password. Only the first empty one gets
			// an error, and nothing is sent until all three are non-empty.
			if (name.length() == 0) {
				login_name.setError("请输入用户名！");
			} else if (phone.length() == 0) {
				login_phone.setError("请输入手机号！");
			} else if (password.length() == 0) {
				login_password.setError("请输入密码！");
			} else {
				login();
			}
			break;

		default:
			break;
		}
	}

	private void login() {
		proDia.show();
		final Handler handlers = new Handler() {
			public void handleMessage(Message msg) {
				proDia.dismiss();
				String res = msg.getData().getString("reslut");
				try {
					JSONObject object = new JSONObject(res);
					if ("true".equals(object.getString("state"))) {
						// On success "res" is an object holding u_id and u_name. On failure it is
						// a plain message string, which the else branch shows.
						JSONObject user = object.getJSONObject("res");
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("u_id", user.getString("u_id"));
						editor.putString("name", user.getString("u_name"));
						editor.putString("denglu", "true");
						// These are saved before MainActivitys starts, so screens that read these
						// keys see the new user.
						editor.commit();
						UserSqlite userSqlite = new UserSqlite(LoginActivity.this);
						// The credentials are written to the local database only when select(name)
						// returns true.
						if (userSqlite.select(name)) {
							userSqlite.save(name, phone, password);
						}
						startActivity(new Intent(LoginActivity.this, MainActivitys.class));
						finish();
					} else {
						Toast.makeText(LoginActivity.this, object.getString("res"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// This is also reached when the reply is null, is not JSON, or lacks an
					// expected key.
					Toast.makeText(LoginActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				String res = ConnectWeb.sendPost("http://203.0.113.10/suoping/sp/login",
						new String[] { "u_name", "u_phone", "u_password" },
						new String[] { name, phone, password });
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
