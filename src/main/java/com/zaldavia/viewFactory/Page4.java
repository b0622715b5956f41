/*
 * Shows recommended products for the brand chosen in a spinner, loaded in three ways. asynLoad
 * fetches the first PAGE_SIZE rows for b_id. Scrolling to the bottom fetches rows after the cursor
 * end and appends them. Pull-to-refresh fetches rows before the cursor first and puts them at the
 * top. first and end hold the p_id of the outer loaded rows. flag allows one scroll load at a
 * time, and loadCount keeps the spinner from reloading until the first response has been handled.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.zalrorix.portals_package3468.ProductRecommendActivity;
import com.zalrorix.portals_package3468.R;
import com.zaldavia.adapter.Page4Adapter;
import com.zaldavia.util.ConnectWeb;
import com.zaldavia.util.NetCheckTool;
import com.zaldavia.util.RTPullListView;
import com.zaldavia.util.StaticMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Page4 implements RTPullListView.OnRefreshListener {
	private Context context;
	private LayoutInflater inflater;
	public RelativeLayout page;
	protected static final String TAG = "Page4";
	// 分页大小
	private static final int PAGE_SIZE = 10;
	private ProgressDialog mpDialog;
	private RTPullListView lv_product_recommend;
	private Page4Adapter adapter;
	/**
	 * True when a scroll load may start. It is cleared when a load begins and set again after a
	 * successful load, or after a failed one once the user drags the list.
	 */
	private boolean flag = false;

	/**
	 * Holds the last response the UI thread received, from whichever request sent it; it is null
	 * after a failure, which the scroll listener checks.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();// 这个list代表的是每次请求上来的数据。
	private List<Map<String, String>> superList = new ArrayList<Map<String, String>>();
	/**
	 * A loading footer, added while a scroll load runs and removed in every result branch.
	 */
	private View moreView;
	private Button bnt_more;
	private ProgressBar pg_bottom;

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
	/**
	 * These cursors are sent to the Down and Up endpoints; both stay null until asynLoad gets a
	 * non-empty page.
	 */
	private String first = null;
	private String end = null;
	private Spinner spinner;
	/**
	 * Spinner position plus one, so position 0 sends "1".
	 */
	private String b_id = "1";
	/**
	 * Counts the responses asynLoad has handled. While it is 0, spinner selections are ignored, so
	 * the selection the spinner reports when first laid out does not start a second load beside
	 * the one findView starts.
	 */
	private int loadCount = 0;

	public Page4(Context con) {
		context = con;
		inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void initView() {
		page = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.page4, null);

	}

	public void init() {
		if (page == null) {
			initView();
		}
		findView();
	}

	private void findView() {
		spinner = (Spinner) page.findViewById(R.id.worldbrand_spinner);
		lv_product_recommend = (RTPullListView) page
				.findViewById(R.id.lv_product_recommend);
		if (NetCheckTool.isNetworkAvailable(context)) {		
			lv_product_recommend.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Dragging after a failed request (list is null) re-arms flag, so reaching the
					// bottom retries the load.
					if (scrollState == SCROLL_STATE_TOUCH_SCROLL && list == null) {
						flag = true;// 上次请求失败，用户再滚动时重新加载
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// A new Handler is made on each onScroll call; only the one captured by a
					// started thread ever receives a message.
					final Handler umUIHandler = new Handler() {
						public void handleMessage(Message msg) {
							if (msg.what == WHAT_DID_REFRESH) {
								list = (List<Map<String, String>>) msg.obj;
								if (list == null) {// 请求失败：去掉页脚，用户再滚动时重试
									lv_product_recommend.removeFooterView(moreView);
									Toast.makeText(context, "请检查网络！", Toast.LENGTH_SHORT).show();
								} else if (list.size() != 0) {
									superList.addAll(list);
									// Moves the cursor to the last new row, so the next scroll
									// request continues after it.
									int i = list.size() - 1;
									end = list.get(i).get("p_id");
									lv_product_recommend.removeFooterView(moreView);
									adapter.notifyDataSetChanged();

									flag = true;
								} else {
									lv_product_recommend.removeFooterView(moreView);
								}
							}
						}
					};
					// Fires when the last item is on screen: with 11 items and last visible
					// position 10, 10 + 1 == 11. flag keeps repeated scroll callbacks from
					// stacking requests.
					if ((lv_product_recommend.getLastVisiblePosition() + 1 == totalItemCount)
							&& flag && totalItemCount > 0) {
			
						// Passing false makes the footer not selectable, so taps on it do not
						// reach the item click handler.
						lv_product_recommend.addFooterView(moreView, null, false);// 加载中的页脚不是一条数据，不能点击
						// Cleared before the thread starts, so onScroll calls during the request
						// do not start another.
						flag=false;				
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									System.out.println("22222222222222222222222222222222222222222222222");
									Message msg = new Message();
									msg.obj = ConnectWeb.sendPost(
											"http://203.0.113.10/cqxxyl/brands/getListProsByBidUp",
											new String[] { "p_id", "b_id" },
											new String[] { end, b_id }, StaticMember.DEMANDACTION);
									umUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
									msg.what = WHAT_DID_REFRESH;
									umUIHandler.sendMessage(msg);
								} catch (Exception e) {
									System.out.println("~~~~~u~page4~~~~~~~~~~~");
									e.printStackTrace();
									// On failure msg.obj is null, so the handler removes the
									// footer and flag stays false until the user drags again.
									umUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
								}
							}
						}).start();
					}
				}
			});
		}
		// 世界品牌按品牌查推荐产品
		if (NetCheckTool.isNetworkAvailable(context)) {
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// A brand change clears the rows and reloads the first page for the new b_id.
					if (loadCount != 0) {
						b_id = String.valueOf(position + 1);
						superList.clear();
						adapter.notifyDataSetChanged();
						asynLoad();
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
		// 初始化{加载更多}
		moreView = inflater.inflate(R.layout.opportunities_adress_book_footer,null);
		bnt_more = (Button) moreView.findViewById(R.id.bnt_more);
		pg_bottom = (ProgressBar) moreView.findViewById(R.id.pg_bottom);
		// 初始化加载框
		mpDialog = new ProgressDialog(context);
		mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mpDialog.setMessage("正在加载...");
		mpDialog.setIndeterminate(false);
		mpDialog.setCancelable(true);
		// 初始化adapter（多次点击分页时数据将添加到superList中)
		if (NetCheckTool.isNetworkAvailable(context)) {
			// Adding a footer before setAdapter and removing it right after makes ListView wrap
			// the adapter, which older Android versions need before a footer can be added later.
			lv_product_recommend.addFooterView(moreView);
			lv_product_recommend.setonRefreshListener(this);
			adapter = new Page4Adapter(context, superList);
			lv_product_recommend.setAdapter(adapter);
			lv_product_recommend.removeFooterView(moreView);

			asynLoad();
		} else {
			Toast.makeText(context, "请检查网络！", Toast.LENGTH_LONG).show();
		}
	}

	private void asynLoad() {
		mpDialog.show();
		// Stops scroll paging while the first page loads; the handler sets it again on success.
		flag=false;
		final Handler mUIHandler = new Handler() {
			public void handleMessage(Message msg) {
				// This handler does not check msg.what, so every message it gets is taken as a
				// result.
				list = (List<Map<String, String>>) msg.obj;
				if (list == null) {
					Toast.makeText(context, "请检查网络！", Toast.LENGTH_SHORT).show();
				} else {
					// Appends, so callers must clear superList first to avoid mixing brands; the
					// spinner path does that.
					superList.addAll(list);
					adapter.notifyDataSetChanged();
					flag = true;
				}
				// Counts failures too, so after any handled response the spinner reloads on
				// change.
				loadCount++;
				lv_product_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Offset by the one leading row, as in the other click handler.
						int pos = position - 1;
						
						Intent intent = new Intent(context,
								ProductRecommendActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("P_desc", superList.get(pos).get(
								"p_desc"));
						bundle.putString("P_name", superList.get(pos).get(
								"p_name"));
						bundle.putString("P_pic", superList.get(pos).get(
								"p_pic"));
						bundle.putString("P_remake", superList.get(pos).get(
								"p_remake"));
						bundle.putString("P_standard", superList.get(pos).get(
								"p_standard"));
						bundle.putString("P_price", superList.get(pos).get(
								"p_price"));
						bundle.putString("P_id", superList.get(pos).get(
								"p_id"));
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				});

				mpDialog.dismiss();
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					System.out.println("fffffffffffffffffffffffffffffffffffffffffffffffffff");
					// 本线程的结果放在局部变量里，随消息交给界面线程
					List<Map<String, String>> list = ConnectWeb.sendPost(
							"http://203.0.113.10/cqxxyl/brands/getListProsByBid",
							new String[] { "b_id", "pageNumber", "pageSize" },
							new String[] { b_id, "1", PAGE_SIZE + "" }, StaticMember.PAINPAIACTION);

					// On failure an empty message is sent, whose null obj makes the handler show
					// the toast.
					if (list == null) {// 请求失败：交给界面线程提示
						mUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
					} else if (list.size() != 0) {
						// The cursors are set on the worker thread before the message is sent, so
						// the UI sees them once the rows arrive.
						first = list.get(0).get("p_id");
						int i = list.size();
						end = list.get(i - 1).get("p_id");
						System.out.println("世界品牌：first:" + first);
						System.out.println("世界品牌：end:" + end);
						Message msg = new Message();
						msg.obj = list;
						mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
						msg.what = WHAT_DID_REFRESH;
						mUIHandler.sendMessage(msg);
					} else {
						// An empty page sends no message, so loadCount, flag and the item click
						// listener stay as they were.
						mpDialog.dismiss();
					}
				} catch (Exception e) {
					System.out.println("~~~~~n~page4~~~~~~~~~~~");
					e.printStackTrace();
					mUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
				}
			}
		}).start();
	}

	@Override
	public void onRefresh() {
		if (NetCheckTool.isNetworkAvailable(context)) {
			xasynLoad();
			lv_product_recommend.onRefreshComplete();
		} else {
			Toast.makeText(context, "请检查网络！", Toast.LENGTH_LONG).show();
			lv_product_recommend.onRefreshComplete();
		}
	}

	/**
	 * Unlike asynLoad, this shows no dialog and does not touch flag or loadCount.
	 */
	private void xasynLoad() {
		final Handler xmUIHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == WHAT_DID_REFRESH) {
					list = (List<Map<String, String>>) msg.obj;
					if (list == null) {
						Toast.makeText(context, "请检查网络！", Toast.LENGTH_SHORT).show();
					} else if (list.size() != 0) {
						// Inserts the new rows at index 0: with 3 new rows the old first row moves
						// to index 3, and first becomes the new top p_id.
						superList.addAll(0, list);
						first = list.get(0).get("p_id");
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(context, "没有最新数据了", Toast.LENGTH_SHORT).show();
					}

				}
			}

		};

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.obj = ConnectWeb.sendPost(
							"http://203.0.113.10/cqxxyl/brands/getListProsByBidDown",
							new String[] { "p_id", "b_id" },
							new String[] { first, b_id }, StaticMember.PAINPAIACTION);

					xmUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
					msg.what = WHAT_DID_REFRESH;
					xmUIHandler.sendMessage(msg);
				} catch (Exception e) {
					System.out.println("~~~~~x~page4~~~~~~~~~~~");
					e.printStackTrace();
					xmUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
				}
			}
		}).start();
	}
}
