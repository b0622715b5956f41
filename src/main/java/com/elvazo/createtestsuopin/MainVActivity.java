package com.elvazo.createtestsuopin;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.screenlock.activity.MgAccountActivity;
import com.android.screenlock.activity.ShiWuActivity;
import com.android.screenlock.activity.TiXianActivity;
import com.android.screenlock.activity.XuNiShangPinActivity;
import com.android.screenlock.util.ConnectWeb;
import com.android.screenlock.util.NetCheckTool;
import com.zalrorix.portals_package3468.MainActivity;
import com.zalrorix.portals_package3468.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Stack;

import org.json.JSONObject;

/**
 * Home screen. It shows the balances cached in the "money" preferences and refreshes them from the
 * server on every resume.
 */
public class MainVActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout xunib,ayingyback,shiwub,tixianb,aboutb;
	private TextView souuser,totalone,totaltwo,current;
	private Button amain_mgaccount, set_mgaccount;
	private ProgressDialog progressDialog;
    private Stack<ProgressDialog> stackProgressDialogs = new Stack<ProgressDialog>();
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainv);

		// Must run before findView(), which reads "name" from these preferences.
		sp = getSharedPreferences("money", MODE_PRIVATE);
		findView();
		setLinter();
		
		totalone = (TextView) findViewById(R.id.totalone);
		totaltwo = (TextView) findViewById(R.id.totaltwo);
		current = (TextView) findViewById(R.id.current);

		// Registered once here and unregistered in onDestroy(), so the two calls must stay paired.
		registerComponent();
		// 开启LockService
		startService(new Intent(this, LockService.class));
	    
	}

	/**
	 * Fetches the user totals on a worker thread and posts the reply to a Handler. This is called
	 * only from onResume(), so the Handler binds to the main looper and may touch views.
	 */
	private void initdata() {

		if (NetCheckTool.isNetworkAvailable(this)) {
			// Each call pushes one dialog, and every path through the handler pops exactly one.
			showWaiting();
			final Handler handlers = new Handler() {

				@Override
				public void handleMessage(Message msg) {

					// The key "reslut" must match the one written by the worker thread below.
					String res = msg.getData().getString("reslut");
					try {
						org.json.JSONObject object = new org.json.JSONObject(
								res);
						if ("true".equals(object.getString("state"))) {


							totalone.setText(object.getJSONObject("res")
									.getString("u_sy_now"));

							totaltwo.setText(object.getJSONObject("res")
									.getString("u_sy_nums"));
							// Only u_sy_now is cached, as "totalone". u_sy_nums is shown but not
							// stored.
							editor = sp.edit();
							editor.putString("totalone", object.getJSONObject("res")
									.getString("u_sy_now"));
							editor.commit();
							hideWaiting();
						} else {

							hideWaiting();
							Toast.makeText(MainVActivity.this, "网络异常！",
									Toast.LENGTH_LONG).show();

						}
					} catch (Exception e) {// res为null(网络不通)或不是JSON
						e.printStackTrace();
						hideWaiting();
						Toast.makeText(MainVActivity.this, "网络异常！",
								Toast.LENGTH_LONG).show();
					}

				}

	 };
	 new Thread(new Runnable() {
		 
		
			@Override
			public void run() {
				try {


				        String url = "http://203.0.113.10/suoping/sp/getUserSy";
	
							String[] keys = { "u_id" };
							// Sends "0" when no u_id has been stored.
							String[] values = { sp.getString("u_id", "0") };
	
							String res = ConnectWeb.sendPost(url, keys,
									values);
							Message msg = new Message();
							msg.what = 1;
							Bundle bundles = new Bundle();
							bundles.putString("reslut", res);
							msg.setData(bundles);
							handlers.sendMessage(msg);

				} catch (Exception e) {

					System.out.println("~~~~~~~~~~滚动片异常~~~~~~~~~~~");
					e.printStackTrace();
					// The empty message has no "reslut" extra, so the handler fails to parse it
					// and still hides the dialog in its catch branch.
					handlers.sendEmptyMessage(1);

				}

			}
	}).start();
	
	} else {
		Toast.makeText(MainVActivity.this, "网络不稳定！", Toast.LENGTH_LONG).show();
	}

}

	

	private void findView() {
		souuser = (TextView) findViewById(R.id.souuser);
		// An empty name still shows the trailing colon.
		souuser.setText(sp.getString("name", "")+":");
		xunib = (RelativeLayout) findViewById(R.id.xunib);
		ayingyback = (RelativeLayout) findViewById(R.id.yingyback);
		shiwub = (RelativeLayout) findViewById(R.id.shiwub);
		tixianb = (RelativeLayout) findViewById(R.id.tixianb);
		aboutb = (RelativeLayout) findViewById(R.id.aboutb);
		amain_mgaccount = (Button) findViewById(R.id.main_mgaccount);
		set_mgaccount = (Button) findViewById(R.id.set_mgaccount);
		
	
	}

	private void setLinter() {
		xunib.setOnClickListener(this);
		shiwub.setOnClickListener(this);
		tixianb.setOnClickListener(this);
		aboutb.setOnClickListener(this);
		ayingyback.setOnClickListener(this);
		amain_mgaccount.setOnClickListener(this);
		set_mgaccount.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xunib:
			startActivity(new Intent(this, XuNiShangPinActivity.class));
			
			break;
		case R.id.shiwub:
			startActivity(new Intent(this, ShiWuActivity.class));
			
			break;
		case R.id.tixianb:
			startActivity(new Intent(this, TiXianActivity.class));
			
			break;
		case R.id.yingyback:
			startActivity(new Intent(this, MgAccountActivity.class));
			
			break;
		case R.id.aboutb:
			startActivity(new Intent(this, MainActivity.class));
			
			break;
		default:
			break;
		}
	}

	/*
	 * 注册广播接收者
	 */
	private void registerComponent() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.elvazo.createtestsuopin.LockService");
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(mBatteryInfoReceiver, filter);
	}

	/*
	 * BatteryInfoReceiver:广播接收者
	 */
	private BroadcastReceiver mBatteryInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				intent.getIntExtra("status", -1);
				intent.getIntExtra("level", 0);
				intent.getIntExtra("scale", 100);
			} else if (Intent.ACTION_TIME_TICK.equals(action)) {
			} else if ("com.elvazo.createtestsuopin.LockService".equals(action)) {
			}
		}
	};

	
	@Override
	public void onBackPressed() {

		// exitTime starts at 0, so the first press always shows the toast. A second press within
		// 2000 ms ends the process.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(getApplicationContext(),
					"再按一次退出", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());
		}

	}

	// 禁止某些键盘事件
	private boolean disableKeycode(int keyCode, KeyEvent event) {
		// Reports back as handled so it is swallowed. All other keys get the default handling.
		int key = event.getKeyCode();
		boolean ret = false;
		switch (key) {
		case KeyEvent.KEYCODE_BACK:
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	@Override
	public void onResume() {
		super.onResume();
		// "current" holds only today's amount. When the stored yyyy-MM-dd differs from today, or
		// is missing (default "0"), it resets to 0.00 and today's date is stored.
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(d);
		if (date.equals(sp.getString("date", "0"))) {
			current.setText(sp.getString("current", "0.00"));
		} else {
			current.setText("0.00");
			editor = sp.edit();
			editor.putString("current", "0.00");
			editor.putString("date", date);
			editor.commit();
		}
		
		initdata();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mBatteryInfoReceiver);
		super.onDestroy();
	}
	
	/**
	 * Dialogs are stacked so overlapping waits close one at a time, newest first.
	 */
	protected void showWaiting() {
		ProgressDialog pd = ProgressDialog.show(this, "", "");
		pd.setContentView(R.layout.progress_layout);
		pd.setCancelable(true);
		stackProgressDialogs.push(pd);
	}

	protected void hideWaiting() {
		// With nothing pushed, an extra hide call does nothing.
		if (stackProgressDialogs.size() == 0) {
			return;
		}
		try {
			progressDialog = stackProgressDialogs.pop();
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog.cancel();
			}
		} catch (Exception e) {
		}
	}
}
