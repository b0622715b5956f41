/*
 * Shows a product list for one fixed b_id, loaded from a server three ways into the same superList
 * behind the adapter. asynLoad fetches the first page by page number and size. Scrolling to the
 * bottom fetches rows after the p_id held in end and appends them. Pull-to-refresh fetches rows
 * before the p_id held in first and puts them at the head. Each request runs on a new thread and
 * passes its result, or a null obj on failure, to a Handler that updates the list on the UI
 * thread; flag lets only one bottom load run at a time.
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
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zaldavia.adapter.FenLeiMingPaiAdapter;
import com.zaldavia.util.ConnectWeb;
import com.zaldavia.util.NetCheckTool;
import com.zaldavia.util.RTPullListView;
import com.zaldavia.util.StaticMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FenLeiThreeActivity extends Activity implements RTPullListView.OnRefreshListener {

	private LayoutInflater inflater;
	private RTPullListView lv_main;
	/**
	 * Holds only the latest server reply; it is replaced on each reply and is null after a failed
	 * request.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();// 声明展示列表
	/**
	 * All rows shown so far, in display order; the adapter reads this list, so it is changed only
	 * on the UI thread and followed by notifyDataSetChanged.
	 */
	private List<Map<String, String>> superList = new ArrayList<Map<String, String>>();// 更新展示列表

	private View moreView;
	private final static int WHAT_DID_LOAD_DATA = 0;
	private final static int WHAT_DID_REFRESH = 1;

	private static final int PAGE_SIZE = 10;// 声明初始化一页容量PAGE_SIZE

	private FenLeiMingPaiAdapter adapter;

	private ProgressDialog mpDialog;
	private ProgressBar pg_bottom;
	/**
	 * True only when a bottom-of-list load may start; it stays false before the first page arrives
	 * and while a scroll load is running.
	 */
	private boolean flag = false;
	/**
	 * first and end hold the p_id of the first and last row, used as cursors by the refresh and
	 * scroll requests.
	 */
	private String first = null;
	private String end = null;
	private String currentPage = "1";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.feileimingpai);

		findview();
	}

	private void findview() {

		lv_main = (RTPullListView) findViewById(R.id.feilei_listview);
		// The scroll listener is registered only if the network is up when the screen is created.
		if (NetCheckTool.isNetworkAvailable(FenLeiThreeActivity.this)) {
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

					// A new Handler is made on each onScroll call; onScroll runs on the UI thread,
					// so handleMessage does too.
					final Handler umUIHandler = new Handler() {

						public void handleMessage(Message msg) {
							if (msg.what == WHAT_DID_REFRESH) {
								list = (List<Map<String, String>>) msg.obj;
								// A null obj comes from the thread's catch path, which sends an
								// empty message.
								if (list == null) {// 请求失败：去掉页脚，用户再滚动时重试
									lv_main.removeFooterView(moreView);
									Toast.makeText(FenLeiThreeActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
								} else if (list.size() != 0) {

									superList.addAll(list);
									// Example: a reply of 4 rows gives i = 3, so end becomes the
									// fourth row's p_id and the next bottom load starts after it.
									int i = list.size() - 1;
									end = list.get(i).get("p_id");// 最后一条记录的位置
									adapter.notifyDataSetChanged();

									lv_main.removeFooterView(moreView);

									// Re-arms scroll loading only after rows were added; an empty
									// reply leaves flag false, so further scrolling loads nothing.
									flag = true;
								} else {
									lv_main.removeFooterView(moreView);

								}
							}
						}
					};

					// 当滚到最后一行时，执行加载
					if (lv_main.getLastVisiblePosition() + 1 == totalItemCount
							&& flag == true) {
						if (totalItemCount > 0) {
							lv_main.addFooterView(moreView, null, false);// 加载中的页脚不是一条数据，不能点击
							// Cleared before the thread starts, so onScroll calls made while the
							// request runs cannot start a second one.
							flag = false;

							new Thread(new Runnable() {
								public void run() {
									try {
										Message msg = new Message();
										// Sends the end cursor as p_id with the fixed b_id; the
										// handler casts the result to a list of row maps.
										msg.obj = ConnectWeb
												.sendPost(
														"http://203.0.113.10/cqxxyl/brands/getListProsByBidUp",
														new String[] { "p_id",
																"b_id" },
														new String[] { end, "3" },
														StaticMember.KINDACTION);

										umUIHandler
												.obtainMessage(WHAT_DID_LOAD_DATA);
										msg.what = WHAT_DID_REFRESH;
										umUIHandler.sendMessage(msg);
									} catch (Exception e) {
										System.out
												.println("~~~~~u~page2~~~~~~~~~~~");
										e.printStackTrace();
										umUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
									}
								}

							}).start();
						}
					}
				}

			});
		}
		// Spinner shown only while asynLoad waits for the first page; the user may cancel it.
		mpDialog = new ProgressDialog(this);
		mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mpDialog.setMessage("正在加载...");
		mpDialog.setIndeterminate(false);
		mpDialog.setCancelable(true);
		// true表示对话框是可以取消的，默认是true
		moreView = getLayoutInflater().inflate(
				R.layout.opportunities_adress_book_footer, null);

		if (NetCheckTool.isNetworkAvailable(FenLeiThreeActivity.this)) {
			lv_main.setonRefreshListener(this);
			// The footer is added before setAdapter and then removed, so the list is set up for
			// footers and the later addFooterView calls during scroll loading work on older
			// Android versions.
			lv_main.addFooterView(moreView);// 为lv_main添加footerview提示占位
			adapter = new FenLeiMingPaiAdapter(FenLeiThreeActivity.this,
					superList);
			lv_main.setAdapter(adapter);
			lv_main.removeFooterView(moreView);
			asynLoad();
		} else {
			Toast.makeText(this, "请检查网络！", Toast.LENGTH_LONG).show();

		}

	}

	private void asynLoad() {

		mpDialog.show();
		// Scroll loading stays off until the first page has arrived.
		flag = false;// 不滚动加载的状态
		final Handler mUIHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Dismissed on every reply, including a failed one.
				mpDialog.dismiss();
				list = (List<Map<String, String>>) msg.obj;
				if (list == null) {
					Toast.makeText(FenLeiThreeActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
				} else if (list.size() != 0) {

					superList.addAll(list);
					first = list.get(0).get("p_id");// 第一条记录的位置
					int i = list.size();// i是新加了几个
					// Example: a full page of 10 rows gives i = 10, so end is taken from index 9.
					end = list.get(i - 1).get("p_id");// 最后一条记录的位置
					System.out.println("end:"+end);
					adapter.notifyDataSetChanged();

					flag = true;// 可以滚动加载的状态

					// Rows become clickable only after a first page loads with at least one row.
					lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The click position is reduced by one before indexing superList, so
							// list position 1 opens superList entry 0.
							final int i = position - 1;
							Intent intent = new Intent(
									FenLeiThreeActivity.this,
									ProductRecommendActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("P_desc", superList.get(i).get(
									"p_desc"));
							bundle.putString("P_name", superList.get(i).get(
									"p_name"));
							bundle.putString("P_pic", superList.get(i).get(
									"p_pic"));
							bundle.putString("P_remake", superList.get(i).get(
									"p_remake"));
							bundle.putString("P_standard", superList.get(i)
									.get("p_standard"));
							bundle.putString("P_price", superList.get(i).get(
									"p_price"));
							bundle.putString("P_id", superList.get(i).get(
									"p_id"));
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
					Message msg = new Message();
					// Requests the first page using currentPage and PAGE_SIZE, i.e. page "1" of 10
					// rows.
					msg.obj = ConnectWeb.sendPost(
							"http://203.0.113.10/cqxxyl/brands/getListProsByBid",
							new String[] { "pageNumber", "pageSize", "b_id" },
							new String[] { currentPage + "", PAGE_SIZE + "", "3" 	}, StaticMember.KINDACTION);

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

	@Override
	public void onRefresh() {
		if (NetCheckTool.isNetworkAvailable(FenLeiThreeActivity.this)) {
			xasynLoad();
			// The refresh indicator closes right after the thread starts, not when its reply
			// arrives.
			lv_main.onRefreshComplete();
		} else {
			lv_main.onRefreshComplete();
			Toast.makeText(this, "请检查网络！", Toast.LENGTH_LONG).show();
		}

	}

	private void xasynLoad() {
		final Handler xmUIHandler = new Handler() {

			public void handleMessage(Message msg) {
				if (msg.what == WHAT_DID_REFRESH) {
					list = (List<Map<String, String>>) msg.obj;
					if (list == null) {
						Toast.makeText(FenLeiThreeActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
					} else if (list.size() != 0) {// 新数据插到列表开头
						first = list.get(0).get("p_id");// 第一条记录的位置
						// Example: with rows A to J shown and a reply of X and Y, superList
						// becomes X, Y, A to J, and first becomes X's p_id.
						superList.addAll(0, list);
						adapter.notifyDataSetChanged();// 通知adapter加载了东西

					} else {
						Toast.makeText(FenLeiThreeActivity.this, "没有最新数据了",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		new Thread(new Runnable() {

			public void run() {

				try {
					Message msg = new Message();
					// Sends the first cursor as p_id; the server reply decides which rows count as
					// newer.
					msg.obj = ConnectWeb
							.sendPost(
									"http://203.0.113.10/cqxxyl/brands/getListProsByBidDown",
									new String[] { "p_id", "b_id" },
									new String[] { first, "3" }, StaticMember.KINDACTION);

					xmUIHandler
							.obtainMessage(WHAT_DID_LOAD_DATA);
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
