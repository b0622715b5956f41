/*
 * Shows the signed-in user's orders as a paged list fetched from a web service, and lets the user
 * open an order's product, delete one order by long press, or clear every order. Each network call
 * runs on a new Thread and passes its result to a Handler created on the main thread, which
 * changes superList, the rows gathered so far, and notifies the adapter. asynLoad fetches page 1,
 * builds the adapter and wires the load-more footer; later pages are appended to superList, and
 * the footer goes away once a page comes back short. The delete and clear paths notify the same
 * adapter that the first-load handler builds.
 */
package com.zalrorix.portals_package3468;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavia.adapter.UserProductOrderAdapter;
import com.zaldavia.util.ApplicationList;
import com.zaldavia.util.ConnectWeb;
import com.zaldavia.util.StaticMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserProductOrderActivity extends Activity implements OnClickListener {

	private Button bnt_back, bnt_more, bnt_user_order_clear;
	private ProgressBar pg_bottom;
	private ListView lv_user_order;
	private View moreView;
	/**
	 * 1-based page number sent as pageNumber; the load-more worker increments it before each
	 * request, and hand_add steps it back when that request fails.
	 */
	private int currentPage = 1;
	/**
	 * Rows asked for per page; a page shorter than this means there are no more pages to fetch.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * Holds only the latest response, replaced on each load, then copied row by row into
	 * superList.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	/**
	 * Every row loaded so far, in page order; both click listeners use the list position as an
	 * index into it, which lines up because the list has no header views.
	 */
	private List<Map<String, String>> superList = new ArrayList<Map<String, String>>();
	private ProgressDialog mpDialog;
	private UserProductOrderAdapter adapter;
	/**
	 * Shared by the clear and the single-delete confirmations; each opening builds a new Dialog
	 * and overwrites these fields.
	 */
	private Dialog dialog;
	private Button first, second;
	private TextView content;

	/**
	 * findView must run first so listen and asynLoad get non-null views, and init must create
	 * mpDialog before asynLoad shows it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_order_list);

		ApplicationList.getInstance().addActivity(this);

		findView();
		listen();
		init();
		asynLoad();
	}

	private void findView() {
		bnt_back = (Button) findViewById(R.id.bnt_user_order_back);
		bnt_user_order_clear = (Button) findViewById(R.id.bnt_user_order_clear);

		lv_user_order = (ListView) findViewById(R.id.lv_user_order);

		// Inflated with no parent so it can be attached later with addFooterView, which happens
		// only when the first page is full.
		moreView = getLayoutInflater().inflate(
				R.layout.opportunities_adress_book_footer, null);
		bnt_more = (Button) moreView.findViewById(R.id.bnt_more);
		pg_bottom = (ProgressBar) moreView.findViewById(R.id.pg_bottom);

	}

	private void init() {
		mpDialog = new ProgressDialog(this);
		mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mpDialog.setMessage("正在加载...");
		mpDialog.setIndeterminate(false);
		// Cancelable means Back closes the spinner without stopping the request behind it.
		mpDialog.setCancelable(true);
	}

	private void listen() {
		bnt_back.setOnClickListener(this);
		bnt_user_order_clear.setOnClickListener(this);
		lv_user_order.setOnItemLongClickListener(new LongClickListener());
	}

	/**
	 * Starts the page-1 request and also defines hand_add and the load-more listener used for
	 * later pages; UI updates stay inside the Handlers because a Handler made here is bound to the
	 * main thread's Looper.
	 */
	private void asynLoad() {
		mpDialog.show();
		final Handler hand = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// what is 1 on success and on failure alike; a failure arrives with obj null from
				// sendEmptyMessage(1).
				if (msg.what == 1) {
					list = (List<Map<String, String>>) msg.obj;
					if (list == null) {
						Toast.makeText(UserProductOrderActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
					} else {
						for (int i = 0; i < list.size(); i++) {
							superList.add(list.get(i));
						}
					}
					// Example: page 1 returns 10 rows, so the footer appears; with 7 rows it is
					// never added and no further page can be requested.
					if (superList.size() >= PAGE_SIZE) {
						lv_user_order.addFooterView(moreView, null, false);// 添加底部视图 必须在setAdapter前；它不是一条订单，不能点击
						bnt_more.setVisibility(View.VISIBLE);
						pg_bottom.setVisibility(View.GONE);
					}
					// 没有订单或加载失败也建好适配器，清空时要用
					adapter = new UserProductOrderAdapter(
							UserProductOrderActivity.this, superList);
					lv_user_order.setAdapter(adapter);
					lv_user_order
							.setOnItemClickListener(new OnItemClickListener() {
								public void onItemClick(
										AdapterView<?> parent,
										View view,
										int position,
										long arg3) {
									Intent intent = new Intent(
											UserProductOrderActivity.this,
											ProductDetailsActivity.class);
									Bundle bd = new Bundle();
									// Passes the order's o_p_id and o_pic values under the extra
									// names O_p_id and O_pic.
									bd.putString("O_p_id",
											superList.get(position).get(
													"o_p_id"));
									bd.putString("O_pic",
											superList.get(position).get(
													"o_pic"));

									intent.putExtras(bd);
									startActivity(intent);
								}
							});
				}
				// Runs for every message, so the spinner closes after the first load whether it
				// worked or not.
				mpDialog.dismiss();
			}
		};
		Runnable run = new Runnable() {

			@Override
			public void run() {
				try {
					Message msg = new Message();
					// Blocks on the network, hence the worker thread; the handler treats a null
					// result as a failed request.
					msg.obj = ConnectWeb
							.sendPost(
									"http://203.0.113.10/cqxxyl/orders/getListOrdersByUid",
									new String[] { "o_u_id", "pageNumber",
											"pageSize", },
									new String[] {
											StaticMember.UserID + "",
											currentPage + "", PAGE_SIZE + "" },
									StaticMember.USER_ORDER_LIST);
					msg.what = 1;
					hand.sendMessage(msg);
				} catch (Exception e) {
					System.out.println("~~~~~查看订单10~~~~~~~~~~~");
					e.printStackTrace();
					// The empty message still leads the handler to show the network toast, build
					// the adapter and close the spinner.
					hand.sendEmptyMessage(1);
				}
			}
		};
		new Thread(run).start();

		// Handles load-more results by notifying the existing adapter rather than rebuilding it,
		// so appended rows show in place.
		final Handler hand_add = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					list = (List<Map<String, String>>) msg.obj;
					if (list == null) {// 请求失败：页码退回，用户可再点加载更多
						currentPage--;
						Toast.makeText(UserProductOrderActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
					} else {
						for (int i = 0; i < list.size(); i++) {
							superList.add(list.get(i));
						}
					}
					adapter.notifyDataSetChanged();
					bnt_more.setVisibility(View.VISIBLE);
					pg_bottom.setVisibility(View.GONE);
					// Example: page 2 returns 4 rows, 4 < 10, so the footer is removed; a failed
					// request leaves the footer so the user can try again.
					if (list != null && list.size() < PAGE_SIZE) {
						lv_user_order.removeFooterView(moreView);
					}
				}
			}
		};
		bnt_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View V) {
				// Hiding the button during the request keeps it from being tapped again until
				// hand_add shows it once more.
				bnt_more.setVisibility(View.GONE);
				pg_bottom.setVisibility(View.VISIBLE);
				Runnable add = new Runnable() {
					@Override
					public void run() {
						try {
							// Incremented just before the request so it asks for the next page,
							// and undone by hand_add if that request fails.
							currentPage++;
							Message msg = new Message();
							msg.obj = ConnectWeb
									.sendPost(
											"http://203.0.113.10/cqxxyl/orders/getListOrdersByUid",
											new String[] { "o_u_id",
													"pageNumber", "pageSize", },
											new String[] {
													StaticMember.UserID + "",
													currentPage + "",
													PAGE_SIZE + "" }, StaticMember.USER_ORDER_LIST);
							msg.what = 1;
							hand_add.sendMessage(msg);

						} catch (Exception e) {
							System.out.println("~~~~~加载更多订单~~~~~~~~~~~");
							e.printStackTrace();
							hand_add.sendEmptyMessage(1);
						}
					}
				};
				new Thread(add).start();
			}

		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bnt_user_order_back:
			finish();
			break;
		case R.id.bnt_user_order_clear:
			letUser2suer();
			break;
		default:
			break;
		}
	}

	/**
	 * Asks for confirmation first; only the confirm button calls clearAllOrder, and both buttons
	 * close the dialog.
	 */
	private void letUser2suer() {
		dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.pp_dialogorder);
		content = (TextView) dialog.findViewById(R.id.pp_dialog_msgs);
		first = (Button) dialog.findViewById(R.id.dialog_button_firsts);
		second = (Button) dialog.findViewById(R.id.dialog_button_seconds);
		content.setText("您确定清空该预定的订单吗？");
		first.setText("确定");
		second.setText("取消");
		second.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		first.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clearAllOrder();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Sends a remove-all request for StaticMember.UserID; success means the trimmed response is
	 * exactly true, and an exception leads to a null result that is reported as failure.
	 */
	protected void clearAllOrder() {
		mpDialog.show();
		final Handler hand1 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				mpDialog.dismiss();
				if (msg.what == 1) {
					String reslut = msg.getData().getString("reslut");
					if (reslut != null && reslut.trim().equals("true")) {
						// Empties superList in place rather than assigning a new list, then
						// notifies the adapter that was built from it.
						superList.removeAll(superList);
						adapter.notifyDataSetChanged();
						// The footer may never have been added (first page under 10 rows) or may
						// already be gone, hence the count check.
						if (lv_user_order.getFooterViewsCount() > 0) {
							lv_user_order.removeFooterView(moreView);
						}
						Toast.makeText(getApplicationContext(), "清空成功！",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getApplicationContext(), "清空失败！",
								Toast.LENGTH_SHORT).show();
					}

				}
			}
		};
		Runnable run = new Runnable() {

			@Override
			public void run() {
				try {
					String json = ConnectWeb
							.sendPost(
									"http://203.0.113.10/cqxxyl/orders/removeAllByUid",
									new String[] { "o_u_id" },
									new String[] { StaticMember.UserID + "" });
					Message msg = new Message();
					msg.what = 1;
					Bundle bd = new Bundle();
					bd.putString("reslut", json);
					msg.setData(bd);
					hand1.sendMessage(msg);
				} catch (Exception e) {
					System.out.println("~~~~~清空订单~~~~~~~~~~~");
					e.printStackTrace();
					hand1.sendEmptyMessage(1);
				}
			}
		};
		new Thread(run).start();
	}

	/**
	 * Returning true consumes the long press, so the ordinary item click does not also fire.
	 */
	private class LongClickListener implements OnItemLongClickListener {

		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long arg3) {
			// o_id and position are captured when the dialog opens; after the server confirms, the
			// row at that same position is removed.
			final String o_id = superList.get(position).get("o_id");
			dialog = new Dialog(UserProductOrderActivity.this,
					R.style.MyDialog);
			dialog.setContentView(R.layout.pp_dialogorder);
			content = (TextView) dialog.findViewById(R.id.pp_dialog_msgs);
			first = (Button) dialog.findViewById(R.id.dialog_button_firsts);
			second = (Button) dialog.findViewById(R.id.dialog_button_seconds);
			content.setText("您确定删除该预定的订单吗？");
			first.setText("确定");
			second.setText("取消");
			second.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			first.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					deletOrderById(o_id, position);
					dialog.dismiss();
				}
			});
			dialog.show();
			return true;
		}

		/**
		 * Deletes one order by o_id on a worker thread; a response of true removes the row
		 * locally, anything else shows the failure toast.
		 */
		protected void deletOrderById(final String o_id, final int position) {
			mpDialog.show();
			final Handler hand = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					mpDialog.dismiss();
					if (msg.what == 1) {
						String reslut = msg.getData().getString("reslut");
						if (reslut != null && reslut.trim().equals("true")) {
							superList.remove(position);
							adapter.notifyDataSetChanged();
							Toast.makeText(getApplicationContext(), "删除成功！",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getApplicationContext(), "删除失败！",
									Toast.LENGTH_SHORT).show();
						}

					}
				}
			};
			Runnable run = new Runnable() {

				@Override
				public void run() {
					try {
						String json = ConnectWeb
								.sendPost(
										"http://203.0.113.10/cqxxyl/orders/delOrdersByOid",
										new String[] { "o_id" },
										new String[] { o_id });
						Message msg = new Message();
						msg.what = 1;
						Bundle bd = new Bundle();
						bd.putString("reslut", json);
						msg.setData(bd);
						hand.sendMessage(msg);
					} catch (Exception e) {
						System.out.println("~~~~~刷出订单1~~~~~~~~~~~");
						e.printStackTrace();
						// getData on an empty message gives a Bundle without reslut, so the
						// handler sees null and shows the failure toast.
						hand.sendEmptyMessage(1);
					}
				}
			};
			new Thread(run).start();
			mpDialog.dismiss();
		}
	}
}
