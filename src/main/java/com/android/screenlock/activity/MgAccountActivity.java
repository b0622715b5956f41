package com.android.screenlock.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.screenlock.adapter.Page4Adapter;
import com.android.screenlock.util.ConnectWeb;
import com.android.screenlock.util.NetCheckTool;
import com.android.screenlock.util.RTPullListView;
import com.android.screenlock.util.StaticMember;
import com.zalrorix.portals_package3468.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Lists the current user's orders. They are loaded once, in onCreate, from the server.
 */
public class MgAccountActivity extends Activity implements View.OnClickListener {
	private RTPullListView order_listview;
	private Page4Adapter adpter;
	private List<Map<String, String>> listW = new ArrayList<Map<String, String>>();
	private ProgressDialog progressDialog;
	private Stack<ProgressDialog> stackProgressDialogs = new Stack<ProgressDialog>();
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private ImageView amgaccountback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mgaccount);
		findView();
		setListen();
		initdata();
		
		
		
	}
	private void findView(){
		// The "money" preferences file holds u_id, which initdata sends as the owner of the
		// orders.
		sp = this.getSharedPreferences("money", MODE_PRIVATE);
		order_listview = (RTPullListView) this.findViewById(R.id.order_listview);
		amgaccountback = (ImageView) this.findViewById(R.id.mgaccountback);
	}
	private void setListen(){
		amgaccountback.setOnClickListener(this);
	}
	/**
	 * Fetches the orders off the main thread. With no network, only a toast appears and no adapter
	 * is set.
	 */
	private void initdata(){
		if(NetCheckTool.isNetworkAvailable(this)){
			showWaiting();
			// Created on the main thread, so handleMessage runs there and may touch views. msg.obj
			// holds the result list, or null when the worker failed.
			final Handler handlers = new Handler(){
				public void handleMessage(Message msg) {
					listW = (List<Map<String, String>>) msg.obj;
					if (listW == null) {// 请求失败：提示，列表留空
						Toast.makeText(MgAccountActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
						listW = new ArrayList<Map<String, String>>();
					}
					adpter = new Page4Adapter(MgAccountActivity.this, listW);
					order_listview.setAdapter(adpter);
					order_listview.setVisibility(View.VISIBLE);
					hideWaiting();
				};
			};
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
								Message msg = new Message();
								// When no u_id is stored, "0" is sent as the user id.
								msg.obj=ConnectWeb.sendPost("http://203.0.113.10/suoping/sp/getOrderByUid", new String[]{"u_id"}, new String[]{sp.getString("u_id", "0")}, StaticMember.Order);
								msg.what = 1;
								handlers.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						// An empty message carries a null obj, which the handler turns into the
						// toast and an empty list.
						handlers.sendEmptyMessage(1);
					}
				}
			}).start();
		}else{
			Toast.makeText(this, "请检查网络！", Toast.LENGTH_LONG).show();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mgaccountback:
			this.finish();
			break;

		default:
			break;
		}
		
	}
	/**
	 * Each call pushes one dialog, which exactly one hideWaiting call must pop. hideWaiting on an
	 * empty stack does nothing.
	 */
	protected void showWaiting() {
		ProgressDialog pd = ProgressDialog.show(this, "", "");
		pd.setContentView(R.layout.progress_layout);
		pd.setCancelable(true);
		stackProgressDialogs.push(pd);
	}
	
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

}
