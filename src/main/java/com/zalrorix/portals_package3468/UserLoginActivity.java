/*
 * Signs a user in with a name and password. The confirm button checks the network, shows a spinner
 * and posts the trimmed name and password on a background thread. That thread copies the JSON
 * reply into StaticMember's static user fields and sends a Message with what=1 on success or 0 on
 * failure. A main-thread Handler reads it, saves the login to private preferences and closes the
 * screen, or shows an error toast. The other buttons open registration or close the screen.
 */
package com.zalrorix.portals_package3468;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zaldavia.util.ApplicationList;
import com.zaldavia.util.ConnectWeb;
import com.zaldavia.util.NetCheckTool;
import com.zaldavia.util.StaticMember;

import org.json.JSONObject;

public class UserLoginActivity extends Activity implements OnClickListener {

	private Button loginSure, loginRegist, loginBack;
	private EditText userNameEdit, pswEdit;
	private String userName, psw;
	private ProgressDialog proDia;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.portal_user_login);
		ApplicationList.getInstance().addActivity(this);
		// Order matters: listen() uses the buttons found by findView(), and init() must build the
		// dialog before any click can reach loginByUser().
		findView();
		init();
		listen();
	}

	private void findView() {
		loginSure = (Button) findViewById(R.id.portal_login_sure);
		loginRegist = (Button) findViewById(R.id.portal_login_regist);
		loginBack = (Button) findViewById(R.id.portal_login_back);
		userNameEdit = (EditText) findViewById(R.id.portal_login_name);
		pswEdit = (EditText) findViewById(R.id.portal_login_password);
	}

	private void init() {
		proDia = new ProgressDialog(this);
		proDia.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		proDia.setTitle(null);
		proDia.setMessage("请稍后...");
		// The user can dismiss the spinner with back, but the request keeps running, and its
		// handler may still save the login and finish the screen.
		proDia.setCancelable(true);
	}

	private void listen() {
		loginSure.setOnClickListener(this);
		loginRegist.setOnClickListener(this);
		loginBack.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.portal_login_sure:
			// Only login needs the network, so only this branch checks it.
			if (NetCheckTool.isNetworkAvailable(UserLoginActivity.this)) {
				loginByUser();
			} else {
				Toast.makeText(UserLoginActivity.this, "请检查网络！",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.portal_login_regist:
			startActivity(new Intent(this, UserRegisteActivity.class));
			break;
		case R.id.portal_login_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void loginByUser() {
		userName = userNameEdit.getText().toString().trim();
		psw = pswEdit.getText().toString().trim();
		proDia.show();
		// Created in onClick on the main thread, so handleMessage runs there, where touching
		// views, the dialog and finish() is allowed.
		final Handler hand = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				proDia.dismiss();
				if (msg.what == 1) {
					// 保存登录信息：用户名;密码(留空，不存明文密码);0;0;用户ID
					SharedPreferences sp = getSharedPreferences("Login_info",
							Context.MODE_PRIVATE);
					Editor editor = sp.edit();
					// Stored as name, an empty password slot, two zeros and the ID; for example
					// user alice with ID 42 gives "alice;;0;0;42".
					editor.putString("Login_info", userName + ";"
							+ ";0;0;" + StaticMember.UserID);
					editor.commit();
					Toast.makeText(getApplicationContext(), "登录成功！",
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(getApplicationContext(), "用户名或密码错误！",
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					String json = ConnectWeb.sendPost(
							"http://203.0.113.10/cqxxyl/users/login",
							new String[] { "u_name", "u_password" },
							new String[] { userName, psw });
					System.out.println("---->>>>" + json);
					// A null reply, or a body that is the quoted text "null", counts as wrong
					// credentials; anything else must parse as a JSON object.
					if (json != null && !json.trim().equals("\"null\"")) {
						JSONObject object = new JSONObject(json);
						// The static fields are set one at a time, so a missing key or a
						// non-numeric u_id throws after the earlier fields have already changed,
						// and the result is still reported as failure.
						StaticMember.UserID = Integer.parseInt(object
								.getString("u_id").trim());
						StaticMember.UserName = object.getString("u_name");
						StaticMember.UserEmail = object.getString("u_email");
						StaticMember.UserPassword = psw;
						msg.what = 1;
					} else {
						msg.what = 0;
					}
				} catch (Exception e) {
					System.out.println("~~~~~~~~~login~~~~~~~~~~~~~~");
					e.printStackTrace();
					msg.what = 0;
				}
				// A message is sent on every path, so the spinner is always dismissed.
				hand.sendMessage(msg);
			}
		}.start();
	}

}
