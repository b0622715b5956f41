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

import com.android.screenlock.adapter.Page3Adapter;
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
 * Lists products of type "3" and opens ProductDetaiLActivity for a tapped row.
 */
public class TiXianActivity extends Activity implements View.OnClickListener {
	private ImageView tixianback;
	private RTPullListView tixian_listview;
	private Page3Adapter adpter;
	private List<Map<String, String>> listW = new ArrayList<Map<String, String>>();
	private ProgressDialog progressDialog;
	private Stack<ProgressDialog> stackProgressDialogs = new Stack<ProgressDialog>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tixian);
		findview();
		setLister();
		initdata();
		
	}
	private void findview(){
		tixianback= (ImageView) this.findViewById(R.id.tixianback);
		tixian_listview=(RTPullListView) this.findViewById(R.id.tixian_listview);
	}
	private void setLister(){
		tixianback.setOnClickListener(this);
	}
	/**
	 * Fetches the products off the main thread. With no network, only a toast appears and the list
	 * gets no adapter or click listener.
	 */
	private void initdata(){
		if(NetCheckTool.isNetworkAvailable(this)){
			showWaiting();
			// Created on the main thread, so handleMessage runs there and may touch views. msg.obj
			// holds the list, or null from the failure path.
			final Handler handlers = new Handler(){
				public void handleMessage(Message msg) {
					listW = (List<Map<String, String>>) msg.obj;
					if (listW == null) {// 请求失败：提示，列表留空
						Toast.makeText(TiXianActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
						listW = new ArrayList<Map<String, String>>();
					}
					adpter = new Page3Adapter(TiXianActivity.this, listW);
					tixian_listview.setAdapter(adpter);
					tixian_listview.setVisibility(View.VISIBLE);
					// The listener is set only once data has arrived, so rows cannot be opened
					// before then.
					tixian_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							// The click position is reduced by one to index listW, which assumes
							// one row precedes the data rows. For example, the third row (arg2 =
							// 2) opens listW entry 1.
							int position =arg2-1;
							Intent intent=new Intent(TiXianActivity.this,ProductDetaiLActivity.class);
							Bundle bundle=new Bundle();
							// These keys must match the ones ProductDetaiLActivity reads: name,
							// price, p_id, js and sm.
							bundle.putString("name", listW.get(position).get("p_title"));
							bundle.putString("price", listW.get(position).get("p_price"));
							bundle.putString("p_id", listW.get(position).get("p_id"));
							bundle.putString("js", listW.get(position).get("p_info"));
							bundle.putString("sm", listW.get(position).get("p_use_info"));
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
					hideWaiting();
				};
			};
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
							Message msg = new Message();
							msg.obj=ConnectWeb.sendPost("http://203.0.113.10/suoping/sp/getProjectsByType", new String[]{"p_type"}, new String[]{"3"}, StaticMember.TiXian);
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
		case R.id.tixianback:
			this.finish();
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Each call pushes one dialog, which exactly one hideWaiting call must pop.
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
