package com.elvazo.createtestsuopin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.screenlock.activity.LoginActivity;
import com.zalrorix.portals_package3468.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Seeds default values in the "money" preferences, fades the logo in, then routes by the login
 * flag.
 */
public class SplashActivity extends Activity {

	private AlphaAnimation aa;
	private LinearLayout mLinearLayout;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
	}

	

	

	@Override
	protected void onResume() {
		// When offline only the dialog is shown. Coming back from the settings screen runs
		// onResume() again and retries.
		if (isNetWorkConnected()) {
			sp = getSharedPreferences("money", MODE_PRIVATE);
			editor = sp.edit();
			// "0" is the default for a missing key, so these defaults are written only when no
			// total has been stored.
			if ("0".equals(sp.getString("totalone", "0"))) {
				editor.putString("totalone", "0.00");
				editor.putString("totaltwo", "0.00");
		    	editor.putString("current", "0.00");
				editor.commit();
			}
				// Seeds the date so MainVActivity's daily reset has a value to compare against.
				if ("0".equals(sp.getString("date", "0"))) {
					Date d = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String date = sdf.format(d);
					editor.putString("date", date);
					editor.commit();
				}
			mLinearLayout = (LinearLayout) findViewById(R.id.LinearLayout01);
			aa = new AlphaAnimation(0.3f, 1.0f);
			aa.setDuration(2000);
			mLinearLayout.setAnimation(aa);

			mLinearLayout.startAnimation(aa);
			new Thread(new Runnable() {
				@Override
				public void run() {

					try {
						// 2500 ms is longer than the 2000 ms fade, so the animation finishes
						// before the screen switches.
						Thread.sleep(2500);

						// A missing "denglu" counts as logged out. Any value other than "false"
						// goes to MainActivitys.
						if ("false".equals(sp.getString("denglu", "false"))) {
							startActivity(new Intent(SplashActivity.this,LoginActivity.class));

							SplashActivity.this.finish();
						} else {
							startActivity(new Intent(SplashActivity.this, MainActivitys.class));
							SplashActivity.this.finish();				
						}

					} catch (InterruptedException e) {

						e.printStackTrace();
					}
				}
 
			}).start();
		} else {
			TextView msg = new TextView(SplashActivity.this);
			msg.setText("当前没有可用网络，请设置网络！");
			new AlertDialog.Builder(SplashActivity.this)
					.setTitle("网络状态提示：")
					.setView(msg)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									startActivity(new Intent(
											Settings.ACTION_WIRELESS_SETTINGS));
								}
							}).create().show();
		}
		super.onResume();
	}

	private boolean isNetWorkConnected() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

}
