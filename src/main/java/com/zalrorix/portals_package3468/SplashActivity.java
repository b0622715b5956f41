/*
 * Shows the splash screen and, if a network connection is active, fades the layout in and starts
 * the main screen after two seconds. With no connection it shows a dialog whose button opens the
 * wireless settings instead of continuing.
 */
package com.zalrorix.portals_package3468;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.bean.GuideTimes;

public class SplashActivity extends Activity {

	private final String TAG = "MainActivity";
	private LinearLayout mLinearLayout;

	private GuideTimes gt;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
	}

	@Override
	protected void onResume() {
		mLinearLayout = (LinearLayout) findViewById(R.id.LinearLayout01);
		// The check runs in onResume, so returning from the settings screen repeats it and
		// continues to the main screen once a connection exists.
		if (isNetWorkConnected()) {

			AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
			// The fade and the delayed start both last 2000 ms, so the hand-off comes as the fade
			// ends.
			aa.setDuration(2000);
			mLinearLayout.setAnimation(aa);
			mLinearLayout.startAnimation(aa);
			// 延时2.0秒执行
			new Handler().postDelayed(new LoadMainTabTask(), 2000);
		} else {
			TextView msg = new TextView(SplashActivity.this);
			msg.setText("当前没有可用网络，请设置网络！");
			new AlertDialog.Builder(SplashActivity.this)
					.setTitle("网络状态提示：").setView(msg)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
						}
					}).create().show();
		}
		super.onResume();
	}

	private boolean isNetWorkConnected() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		}
		return false;
	}

	// 延时启动启动Activity任务
	private class LoadMainTabTask implements Runnable {

		@Override
		public void run() {
			checked();
		}

		private void checked() {
			try {
				Intent intent = new Intent(SplashActivity.this,
						MainActivity.class);
				startActivity(intent);
				// finish drops the splash from the back stack, so Back from the main screen does
				// not return here.
				SplashActivity.this.finish();
			} catch (Exception e) {
				Log.i(TAG, "guide.xml文件读取失败！");
			}

		}

	}
}
