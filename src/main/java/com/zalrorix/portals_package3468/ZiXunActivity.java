/*
 * Lists bids from a web service in a pull-to-refresh list, with three loads keyed by b_id.
 * asynLoad fetches the first page by number and records the b_id of the first and last rows.
 * Reaching the bottom sends the last b_id and appends the reply, and pulling down sends the first
 * b_id and inserts the reply at the top. Requests run on new threads and report back through
 * Handlers created on the main thread, where the shared fields and the adapter are changed.
 * Tapping a row opens ZhaoBiaoActivity with only that row's b_id.
 */
package com.zalrorix.portals_package3468;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zaldavia.adapter.Page2Adapter;
import com.zaldavia.util.ConnectWeb;
import com.zaldavia.util.NetCheckTool;
import com.zaldavia.util.RTPullListView;
import com.zaldavia.util.StaticMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZiXunActivity extends Activity implements View.OnClickListener,
		RTPullListView.OnRefreshListener {
	private Button back;
	private static final int PAGE_SIZE = 10;
	private RTPullListView lv_main;// 显示的列表
	private View moreView;
	private Page2Adapter adapter;
	private LayoutInflater inflater;
	/**
	 * Latest response. Null means the last request failed, and the scroll-state callback then
	 * re-enables paging on the next touch scroll.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	/**
	 * Rows backing the adapter. Bottom pages are appended, pull-down results are inserted at index
	 * 0, and notifyDataSetChanged follows each change.
	 */
	private List<Map<String, String>> superList = new ArrayList<Map<String, String>>();

	/**
	 * Allows one bottom load at a time. It is cleared when a request starts, set after a non-empty
	 * page, and left false once a page comes back empty.
	 */
	private boolean flag = false;
	/**
	 * 首条ID
	 */
	private String first = null;
	/**
	 * 末条ID
	 */
	private String end = null;

	private ProgressBar pg_bottom;

	/**
	 * Sent only as "1"; later rows are fetched by b_id instead.
	 */
	private String currentPage = "1";// 当前页码

	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private String kind = "1";

	private ProgressDialog mpDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page2);
		findview();
		setlister();

	}

	private void findview() {
		lv_main = (RTPullListView) findViewById(R.id.lv_kind);
		// Bottom paging is wired up only when the network is available at creation.
		if (NetCheckTool.isNetworkAvailable(ZiXunActivity.this)) {
			// 滚动监听最后一条数据
			lv_main.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					if (scrollState == SCROLL_STATE_TOUCH_SCROLL && list == null) {
						flag = true;// 上次请求失败，用户再滚动时重新加载
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// Created on the main thread inside onScroll, so the reply is handled there. A
					// fresh handler is built on each scroll callback.
					Handler umUIHandler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							if (msg.what == WHAT_DID_REFRESH) {
								list = (List<Map<String, String>>) msg.obj;
								if (list == null) {// 请求失败：去掉页脚，用户再滚动时重试
									lv_main.removeFooterView(moreView);
									Toast.makeText(ZiXunActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
								} else if (list.size() != 0) {
									superList.addAll(list);
									// The b_id of the last appended row is the cursor for the next
									// bottom load.
									int i = list.size() - 1;
									end = list.get(i).get("b_id");
									adapter.notifyDataSetChanged();
									lv_main.removeFooterView(moreView);
									flag = true;
								} else {
									// No new rows: flag stays false and bottom paging ends.
									lv_main.removeFooterView(moreView);
								}
							}
						}
					};
					// For example, with 10 items the last visible position must be 9. flag must
					// also be true and the list non-empty.
					if ((lv_main.getLastVisiblePosition() + 1 == totalItemCount)
							&& (flag) && (totalItemCount > 0)) {
						lv_main.addFooterView(moreView, null, false);// 加载中的页脚不是一条数据，不能点击
						flag = false;
						new Thread(new Runnable() {
							public void run() {
								try {
									Message msg = new Message();
									msg.obj = ConnectWeb
											.sendPost(
													"http://203.0.113.10/portal/bids/getAllBidsAndUp",
													new String[] { "b_id" },
													new String[] { end }, StaticMember.KINDACTION);
									umUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
									msg.what = WHAT_DID_REFRESH;
									umUIHandler.sendMessage(msg);
								} catch (Exception e) {
									System.out
											.println("~~~~~u~page2~~~~~~~~~~~");
									e.printStackTrace();
									// Sends a message without obj, so the handler sees a null list
									// and shows the network toast.
									umUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
								}
							}
						}).start();
					}
				}
			});
		}
		mpDialog = new ProgressDialog(ZiXunActivity.this);
		mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mpDialog.setMessage("正在加载...");
		mpDialog.setIndeterminate(false);
		mpDialog.setCancelable(true);
		moreView = getLayoutInflater().inflate(
				R.layout.opportunities_adress_book_footer, null);
		if (NetCheckTool.isNetworkAvailable(ZiXunActivity.this)) {
			// 下拉刷新
			lv_main.setonRefreshListener(this);
			// 设置适配器前先添加底部视图
			lv_main.addFooterView(moreView);
			// 新建一个适配器
			adapter = new Page2Adapter(ZiXunActivity.this, superList);
			lv_main.setAdapter(adapter);
			lv_main.removeFooterView(moreView);
			// 异步加载
			asynLoad();
		} else {
			Toast.makeText(ZiXunActivity.this, "请检查网络！", Toast.LENGTH_LONG)
					.show();
		}
	}

	private void asynLoad() {
		mpDialog.show();
		Handler mUIHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Closed whether the load returned rows, nothing or a failure.
				mpDialog.dismiss();
				list = (List<Map<String, String>>) msg.obj;
				if (list == null) {
					Toast.makeText(ZiXunActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
				} else if (list.size() != 0) {
					superList.addAll(list);
					// first is the top row's b_id for pull-down, and end is the bottom row's b_id
					// for paging.
					first = list.get(0).get("b_id");
					int i = list.size();
					end = list.get(i - 1).get("b_id");
					System.out.println("end:" + end);
					adapter.notifyDataSetChanged();
					flag = true;
					// 绑定监听器
					lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						// 参数position:项目位置
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// List position minus one indexes superList; position 1 maps to row 0.
							// The listener exists only after a non-empty first load.
							int i = position - 1;
							Intent intent = new Intent(ZiXunActivity.this,
									ZhaoBiaoActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("b_id", superList.get(i).get(
									"b_id"));
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
				}
			}
		};
		new Thread(new Runnable() {
			public void run() {
				try {
					System.out
							.println("page2@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
					// Cleared on the worker thread, before the request, so bottom paging stays off
					// until the first page has been applied.
					flag = false;
					Message msg = new Message();
					// Requests pageNumber "1" with pageSize "10".
					msg.obj = ConnectWeb.sendPost(
							"http://203.0.113.10/portal/bids/getAllBidsAnd",
							new String[] { "pageNumber", "pageSize" },
							new String[] { currentPage + "", PAGE_SIZE + "" }, StaticMember.KINDACTION);
					msg.what = WHAT_DID_REFRESH;
					mUIHandler.sendMessage(msg);
				} catch (Exception e) {
					System.out.println("~~~~n~~page2~~~~~~~~~~~");
					e.printStackTrace();
					mUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
				}
			}
		}).start();
	}

	private void setlister() {
		// 本页面布局未绑定返回按钮
		if (back != null) {
			back.setOnClickListener(this);
		}
	}

	public void onClick(View v) {
		finish();
	}

	// 下拉监听事件
	@Override
	public void onRefresh() {

		if (NetCheckTool.isNetworkAvailable(ZiXunActivity.this)) {
			xasynLoad();
			// The refresh state ends right after the thread starts; the rows arrive later through
			// xasynLoad's handler.
			lv_main.onRefreshComplete();
		} else {
			lv_main.onRefreshComplete();
			Toast.makeText(ZiXunActivity.this, "请检查网络！", Toast.LENGTH_LONG)
					.show();
		}
	}

	private void xasynLoad() {
		Handler xmUIHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == WHAT_DID_REFRESH) {
					list = (List<Map<String, String>>) msg.obj;
					if (list == null) {
						Toast.makeText(ZiXunActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
					} else if (list.size() != 0) {
						first = list.get(0).get("b_id");
						// Prepends the new rows and moves first to the new top row; end is left
						// unchanged.
						superList.addAll(0, list);
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(ZiXunActivity.this, "没有最新数据了", Toast.LENGTH_SHORT).show();
					}
				}

			}
		};
		new Thread(new Runnable() {
			public void run() {
				try {
					Message msg = new Message();
					msg.obj = ConnectWeb.sendPost(
							"http://203.0.113.10/portal/bids/getAllBidsAndDown",
							new String[] { "b_id" }, new String[] { first }, StaticMember.KINDACTION);
					xmUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
					msg.what = WHAT_DID_REFRESH;
					xmUIHandler.sendMessage(msg);
				} catch (Exception e) {
					System.out.println("~~~~x~~page2~~~~~~~~~~~");
					e.printStackTrace();
					xmUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
				}
			}
		}).start();
	}

}
