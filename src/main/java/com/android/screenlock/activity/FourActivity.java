/*
 * Fourth tab page: shows the stored user name and the app version. Logout sets the "denglu"
 * preference to "false" and opens LoginActivity.
 */
package com.android.screenlock.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvazo.createtestsuopin.SzApplication;
import com.zalrorix.portals_package3468.R;

/**
 * 第四个选项卡：用户名、版本号、退出登录
 * */
public class FourActivity extends Activity implements View.OnClickListener {
	private TextView four_name, four_version;
	private Button four_logout;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.four);
		sp = getSharedPreferences("money", MODE_PRIVATE);
		four_name = (TextView) findViewById(R.id.four_name);
		four_version = (TextView) findViewById(R.id.four_version);
		four_logout = (Button) findViewById(R.id.four_logout);
		// Shows an empty string when no name has been stored by a login.
		four_name.setText(sp.getString("name", ""));
		four_version.setText(SzApplication.getInstance().getVersionName());
		four_logout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.four_logout:
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("denglu", "false");
			// commit() writes synchronously, so the logged-out flag is saved before the login
			// screen starts.
			editor.commit();
			startActivity(new Intent(this, LoginActivity.class));
			// 关闭选项卡页面
			Activity p = getParent();
			(p != null ? p : this).finish();
			break;

		default:
			break;
		}
	}
}
