/*
 * Shows a paged product list fed by HTTP POSTs. It opens with recommended products, then lets the
 * user search by keyword or sort that keyword's results by date or price. Each load runs
 * ConnectWeb.sendPost on a new worker thread and posts the result to a Handler created on the UI
 * thread, whose handleMessage appends rows to superList (the list Page6Adapter shows) and records
 * boundary p_id values. serflag and paixun record which mode produced the current rows, and the
 * scroll listener and onRefresh read them to pick matching endpoints, while flag gates load-more
 * so one request runs at a time.
 */
package com.zalrorix.portals_package3468;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zaldavia.adapter.Page6Adapter;
import com.zaldavia.util.ConnectWeb;
import com.zaldavia.util.NetCheckTool;
import com.zaldavia.util.RTPullListView;
import com.zaldavia.util.StaticMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProSerchActivity extends Activity implements View.OnClickListener,
		RTPullListView.OnRefreshListener {
	private Button back;
	private Button datep;// 日期排序
	private Button pricep;// 价格排序
	private Button serch;
	/**
	 * Pull-to-refresh list; this activity is its refresh listener, and a ScrollListener is
	 * attached for load-more.
	 */
	private RTPullListView lv_main;
	private EditText skey;
	/**
	 * Loading footer, attached to the list bottom only while a load-more request is running.
	 */
	private View moreView;
	private Page6Adapter adapter;
	/**
	 * Holds the most recent page returned by any request; null means the last request failed,
	 * which ScrollListener uses to allow a retry.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	/**
	 * All rows on screen; the adapter is built over this same list, so every change is followed by
	 * notifyDataSetChanged.
	 */
	private List<Map<String, String>> superList = new ArrayList<Map<String, String>>();
	private static final int PAGE_SIZE = 10;
	/**
	 * p_id of the last row loaded, sent as the cursor when asking for the next page.
	 */
	private String end;
	/**
	 * p_id of the newest row, sent by pull-to-refresh to fetch rows before it; only the recommend
	 * list and refresh set it.
	 */
	private String first;
	/**
	 * True when a load-more may start: set after a successful load and cleared when a load begins,
	 * so repeated scroll callbacks send only one request.
	 */
	private boolean flag = false;
	/**
	 * Keyword read from the search box on each search or sort click, and reused by load-more.
	 */
	private String pkey;
	/**
	 * Page number of the first recommend request; the worker thread sets it to 1 just before
	 * sending.
	 */
	private int currentPage;
	// 价格排序标志
	private int sf = 0;
	// 标识进行什么操作(排序与搜索分开)
	private boolean paixun = false;
	/**
	 * Set true by a successful search and false by a successful sort; together with paixun it
	 * selects the load-more endpoint, and either one being true blocks pull-to-refresh.
	 */
	private boolean serflag = false;
	/**
	 * Order flag sent with sort load-more requests: dateDesc, priceAsc or priceDesc.
	 */
	private String desc;

	private ImageView paifal;
	private ImageView dax;
	private LinearLayout dp;
	private LinearLayout jp;

	/**
	 * Spinner shown during the initial, search and sort loads; each of their handlers dismisses
	 * it.
	 */
	private ProgressDialog mpDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findView must run first so the views exist; Action then wires the list and starts the
		// first load, and button listeners come last.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productserch);
		findView();
		init();
		Action();
		setlisten();
	}

	// 实例化对象
	private void findView() {
		getLayoutInflater();
		// Inflated without a parent so it can be attached to and removed from the list as loading
		// starts and ends.
		moreView = LayoutInflater.from(this).inflate(
				R.layout.opportunities_adress_book_footer, null);
		back = (Button) findViewById(R.id.pro_bck_but);
		datep = (Button) findViewById(R.id.date);
		pricep = (Button) findViewById(R.id.price);
		serch = (Button) findViewById(R.id.search_btn);
		skey = (EditText) findViewById(R.id.serchkey);
		mpDialog = new ProgressDialog(this);
		lv_main = (RTPullListView) findViewById(R.id.pro_listview);
		paifal = (ImageView) findViewById(R.id.paifal);
		dax = (ImageView) findViewById(R.id.dax);
	}

	private void init() {

		// Cancelling only hides the dialog; the request keeps running and its handler still fills
		// the list.
		mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mpDialog.setMessage("正在加载...");
		mpDialog.setIndeterminate(false);
		mpDialog.setCancelable(true);
	}

	// 判断是否有网络，并且有异步线程
	private void Action() {
		// Without network no listener, adapter or load is set up; only a toast is shown.
		if (NetCheckTool.isNetworkAvailable(this)) {
			lv_main.setonRefreshListener(this);
			lv_main.setOnScrollListener(new ScrollListener());
			// Adding a footer before setAdapter lets the list wrap the adapter for footers, so
			// later addFooterView calls in the scroll listener work; it is removed at once so
			// nothing shows until a load-more starts.
			lv_main.addFooterView(moreView);
			adapter = new Page6Adapter(this, superList);
			lv_main.setAdapter(adapter);
			lv_main.removeFooterView(moreView);
			asynLoad();
		} else {
			Toast.makeText(this, "请检查网络！", Toast.LENGTH_LONG).show();
		}
	}

	// 注册事件
	private void setlisten() {
		back.setOnClickListener(this);
		datep.setOnClickListener(this);
		pricep.setOnClickListener(this);
		serch.setOnClickListener(this);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		InputMethodManager imm;
		// Back is handled first: it hides the keyboard and closes the activity.
		switch (v.getId()) {
		case R.id.pro_bck_but:
			imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(skey.getWindowToken(), 0);
			finish();
			break;
		default:
			break;
		}
		// 判断是否联网
		if (NetCheckTool.isNetworkAvailable(this)) {
			imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

			// 判断点击的是哪个
			switch (v.getId()) {
			// 搜索按钮
			case R.id.search_btn:
				// Only the exact empty string is rejected; a key made of spaces is sent as is.
				pkey = skey.getText().toString();
				if ("".equals(pkey)) {
					Toast.makeText(ProSerchActivity.this, "请输入你要搜索的物品",
							Toast.LENGTH_LONG).show();
				} else {
					// 还原两个排序按钮
					pricep.setTextColor(getResources().getColor(R.color.black));
					pricep.setBackgroundDrawable(null);
					datep.setTextColor(getResources().getColor(R.color.black));
					datep.setBackgroundDrawable(null);
					imm.hideSoftInputFromWindow(skey.getWindowToken(), 0);
					// Old rows are cleared so the results replace them rather than being appended,
					// and flag is cleared so scrolling can't start load-more until the new rows
					// arrive.
					if (superList.size() != 0) {
						// 并且更新界面
						superList.clear();
						adapter.notifyDataSetChanged();
					}
					flag = false;
					// 调用搜索事件异步线程
					serchgood();
				}
				break;
			// 日期排序
			case R.id.date:
				flag = false;
				pkey = skey.getText().toString();
				// The date button is highlighted and price reset before the key is checked, so the
				// highlight changes even when an empty key is rejected.
				datep.setTextColor(getResources().getColor(R.color.white));
				datep.setBackgroundResource(R.drawable.main_title_content_default);
				pricep.setTextColor(getResources().getColor(R.color.black));
				pricep.setBackgroundDrawable(null);
				if ("".equals(pkey)) {
					Toast.makeText(ProSerchActivity.this, "请输入你要搜索的物品",
							Toast.LENGTH_LONG).show();
				} else {
					imm.hideSoftInputFromWindow(skey.getWindowToken(), 0);
					if (superList.size() != 0) {
						superList.clear();
						adapter.notifyDataSetChanged();
					}
					// desc is kept for later load-more calls; datapaixun itself always sends
					// dateDesc.
					desc = "dateDesc";
					datapaixun();
				}
				break;
			// 价格排序
			case R.id.price:
				flag = false;
				pkey = skey.getText().toString();

				pricep.setTextColor(getResources().getColor(R.color.white));
				pricep.setBackgroundResource(R.drawable.main_title_content_default);

				datep.setTextColor(getResources().getColor(R.color.black));
				datep.setBackgroundDrawable(null);
				if ("".equals(pkey)) {
					Toast.makeText(ProSerchActivity.this, "请输入你要搜索的物品",
							Toast.LENGTH_LONG).show();
				} else {
					imm.hideSoftInputFromWindow(skey.getWindowToken(), 0);
					if (superList.size() != 0) {
						superList.clear();
						adapter.notifyDataSetChanged();
					}
					// sf picks the direction: 0 asks priceAsc with an up arrow, 1 asks priceDesc
					// with a down arrow. It flips only after a non-empty result, e.g. sf 0,
					// priceAsc succeeds, sf becomes 1, so the next tap asks priceDesc; a failed or
					// empty load leaves sf as it was and repeats the same order.
					if (sf == 0) {
						paifal.setBackgroundResource(R.drawable.tmall_icon_price_up);
						desc = "priceAsc";
						jiegepaixun(desc);
					} else {
						desc = "priceDesc";
						paifal.setBackgroundResource(R.drawable.tmall_icon_price_down);
						jiegepaixun(desc);
					}
				}
			default:
				break;
			}

		} else {
			imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(skey.getWindowToken(), 0);
			Toast.makeText(this, "请检查网络！", Toast.LENGTH_LONG).show();
		}
	}

	// 页面listview有关资源 进行异步
	private void asynLoad() {
		// Loads page 1 of recommended products, PAGE_SIZE rows, and on success enables load-more
		// and item clicks.
		mpDialog.show();
		flag = false;
		final Handler mUIHandler = new Handler() {
			public void handleMessage(Message msg) {
				// Dismissed for every message, before the result is checked.
				mpDialog.dismiss();
				if (msg.what == 1) {
					list = (List<Map<String, String>>) msg.obj;
					// 判断list是否有数据
					if (list == null) {
						Toast.makeText(ProSerchActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
					} else if (list.size() != 0) {
						superList.addAll(list);
						adapter.notifyDataSetChanged();
						// 取出最后一条数据的id存入end里面，用于上拉加载的传参
						int i = list.size();
						// For a page of 10 rows, end takes the p_id at index 9 and first the p_id
						// at index 0.
						end = list.get(i - 1).get("p_id");
						first = list.get(0).get("p_id");// 第一条数据的id，用于下拉刷新的传参
						flag = true;
						// The click listener is set only here, after a non-empty recommend page;
						// it reads superList at click time, so it also covers rows added later by
						// paging, search or sort.
						lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// position is shifted by one before indexing superList, so list
								// position 1 opens superList index 0.
								int i = position - 1;
								Intent intent = new Intent(
										ProSerchActivity.this,
										ProductRecommendActivity.class);
								Bundle bundle = new Bundle();
								// Each field of the clicked row is copied into the extras under
								// capitalized keys read by ProductRecommendActivity.
								bundle.putString("P_desc", superList.get(i)
										.get("p_desc"));
								bundle.putString("P_name", superList.get(i)
										.get("p_name"));
								bundle.putString("P_pic", superList.get(i)
										.get("p_pic"));
								bundle.putString("P_remake", superList.get(i)
										.get("p_remake"));
								bundle.putString("P_standard", superList.get(i)
										.get("p_standard"));
								bundle.putString("P_price", superList.get(i)
										.get("p_price"));
								bundle.putString("P_id", superList.get(i).get(
										"p_id"));
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});
					} else {
						Toast.makeText(ProSerchActivity.this, "没有相关数据",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		};
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Any exception becomes an empty message with what 1 and no obj, which the handler
				// reads as a null list and answers with a network toast.
				try {
					System.out.println("@@@@@@@@@@@@@@@@@@@@@:产品搜索");
					currentPage = 1;
					Message msg = new Message();
					msg.obj = ConnectWeb
							.sendPost(
									"http://203.0.113.1/cqxxyl/products/getRecommend",
									new String[] { "pageNumber", "pageSize" },
									new String[] {
											"" + currentPage,
											"" + PAGE_SIZE },
									StaticMember.PRODUCT_RECOMMEND);
					msg.what = 1;
					mUIHandler.sendMessage(msg);
				} catch (Exception e) {
					System.out.println("~~~~~n~page1~~~~~~~~~~~");
					e.printStackTrace();
					mUIHandler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	// 下拉刷新异步线程
	private void xasynLoad() {
		// Pull-to-refresh load: asks for rows before first, shows no dialog, and changes neither
		// flag nor end.
		final Handler xmUIHandler = new Handler() {
			public void handleMessage(Message msg) {

				if (msg.what == 1) {
					list = (List<Map<String, String>>) msg.obj;
					if (list == null) {
						Toast.makeText(ProSerchActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
					} else if (list.size() != 0) {
						// Inserted at index 0 so newer rows appear above the current ones, and
						// first moves to the newest; an empty result changes nothing.
						superList.addAll(0, list);
						first = list.get(0).get("p_id");
						adapter.notifyDataSetChanged();
					}
				}
			}
		};
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.obj = ConnectWeb.sendPost("http://203.0.113.1/cqxxyl/products/getListRecommendProsDown",
							new String[] { "p_id" }, new String[] { first },
							StaticMember.PAINPAIACTION);
					msg.what = 1;
					xmUIHandler.sendMessage(msg);
				} catch (Exception e) {
					System.out.println("~~~~~x~page4~~~~~~~~~~~");
					e.printStackTrace();
					xmUIHandler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	@Override
	public void onRefresh() {
		// Refresh works only for the recommend list; after a search or sort it just reports no
		// newer data. The header is released at once in every branch, so in the network branch
		// rows arrive later through the handler.
		if (serflag | paixun) {
			Toast.makeText(this, "没有最新数据！", Toast.LENGTH_LONG).show();
			lv_main.onRefreshComplete();
		} else if (NetCheckTool.isNetworkAvailable(this)) {
			xasynLoad();
			lv_main.onRefreshComplete();
		} else {
			Toast.makeText(this, "请检查网络！", Toast.LENGTH_LONG).show();
			lv_main.onRefreshComplete();
		}
	}

	// 搜索异步线程
	private void serchgood() {
		// Searches by pkey; a non-empty result is appended, sets end and switches load-more to
		// search mode by setting serflag and clearing paixun.
		mpDialog.show();
		flag = false;

		final Handler smUIHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					list = (List<Map<String, String>>) msg.obj;
					// 判断list是否有数据
					if (list == null) {
						Toast.makeText(ProSerchActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
						mpDialog.dismiss();
					} else if (list.size() != 0) {
						superList.addAll(list);
						// 取最后一条数据的id存入end里面，用于上拉加载的传参
						int i = list.size();
						end = list.get(i - 1).get("p_id");
						flag = true;
						serflag = true;
						paixun = false;
						// 更新界面
						adapter.notifyDataSetChanged();
						mpDialog.dismiss();
					} else {
						Toast.makeText(ProSerchActivity.this, "没有相关数据",
								Toast.LENGTH_LONG).show();
						mpDialog.dismiss();
					}
				}
			}
		};
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					System.out.println("@@@@@@@@@@@@@@@@@@@@@:serch产品搜索");
					Message msg = new Message();
					msg.obj = ConnectWeb.sendPost("http://203.0.113.1/cqxxyl/products/getListProSearch",
							new String[] { "p_keys" }, new String[] { pkey },
							StaticMember.PRODUCT_RECOMMEND);
					msg.what = 1;
					smUIHandler.sendMessage(msg);
				} catch (Exception e) {
					System.out.println("~~~~~~~~~~serch产品搜索~~~~~~");
					e.printStackTrace();
					smUIHandler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	// 日期排序异步线程
	private void datapaixun() {
		// Sorts the keyword's products by date; flag is not cleared here, the caller does that
		// before calling.
		mpDialog.show();
		final Handler dpmUIHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					list = (List<Map<String, String>>) msg.obj;
					// 判断list是否有数据
					if (list == null) {
						Toast.makeText(ProSerchActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
						mpDialog.dismiss();
					} else if (list.size() != 0) {
						superList.addAll(list);
						// 取最后一条数据的id存入end里面，用于上拉加载的传参
						int i = list.size();
						end = list.get(i - 1).get("p_id");
						adapter.notifyDataSetChanged();
						flag = true;
						// 上拉加载也按日期排序取（desc为dateDesc）
						serflag = false;
						paixun = true;
						mpDialog.dismiss();
					} else {
						Toast.makeText(ProSerchActivity.this, "没有相关数据",
								Toast.LENGTH_LONG).show();
						mpDialog.dismiss();
					}
				}
			}
		};
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					System.out.println("@@@@@@@@@@@@@@@@@@@@@:产品派讯");
					Message msg = new Message();
					msg.obj = ConnectWeb.sendPost("http://203.0.113.1/cqxxyl/products/getListProOrder",
							new String[] { "p_keys", "orderFlag" }, new String[] {
									pkey, "dateDesc" },
							StaticMember.PRODUCT_RECOMMEND);
					msg.what = 1;
					dpmUIHandler.sendMessage(msg);
				} catch (Exception e) {
					System.out.println("~~~~~~~~~~产品排序~~~~~~");
					e.printStackTrace();
					dpmUIHandler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	// 价格排序异步线程
	private void jiegepaixun(final String prizhuze) {
		mpDialog.show();
		final Handler jpmUIHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					list = (List<Map<String, String>>) msg.obj;
					// 判断list是否有数据
					if (list == null) {
						Toast.makeText(ProSerchActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
						mpDialog.dismiss();
					} else if (list.size() != 0) {
						superList.addAll(list);
						// 取最后一条数据的id存入end里面，用于上拉加载的传参
						int i = list.size();
						// end gets the last row's p_id whichever direction sf holds.
						if (sf == 0) {
							end = list.get(i - 1).get("p_id");
							System.out.println("---end---:" + end);
						}
						if (sf == 1) {
							end = list.get(i - 1).get("p_id");
							System.out.println("---end---:" + end);
						}
						flag = true;
						serflag = false;
						paixun = true;
						adapter.notifyDataSetChanged();
						mpDialog.dismiss();
						if (sf == 0) {
							sf = 1;
						} else {
							sf = 0;
						}
					} else {
						Toast.makeText(ProSerchActivity.this, "没有相关数据",
								Toast.LENGTH_LONG).show();
						mpDialog.dismiss();
					}
				}
			}
		};
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					System.out.println("@@@@@@@@@@@@@@@@@@@@@:价格排序");
					Message msg = new Message();
					msg.obj = ConnectWeb.sendPost("http://203.0.113.1/cqxxyl/products/getListProOrder",
							new String[] { "p_keys", "orderFlag" }, new String[] {
									pkey, prizhuze }, StaticMember.PRODUCT_RECOMMEND);
					msg.what = 1;
					jpmUIHandler.sendMessage(msg);
				} catch (Exception e) {
					System.out.println("~~~~~~~~~~price价格排序~~~~~~");
					e.printStackTrace();
					jpmUIHandler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	// 内部类来监听listview的滑动到最底端！
	private class ScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == SCROLL_STATE_TOUCH_SCROLL && list == null) {
				flag = true;// 上次请求失败，用户再滚动时重新加载
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			// A new handler is built on every scroll callback but used only when a load-more
			// actually starts.
			final Handler umUIHandler = new Handler() {
				public void handleMessage(Message msg) {
					if (msg.what == 1) {
						list = (List<Map<String, String>>) msg.obj;
						// 判断list是否有数据
						if (list == null) {// 请求失败：去掉页脚，用户再滚动时重试
							lv_main.removeFooterView(moreView);
							Toast.makeText(ProSerchActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
						} else if (list.size() != 0) {
							superList.addAll(list);
							// 取最后一条数据的id存入end里面，用于上拉加载的传参
							int i = list.size() - 1;
							end = list.get(i).get("p_id");
							adapter.notifyDataSetChanged();
							lv_main.removeFooterView(moreView);
							flag = true;
						}

						else {
							// An empty page removes the footer but leaves flag false, so paging
							// stops until a later search or sort succeeds.
							lv_main.removeFooterView(moreView);
						}

					}
				}
			};
			// Load-more starts when the last visible position is the final item and flag allows
			// it; clearing flag right away stops the frequent scroll callbacks from sending
			// duplicates.
			if (lv_main.getLastVisiblePosition() + 1 == totalItemCount && flag) {
				lv_main.addFooterView(moreView, null, false);// 加载中的页脚不是一条数据，不能点击
				flag = false;
				System.out.println("---------------pricepaixun--------------");
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Message msg = new Message();
							// paixun is checked before serflag; each success handler sets one and
							// clears the other, so at most one is true, and neither being true
							// means the recommend list.
							if (paixun) {
								msg.obj = ConnectWeb.sendPost("http://203.0.113.1/cqxxyl/products/getListProOrderUp",
										new String[] { "p_id", "p_keys", "orderFlag" },
										new String[] { end, pkey, desc },
										StaticMember.DEMANDACTION);
								System.out
										.println("22:http://203.0.113.1/cqxxyl/products/getListProOrderUp?p_id="
												+ end
												+ "p_keys="
												+ pkey
												+ "orderFlag="
												+ desc);
							} else if (serflag) {
								msg.obj = ConnectWeb.sendPost("http://203.0.113.1/cqxxyl/products/getListProSearchUp",
										new String[] { "p_id", "p_keys" }, new String[] {
												end, pkey },
										StaticMember.DEMANDACTION);
							} else {
								msg.obj = ConnectWeb.sendPost("http://203.0.113.1/cqxxyl/products/getListRecommendProsUp",
										new String[] { "p_id" }, new String[] { end },
										StaticMember.DEMANDACTION);
							}
							msg.what = 1;
							umUIHandler.sendMessage(msg);
						} catch (Exception e) {
							System.out.println("~~~~~u~page4~~~~~~~~~~~");
							e.printStackTrace();
							umUIHandler.sendEmptyMessage(1);
						}
					}
				}).start();
			}

		}

	}

}
