/*
 * Shows the signed-in user's name and email, read once from StaticMember's static fields when the
 * screen is created, plus a back button that closes the screen.
 */
package com.zalrorix.portals_package3468;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldavia.util.ApplicationList;
import com.zaldavia.util.StaticMember;

//账户管理：当前登录用户的信息
public class UserManagerActivity extends Activity implements View.OnClickListener {

	private Button bnt_back;
	private TextView tv_name, tv_email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.portal_user_manager);
		ApplicationList.getInstance().addActivity(this);
		bnt_back = (Button) findViewById(R.id.portal_manager_back);
		tv_name = (TextView) findViewById(R.id.portal_manager_name);
		tv_email = (TextView) findViewById(R.id.portal_manager_email);
		tv_name.setText(StaticMember.UserName);
		tv_email.setText(StaticMember.UserEmail);
		bnt_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back button has this listener, so any click here means close.
		finish();
	}
}
