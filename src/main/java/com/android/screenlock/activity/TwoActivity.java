package com.android.screenlock.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.android.screenlock.util.NetCheckTool;
import com.zalrorix.portals_package3468.R;
import com.elvazo.createtestsuopin.BaseActivity;

import java.util.Stack;

/**
 * Shows the system content after a fixed two-second wait behind a progress dialog.
 */
public class TwoActivity extends BaseActivity {
	private ProgressDialog progressDialog;
	private Stack<ProgressDialog> stackProgressDialogs = new Stack<ProgressDialog>();
	private ScrollView srow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twoxitomg);
		// Without network, the views are not looked up and srow is never made visible.
		if(NetCheckTool.isNetworkAvailable(this)){
		findview();
		indata();
	}else{
		Toast.makeText(this, "请检查网络！", Toast.LENGTH_LONG).show();
	}
	}
private void findview(){
	srow=(ScrollView) this.findViewById(R.id.xitongcon);
}
	private void indata() {
		showWaiting();
		// Created on the main thread, so handleMessage may show srow and dismiss the dialog.
		final Handler handlers = new Handler() {
			public void handleMessage(Message msg) {
				srow.setVisibility(View.VISIBLE);
				hideWaiting();
			};
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The two-second delay runs on the worker thread, so the progress dialog keeps
					// drawing meanwhile.
					Thread.sleep(2000);
					Message msg = new Message();
					msg.what = 1;
					Bundle bundles = new Bundle();
					bundles.putString("reslut", "");
					msg.setData(bundles);
					handlers.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	

	@Override
	protected void showWaiting() {
		ProgressDialog pd = ProgressDialog.show(this, "", "");
		pd.setContentView(R.layout.progress_layout);
		pd.setCancelable(true);
		stackProgressDialogs.push(pd);
	}
	
	@Override
	protected void hideWaiting() {
		if (stackProgressDialogs.size() != 0) {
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
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
