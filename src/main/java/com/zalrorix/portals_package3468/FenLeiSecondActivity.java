/*
 * Lists products for b_id 2 with the same flow as the b_id 1 screen: a numbered first page,
 * cursor-based load-more at the bottom, and pull-to-refresh that prepends newer rows. Each request
 * runs ConnectWeb.sendPost on a new thread and posts the list of string maps, or null on an
 * exception, to a Handler created on the UI thread. The handler merges rows into superList, which
 * the adapter reads directly, and updates the first and end p_id cursors. The flag field allows at
 * most one bottom load at a time and stays false after an empty page.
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

//品牌第二类
public class FenLeiSecondActivity extends Activity implements RTPullListView.OnRefreshListener
{
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;

	private RTPullListView lv_main;
	private LayoutInflater inflater;
	private View moreView;

	private FenLeiMingPaiAdapter adapter;

	private ProgressDialog mpDialog;// 变形菊花
	private ProgressBar pg_bottom;

	private static final int PAGE_SIZE = 10;
	/**
	 * The latest response from any loader; null after a failure, which lets a touch scroll allow
	 * load-more again.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	/**
	 * Rows in display order, shared with the adapter; changed only inside handlers running on the
	 * UI thread.
	 */
	private List<Map<String, String>> superList = new ArrayList<Map<String, String>>();
	/**
	 * Set true after each non-empty page, false while a bottom request runs, and it stays false
	 * once a page comes back empty.
	 */
	private boolean flag = false;
	/**
	 * p_id of the top row, used by pull-to-refresh.
	 */
	private String first = null;
	/**
	 * p_id of the bottom row, used by load-more.
	 */
	private String end = null;
	private String currentPage = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feileimingpai);
		findview();
	}

	private void findview()
	{
		lv_main = (RTPullListView) findViewById(R.id.feilei_listview);
		// 判断是否有网络
		if (NetCheckTool.isNetworkAvailable(this))
		{
			lv_main.setOnScrollListener(new AbsListView.OnScrollListener()
			{

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState)
				{
					// Only a finger-driven scroll after a failed request allows loading again; a
					// fling does not.
					if (scrollState == SCROLL_STATE_TOUCH_SCROLL && list == null)
					{
						flag = true;// 上次请求失败，用户再滚动时重新加载
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
				{

					// UI 更新Handler
					final Handler umUIHandler = new Handler()
					{
						public void handleMessage(Message msg)
						{
							switch (msg.what)
							{
								case WHAT_DID_REFRESH:
									list = (List<Map<String, String>>) msg.obj;
									if (list == null)
									{// 请求失败：去掉页脚，用户再滚动时重试
										lv_main.removeFooterView(moreView);
										Toast.makeText(FenLeiSecondActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
									}
									else if (list.size() != 0)
									{
										superList.addAll(list);
										int i = list.size() - 1;
										// For a page of 10 rows, i is 9, and the p_id at that
										// index becomes the next cursor.
										end = list.get(i).get("p_id");
										adapter.notifyDataSetChanged();
										lv_main.removeFooterView(moreView);
										flag = true;
									}
									else
									{
										// An empty page only removes the footer; flag stays false,
										// so the bottom no longer triggers requests.
										lv_main.removeFooterView(moreView);
									}
							}
						}
					};
					// 滚动到底部才加载
					if (((lv_main.getLastVisiblePosition() + 1) == totalItemCount) && flag && totalItemCount > 0)
					{
						// Runs once the last item is visible: last position 14 with 15 items gives
						// 14 + 1 == 15; the footer is marked unselectable and flag is cleared
						// before the thread starts.
						lv_main.addFooterView(moreView, null, false);// 加载中的页脚不是一条数据，不能点击
						flag = false;
						// 底部更多Loading动画
						new Thread(new Runnable()
						{

							@Override
							public void run()
							{
								try
								{
									Message msg = new Message();
									// Asks for rows after end for b_id 2.
									msg.obj = ConnectWeb.sendPost("http://203.0.113.10/portal/brands/getListProsByBidUp",
											new String[] { "p_id", "b_id" }, new String[] { end, "2" }, StaticMember.KINDACTION);
									umUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
									msg.what = WHAT_DID_REFRESH;
									umUIHandler.sendMessage(msg);
								}
								catch (Exception e)
								{
									System.out.println("~~~~~u~page2~~~~~~~~~~~");
									e.printStackTrace();
									// On any exception the handler gets a null obj and shows the
									// network toast.
									umUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
								}
							}
						}).start();
					}
				}
			});
		}
		mpDialog = new ProgressDialog(this);
		mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mpDialog.setMessage("正在加载...");
		mpDialog.setIndeterminate(false);// 设置进度条是否不明确
		mpDialog.setCancelable(true);// 设置进度条是否可以按退回键取消

		moreView = getLayoutInflater().inflate(R.layout.opportunities_adress_book_footer, null);

		if (NetCheckTool.isNetworkAvailable(this))
		{
			lv_main.setonRefreshListener(this);
			// Adding the footer before setAdapter lets later footer changes work on older platform
			// versions; it is removed straight away.
			lv_main.addFooterView(moreView);
			adapter = new FenLeiMingPaiAdapter(this, superList);
			lv_main.setAdapter(adapter);
			lv_main.removeFooterView(moreView);
			asynLoad();
		}
		else
		{
			Toast.makeText(FenLeiSecondActivity.this, "请检查网络！", Toast.LENGTH_LONG).show();
		}
	}

	// 加载第一页数据
	private void asynLoad()
	{
		mpDialog.show();
		// No bottom load can start while the first page is pending.
		flag = false;
		final Handler mUIHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				// Dismissed first, so the spinner closes even when the response is null or empty.
				mpDialog.dismiss();
				list = (List<Map<String, String>>) msg.obj;
				if (list == null)
				{
					Toast.makeText(FenLeiSecondActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
				}
				else if (list.size() != 0)
				{
					superList.addAll(list);
					first = list.get(0).get("p_id");
					int i = list.size();
					// With 10 rows, end comes from index 9 and first from index 0.
					end = list.get(i - 1).get("p_id");
					System.out.println("end:" + end);
					adapter.notifyDataSetChanged();
					flag = true;

					// listview的点击事件处理
					lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long arg3)
						{
							// Shifts position down by one: position 1 maps to superList index 0.
							int i = position - 1;
							Intent intent = new Intent(FenLeiSecondActivity.this, ProductRecommendActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("P_desc", superList.get(i).get("p_desc"));
							bundle.putString("P_name", superList.get(i).get("p_name"));
							bundle.putString("P_pic", superList.get(i).get("p_pic"));
							bundle.putString("P_remake", superList.get(i).get("p_remake"));
							bundle.putString("P_standard", superList.get(i).get("p_standard"));
							bundle.putString("P_price", superList.get(i).get("p_price"));
							bundle.putString("P_id", superList.get(i).get("p_id"));
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
				}

			}
		};

		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					Message msg = new Message();
					msg.obj = ConnectWeb.sendPost("http://203.0.113.10/portal/brands/getListProsByBid",
							new String[] { "pageNumber", "pageSize", "b_id" }, new String[] { currentPage + "", PAGE_SIZE + "",
									"2" }, StaticMember.KINDACTION);
					msg.what = WHAT_DID_REFRESH;
					mUIHandler.sendMessage(msg);
				}
				catch (Exception e)
				{
					System.out.println("~~~~n~~page2~~~~~~~~~~~");
					e.printStackTrace();
					mUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
				}
			}
		}).start();

	}

	@Override
	public void onRefresh()
	{
		// 判断网络
		if (NetCheckTool.isNetworkAvailable(this))
		{
			xasynLoad();
			// Completes the pull gesture right away; the newer rows are added later when the
			// handler runs.
			lv_main.onRefreshComplete();
		}
		else
		{
			lv_main.onRefreshComplete();
			Toast.makeText(FenLeiSecondActivity.this, "请检查网络！", Toast.LENGTH_LONG).show();
		}

	}

	// 最新数据
	private void xasynLoad()
	{
		final Handler xmUIHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				if (msg.what == WHAT_DID_REFRESH)
				{
					list = (List<Map<String, String>>) msg.obj;
					if (list == null)
					{
						Toast.makeText(FenLeiSecondActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
					}
					else if (list.size() != 0)
					{
						first = list.get(0).get("p_id");
						// Prepends the newer rows and moves first to the new top row, while end
						// keeps pointing at the bottom.
						superList.addAll(0, list);
						adapter.notifyDataSetChanged();
					}
					else
					{
						// Empty result: no rows newer than first.
						Toast.makeText(FenLeiSecondActivity.this, "没有最新数据了", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};

		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					Message msg = new Message();
					// Sends first to request rows newer than the current top row for b_id 2.
					msg.obj = ConnectWeb.sendPost("http://203.0.113.10/portal/brands/getListProsByBidDown", new String[] { "p_id",
							"b_id" }, new String[] { first, "2" }, StaticMember.KINDACTION);
					xmUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
					msg.what = WHAT_DID_REFRESH;
					xmUIHandler.sendMessage(msg);
				}
				catch (Exception e)
				{
					System.out.println("~~~~x~~page2~~~~~~~~~~~");
					e.printStackTrace();
					xmUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
				}
			}
		}).start();
	}

}
