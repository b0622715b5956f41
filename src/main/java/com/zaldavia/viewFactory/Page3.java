/*
 * Shows a pull-to-refresh list of entries loaded from a web service and opens a details screen for
 * a tapped row. init inflates the layout once, then findView wires the list, a spinner dialog and
 * an adapter bound to superList, and starts asynLoad. asynLoad posts the request on a worker
 * thread and hands the result to a Handler on the UI thread, which replaces superList's contents
 * and notifies the adapter. onRefresh clears the rows and repeats the same load.
 */
package com.zaldavia.viewFactory;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalrorix.portals_package3468.CooperationDetailsActivity;
import com.zalrorix.portals_package3468.R;
import com.zaldavia.adapter.CooperationAdapters;
import com.zaldavia.util.ConnectWeb;
import com.zaldavia.util.NetCheckTool;
import com.zaldavia.util.RTPullListView;
import com.zaldavia.util.StaticMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Page3 implements RTPullListView.OnRefreshListener{
	private Context context;
	private LayoutInflater inflater;
	public RelativeLayout page;
	// 分页大小
	private static final int PAGE_SIZE = 10;
	private ProgressDialog mpDialog;
	private RTPullListView lv_cooperations;
	private CooperationAdapters adapter;
	/**
	 * Holds the latest response; it is null after a failed request, because the empty failure
	 * message carries no object.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();// 这个list代表的是每次请求上来的数据。
	/**
	 * The adapter is built on this same list object, so every change must happen on the UI thread
	 * and be followed by notifyDataSetChanged.
	 */
	private List<Map<String, String>> superList = new ArrayList<Map<String, String>>();

	private Button bnt_more;

	// 當前顯示的頁數
	private int currentPage = 1;
	/**
	 * 当刷新时执行的操作保存的值
	 */
	private static final int WHAT_DID_REFRESH = 1;

	/**
	 * 加载数据时执行的操作保存的值
	 */
	private static final int WHAT_DID_LOAD_DATA = 0;

	public Page3(Context con) {
		context = con;
		inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Inflates with no parent, so whoever calls this must attach page to a container.
	 */
	public void initView() {
		page = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.mingxin, null);

	}

	/**
	 * page is reused, but findView runs on every call, so each call builds a new dialog and
	 * adapter and starts another load.
	 */
	public void init() {
		if (page == null) {
			initView();
		}
		findView();
	}

	private void findView() {
		lv_cooperations = (RTPullListView) page
				.findViewById(R.id.ming_listview);
		lv_cooperations.setonRefreshListener(this);
		mpDialog = new ProgressDialog(context);
		mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mpDialog.setMessage("正在加载...");
		mpDialog.setIndeterminate(false);
		mpDialog.setCancelable(true);
		// 初始化adapter（多次点击分页时数据将添加到superList中)
		if (NetCheckTool.isNetworkAvailable(context)) {
			// The adapter and the first load exist only when the network check passes here;
			// onRefresh relies on this adapter.
			adapter = new CooperationAdapters(context, superList);
			lv_cooperations.setAdapter(adapter);
			asynLoad();		
			}	else {
			Toast.makeText(context, "请检查网络！",
					Toast.LENGTH_LONG).show();
		}
	}

	private void asynLoad() {
		mpDialog.show();
		// The Handler is created on the calling UI thread, so handleMessage runs there, where
		// views and superList may be touched.
		final Handler umUIHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == WHAT_DID_REFRESH) {
					list = (List<Map<String, String>>) msg.obj;
					mpDialog.dismiss();
					if (list == null) {
						Toast.makeText(context, "请检查网络！", Toast.LENGTH_SHORT).show();
					} else if (list.size() != 0) {
						// Clearing before addAll means the result that arrives last replaces the
						// rows rather than being stacked onto them.
						superList.clear();// 刷新时前一次加载的结果可能先到
						superList.addAll(list);
						adapter.notifyDataSetChanged();
						// The listener is set again on each success and reads superList at tap
						// time, so it always sees the current rows.
						lv_cooperations.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// The list has one leading row before the data, so tapping
								// position 1 opens superList.get(0).
								int pos = position-1;
								Intent intent = new Intent(context,
										CooperationDetailsActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("P_Map", superList.get(pos).get(
										"c_map"));
								bundle.putString("P_address", superList.get(pos)
										.get("c_address"));
								bundle.putString("P_date", superList.get(pos).get(
										"c_date"));
								bundle.putString("P_desc", superList.get(pos).get(
										"c_desc"));
								bundle.putString("P_linkman", superList.get(pos)
										.get("c_linkman"));
								bundle.putString("P_name", superList.get(pos).get(
										"c_name"));
								bundle.putString("P_pic", superList.get(pos).get(
										"c_pic"));
								bundle.putString("P_tel", superList.get(pos).get(
										"c_tel"));
								bundle.putString("P_url", superList.get(pos).get(
										"c_url"));
								// The coordinates keep their c_ keys, while the other fields are
								// renamed to P_ keys.
								bundle.putString("c_mLon", superList.get(pos).get(
										"c_mLon"));
								bundle.putString("c_mLat", superList.get(pos).get(
										"c_mLat"));
								intent.putExtras(bundle);
								context.startActivity(intent);
							}
						});
					}
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.obj = ConnectWeb
							.sendPost(
									"http://203.0.113.10/cqxxyl/companys/getListComs",
									new String[] { "pageCode",
											"pageSize" },
									new String[] {currentPage+ "",PAGE_SIZE + "" },
									StaticMember.PARTNER);
					umUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
					msg.what = WHAT_DID_REFRESH;
					umUIHandler.sendMessage(msg);				
				} catch (Exception e) {
					System.out.println("~~~~~明星企业线程~~~~~~~~~~~");
					e.printStackTrace();
					// An exception sends an empty message, so msg.obj is null and the handler
					// shows the network toast.
					umUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
				}
			}
		}).start();
	}
	@Override
	public void onRefresh() {
		if (NetCheckTool.isNetworkAvailable(context)) {
			if (superList!=null) {
				superList.clear();
				adapter.notifyDataSetChanged();
				asynLoad();
				// This runs right after the worker thread starts, so the refresh header closes
				// before the new data arrives.
				lv_cooperations.onRefreshComplete();
			}
		}else {
			Toast.makeText(context, "请检查网络！",
					Toast.LENGTH_LONG).show();
			lv_cooperations.onRefreshComplete();
		}
	}
}
