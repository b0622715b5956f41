package com.android.screenlock.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.screenlock.adapter.Page2Adapter;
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
 * 虚拟商品
 * */
public class XuNiShangPinActivity extends Activity implements View.OnClickListener {
	private ImageView xuliback;
	private RTPullListView xuli_listview;
	private Page2Adapter adpter;
	private List<Map<String, String>> listW = new ArrayList<Map<String, String>>();
	private Stack<ProgressDialog> stackProgressDialogs = new Stack<ProgressDialog>();
	private ProgressDialog progressDialog;
	private ProgressDialog mpDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xuli);
		findview();
		setLister();
		initdata();
	}

	private void findview() {
		xuliback = (ImageView) findViewById(R.id.xuliback);
		xuli_listview = (RTPullListView) findViewById(R.id.xuli_listview);

	}

	private void setLister() {
		xuliback.setOnClickListener(this);
	}

	/**
	 * Loads the list only when a network is reported. Otherwise it shows a toast and never opens a
	 * waiting dialog.
	 */
	private void initdata() {
		if (NetCheckTool.isNetworkAvailable(XuNiShangPinActivity.this)) {

			showWaiting();
			// Created on the UI thread, so handleMessage runs there. Only this thread may touch
			// the list view and dialogs.
			final Handler handlers = new Handler() {
				public void handleMessage(Message msg) {
					if (msg.what == 1) {
						// A null obj means the request failed or threw. The failure path sends an
						// empty message with what 1.
						listW = (List<Map<String, String>>) msg.obj;
						if (listW == null) {// 请求失败：提示，列表留空
							Toast.makeText(XuNiShangPinActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
							listW = new ArrayList<Map<String, String>>();
						}
						adpter = new Page2Adapter(XuNiShangPinActivity.this,
								listW);
						xuli_listview.setAdapter(adpter);
						xuli_listview.setVisibility(View.VISIBLE);
						xuli_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
													View arg1, int position, long arg3) {
								// Clicked positions are one ahead of listW indexes, so position 1
								// reads listW.get(0).
								int ip = position - 1;
								Intent i = new Intent(XuNiShangPinActivity.this,
										ProductDetaiLActivity.class);
								Bundle b = new Bundle();
								b.putString("name", listW.get(ip).get("p_title"));
								b.putString("price", listW.get(ip).get("p_price"));
								b.putString("p_id", listW.get(ip).get("p_id"));
								b.putString("js", listW.get(ip).get("p_info"));
								b.putString("sm", listW.get(ip).get("p_use_info"));
								i.putExtras(b);
								startActivity(i);
							}
						});
					}
					// Runs for every message, closing the dialog opened by showWaiting before the
					// request started.
					hideWaiting();

				}
			};
			// The POST runs off the UI thread. Its result reaches the UI only through handlers.
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Message msg = new Message();
						msg.obj = ConnectWeb
								.sendPost(
										"http://203.0.113.10/suoping/sp/getProjectsByType",
										new String[] { "p_type" },
										new String[] { "1" }, StaticMember.XuNiShop);
						msg.what = 1;
						handlers.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						// Same what code as success but with a null obj, so the handler falls into
						// the toast-and-empty-list branch and still hides the dialog.
						handlers.sendEmptyMessage(1);
					}
				}
			});
			thread.start();
		} else {
			Toast.makeText(XuNiShangPinActivity.this, "请检查网络！",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xuliback:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Each call pushes one dialog. Each hideWaiting pops one, so calls must stay paired.
	 */
	protected void showWaiting() {
		ProgressDialog pd = ProgressDialog.show(XuNiShangPinActivity.this, "",
				"");
		pd.setContentView(R.layout.progress_layout);
		pd.setCancelable(true);
		stackProgressDialogs.push(pd);
	}

	protected void hideWaiting() {
		// Extra hides with nothing shown do nothing. Errors from dismissing are swallowed.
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
