/*
 * Shows the user-center menu, with entries for orders, account management, logout and back. Logout
 * rewrites the stored Login_info value with its fifth field set to -1, clears StaticMember.UserID
 * to the same value, and then replaces this screen with the login screen.
 */
package com.zalrorix.portals_package3468;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zaldavia.util.ApplicationList;
import com.zaldavia.util.StaticMember;

public class UserCenterActivity extends Activity implements OnClickListener {

	private static final String TAG = "UserCenterActivity";
	private LinearLayout ll_user_order;
	private LinearLayout ll_user_manager;
	private LinearLayout ll_user_exit;
	private Button bnt_back;

	private SharedPreferences sp;
	private Editor editor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center);
		ApplicationList.getInstance().addActivity(this);
		findView();
		listen();
	}

	private void findView() {
		ll_user_order = (LinearLayout) this.findViewById(R.id.ll_user_order);
		ll_user_manager = (LinearLayout) this
				.findViewById(R.id.ll_user_manager);
		ll_user_exit = (LinearLayout) this.findViewById(R.id.ll_user_exit);
		bnt_back = (Button) this.findViewById(R.id.usercenter_back);
	}

	private void listen() {
		ll_user_order.setOnClickListener(this);
		ll_user_manager.setOnClickListener(this);
		ll_user_exit.setOnClickListener(this);
		bnt_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.usercenter_back:
			finish();
			break;
		case R.id.ll_user_order:
			Intent intent = new Intent(this, UserProductOrderActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_user_manager:
			Intent intent1 = new Intent(this, UserManagerActivity.class);
			startActivity(intent1);
			break;
		case R.id.ll_user_exit:
			Log.i(TAG, "----------kkkkkk-11-->>>>");
			sp = getSharedPreferences("Login_info", Context.MODE_PRIVATE);
			// The stored value holds five semicolon-separated fields, the last being the user ID.
			// The default stands for no saved login, with an ID of -1.
			String share = sp.getString("Login_info",
					"null;null;0;0;-1");
			Log.i(TAG, "----------kkkkkk-22-->>>>");
			String[] shareGet = share.split(";");
			// The stored value must have at least five fields with an integer last field, or this
			// line throws. The parsed ID is replaced by -1 just below.
			StaticMember.UserID = Integer.parseInt(shareGet[4].trim());
			// 清除登录信息
			Log.i(TAG, "----------kkkkkk-33-->>>>");
			StaticMember.UserID = -1;
			String f0 = shareGet[0].trim();
			String f1 = shareGet[1].trim();
			String f2 = shareGet[2].trim();
			String f3 = shareGet[3].trim();
			Log.i(TAG, "----------kkkkkk--->>>>");
			// Only the ID field changes. For example, a;b;1;2;42 is written back as a;b;1;2;-1.
			String login_info = f0 + ";" + f1
					+ ";" + f2 + ";" + f3 + ";"
					+ -1;
			editor = sp.edit();
			editor.putString("Login_info", login_info);
			// commit writes synchronously, so the cleared ID is saved before the login screen
			// starts.
			editor.commit();
			Log.i(TAG, "------------->>>>-aaa---------------" + login_info
					+ "");
			System.out.println("---------->>>>>>" + login_info + "");
			Intent intent2 = new Intent(this, UserLoginActivity.class);
			startActivity(intent2);
			finish();
			break;
		}
	}
}
