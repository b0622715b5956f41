/*
 * Collects email, user name and password for a new account, checks them locally, then posts them
 * to the registration service on a worker thread. Checks stop at the first failing field and mark
 * it with setError; only when every check passes is the spinner shown and the request started. The
 * Handler reads the raw response: null shows a network toast, the quoted text "null" is reported
 * as an existing user name or email, and any other reply counts as success and closes the screen.
 */
package com.zalrorix.portals_package3468;

import android.app.Activity;
import android.app.ProgressDialog;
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

public class UserRegisteActivity extends Activity implements OnClickListener {

	private Button registSure, registCancle;
	private EditText emailEdit, userNameEdit, pswEdit, surePswEdit;
	/**
	 * Trimmed copies of the inputs, set on the main thread before the worker starts and read by it
	 * to build the request.
	 */
	private String email, userName, psw, surePsw;
	private ProgressDialog proDia;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_regist);

		ApplicationList.getInstance().addActivity(this);
		findView();
		init();
		listen();
		
	}

	private void findView() {
		registSure = (Button) findViewById(R.id.more_regist_sure);
		registCancle = (Button) findViewById(R.id.more_regist_cancle);
		emailEdit = (EditText) findViewById(R.id.more_regist_email_edit);
		userNameEdit = (EditText) findViewById(R.id.more_regist_user_edit);
		pswEdit = (EditText) findViewById(R.id.more_regist_psw_edit);
		surePswEdit = (EditText) findViewById(R.id.more_regist_sure_psw_edit);
	}

	private void init() {
		proDia = new ProgressDialog(this);
		proDia.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		proDia.setTitle(null);
		proDia.setMessage("请稍后...");
		proDia.setCancelable(true);
	}

	private void listen() {
		registSure.setOnClickListener(this);
		registCancle.setOnClickListener(this);
	
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_regist_sure:
			// Connectivity is checked first, so with no network the fields are not checked at all.
			if (NetCheckTool.isNetworkAvailable(UserRegisteActivity.this)) {
				registByUser();
			} else {
				Toast.makeText(UserRegisteActivity.this, "请检查网络！",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.more_regist_cancle:
			finish();
			break;
		default:
			break;
		}
	}

	private void registByUser() {

		email = emailEdit.getText().toString().trim();
		userName = userNameEdit.getText().toString().trim();
		psw = pswEdit.getText().toString().trim();
		surePsw = surePswEdit.getText().toString().trim();

		if (email.trim().length() == 0) {
			emailEdit.setError("请输入您的邮箱地址");
		} else if (!email.matches("[\\w[._]]+@[\\w-]+(\\.[\\w-]+)+")
				|| "".equals(email)) {
			emailEdit.setError("邮箱格式不正确");
		} else {
			if (userName.trim().length() == 0) {
				userNameEdit.setError("请输入您的用户名");
			} else if (psw.trim().length() == 0) {
				pswEdit.setError("请输入您的密码");
			} else if (psw.trim().length() < 6) {
				pswEdit.setError("密码不合要求，至少6位");
			} else if (surePsw.trim().length() == 0) {
				surePswEdit.setError("请输入您的确认密码");
			} else if (!surePsw.equals(psw)) {
				surePswEdit.setError("两次输入密码不一致");
			} else {
				proDia.show();
				final Handler hand = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						proDia.dismiss();
						if (msg.what == 1) {
							String reslut = msg.getData().getString("reslut");
							if (reslut == null) {
								Toast.makeText(getApplicationContext(),
										"请检查网络！", Toast.LENGTH_SHORT).show();
							} else if (!reslut.trim().equals("\"null\"")) {
								    Toast.makeText(getApplicationContext(),
											"注册成功！", Toast.LENGTH_SHORT).show();
								    finish();
							} else {
								Toast.makeText(getApplicationContext(),
										"用户名或者邮箱已存在,请重新注册！",
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				};
				Thread thr = new Thread() {
					public void run() {
						try {
							// Fields assigned before thr.start() are visible here, since starting
							// a thread publishes earlier writes.
							String json = ConnectWeb
									.sendPost(
											"http://203.0.113.10/cqxxyl/users/regist",
											new String[] { "u_name", "u_email",
													"u_password" }, new String[] {
													userName, email, psw });
							System.out.println("---->>>>" + json);
											Message msg = new Message();
											msg.what = 1;
											Bundle bd = new Bundle();
											bd.putString("reslut", json);
											msg.setData(bd);
											hand.sendMessage(msg);
						} catch (Exception e) {
							System.out.println("~~~~~~~~~rigerter~~~~~~~~~~~~~~");
							e.printStackTrace();
							// The empty message carries no reslut, so the handler shows the
							// network toast.
							hand.sendEmptyMessage(1);
						}
					}
				};
				thr.start();
			}
		}
	}

}
