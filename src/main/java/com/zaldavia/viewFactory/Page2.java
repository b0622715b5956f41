/*
 * Shows a paged list of bids fetched by b_id cursors and grows it at both ends. init wires the
 * list and calls asynLoad for a first page of ten, which records the first and last b_id. Reaching
 * the bottom appends the rows returned for end, and pull-to-refresh through onRefresh prepends the
 * rows returned for first. Each request runs on its own thread and passes the reply to a UI-thread
 * handler in msg.obj, where list, superList, first, end and flag are updated.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalrorix.portals_package3468.R;
import com.zalrorix.portals_package3468.ZhaoBiaoActivity;
import com.zaldavia.adapter.Page2Adapter;
import com.zaldavia.util.ConnectWeb;
import com.zaldavia.util.NetCheckTool;
import com.zaldavia.util.RTPullListView;
import com.zaldavia.util.StaticMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Not a view itself: the caller gets page from init and shows it, and con supplies the inflater,
 * toasts and activity starts.
 */
public class Page2 implements RTPullListView.OnRefreshListener{
	private Context con;
	private LayoutInflater inflater;
	private Page2Adapter adapter;
	private ProgressDialog mpDialog; 
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> superList = new ArrayList<Map<String, String>>();
	/** 判断什么时 加载更多事件 */
	private static final int WHAT_DID_LOAD_DATA = 0;
	/** 判断什么时 刷新事件. */
	private static final int WHAT_DID_REFRESH = 1;
	private static final int PAGE_SIZE = 10;
	private ProgressBar pg_bottom;
	public RelativeLayout page;
	private boolean flag = false;
	private View moreView;
	private RTPullListView lv_main;
	/**
	 * b_id of the top row, sent by pull-to-refresh and replaced when new rows are prepended.
	 */
	private String first=null;
	/**
	 * b_id of the bottom row, sent by load-more and replaced after each appended batch.
	 */
	private String end=null;
	
	/**
	 * Never changed here, so asynLoad always asks for page 1.
	 */
	private String currentPage="1";
	private String kind="1";
	public Page2(Context con) {
		super();
		this.con = con;
		inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void initView() {
		page = (RelativeLayout) LayoutInflater.from(con).inflate(R.layout.page2,
				null);
	}
	
	/**
	 * findView attaches the scroll listener first, and moreView is inflated before any scroll uses
	 * it; the adapter is set before asynLoad, whose handler notifies it.
	 */
	public void init(){
		if (page == null)
			initView();
		findView();
		
		
		mpDialog = new ProgressDialog(con); 
		mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式  
		mpDialog.setMessage("正在加载...");// 设置ProgressDialog 提示信息  
		mpDialog.setIndeterminate(false);// 设置ProgressDialog 的进度条是否不明确  
		mpDialog.setCancelable(true);// 设置ProgressDialog 是否可以按退回按键取消
		
		moreView = inflater.inflate(
			    R.layout.opportunities_adress_book_footer, null);
				if (NetCheckTool.isNetworkAvailable(con)) {
					
					// Pull-to-refresh calls back onRefresh on this object.
					lv_main.setonRefreshListener( this);
					
					// Added before setAdapter so the list accepts the loading footer later, then
					// removed until a load-more starts.
					lv_main.addFooterView(moreView);
					this.adapter = new Page2Adapter(con, superList);
					lv_main.setAdapter(adapter);
					lv_main.removeFooterView(moreView);
					asynLoad();
				} else {
					Toast.makeText(con, "请检查网络！", Toast.LENGTH_LONG).show();
				}				
	}
	
	private void findView() {
			
			lv_main = (RTPullListView) page.findViewById(R.id.lv_kind);
			if (NetCheckTool.isNetworkAvailable(con)) {
				
				lv_main.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
					 @Override
					 public void onScrollStateChanged(AbsListView view, int scrollState) {
						 // A null list means the last request failed, so a new touch scroll allows
						 // another try.
						 if (scrollState == SCROLL_STATE_TOUCH_SCROLL && list == null) {
							 flag = true;// 上次请求失败，用户再滚动时重新加载
						 }
					 }
					 
					 @Override
					 public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					   int totalItemCount) {
					  /**仅当可见的Item为最后一个才进行上拉加载更多设置*/
						 
						 final Handler umUIHandler = new Handler() {
							 public void handleMessage(Message msg) {
								 if (msg.what == WHAT_DID_REFRESH) {
									 // The reply comes in msg.obj; the empty message sent after an
									 // exception has a null obj, so it is handled as a failed
									 // request.
									 list = (List<Map<String, String>>) msg.obj;
									 if (list == null) {// 请求失败：去掉页脚，用户再滚动时重试
										 lv_main.removeFooterView(moreView);
										 Toast.makeText(con, "请检查网络！", Toast.LENGTH_SHORT).show();
									 } else if (list.size() != 0) {
										 /* 在原有的adapter上添加新数据 */
										 superList.addAll(list);
										 int i=list.size()-1;
										 // The last row's b_id becomes the cursor for the next
										 // load-more.
										 end=list.get(i).get("b_id");
										  
										 adapter.notifyDataSetChanged();
										 lv_main.removeFooterView(moreView);
										 flag = true;
									 } else {
										 /* 没有新数据，移除moreView */
										 lv_main.removeFooterView(moreView);
									 }
								 }
							 }
						 };

						 // True when the last row is visible: 10 rows with last visible position 9
						 // gives 9+1 == 10. flag blocks a second request until this one has been
						 // handled.
						 if ((lv_main.getLastVisiblePosition()+1) == totalItemCount && flag && totalItemCount>0) {
							  /**在此处添加异步加载数据*/
							  lv_main.addFooterView(moreView, null, false);// 加载中的页脚不是一条数据，不能点击
							  //数据加载完毕，但还没有绑定数据，此时设置为false，
							  flag=false;
							  
							new Thread(new Runnable() {
							public void run() {
							 try {
								 String[] keys = new String[] {"b_id" };
								 // end is the cursor recorded by asynLoad or the previous
								 // load-more.
								 String[] values = new String[] { end };
								 
								 //上拉查询
								 Message msg = new Message();
								 msg.obj = ConnectWeb.sendPost("http://203.0.113.10/cqxxyl/bids/getAllBidsAndUp", keys, values, StaticMember.KINDACTION);
								 umUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
								 msg.what=WHAT_DID_REFRESH;
								 umUIHandler.sendMessage(msg);
							 } catch (Exception e) {
								 System.out.println("~~~~~u~page2~~~~~~~~~~~");
								 e.printStackTrace();
								 umUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
							 }
							}
					}).start();

						 }
					 }
					});
			}
		
	}
	
	private void asynLoad(){ 
		flag = false;
		mpDialog.show() ;
			final Handler mUIHandler = new Handler() {
				public void handleMessage(Message msg) {
					// A null obj, from a failed or thrown request, shows the toast and leaves flag
					// false, so load-more stays off.
					list = (List<Map<String, String>>) msg.obj;
					mpDialog.dismiss(); 
					if (list == null) {
						Toast.makeText(con, "请检查网络！", Toast.LENGTH_SHORT).show();
					} else if (list.size() != 0) {
					/* 在原有的adapter上添加新数据 */
					superList.addAll(list);
					 
					
					// first and end bound the loaded rows: refresh asks with first, load-more with
					// end.
					first=list.get(0).get("b_id");
					
					int i=list.size();
					 end=list.get(i-1).get("b_id");
					 System.out.println("end:"+end);
					 
					// 告诉BaseAdapter更新界面了
					adapter.notifyDataSetChanged();
					flag=true;
					lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								final View view, int position, long arg3) {
							// Data rows are taken to start at list position 1, so position 1 maps
							// to superList index 0.
							int mPosition =position-1;
							Intent int1 = new Intent(con, ZhaoBiaoActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("b_id", superList.get(mPosition).get("b_id"));
							int1.putExtras(bundle);
							con.startActivity(int1);
							
						}
						
					});
					}
				}
			};
			
			// 开启一个子线程，去访问联网操作
			new Thread(new Runnable() {
				public void run() {
					try {
						
						String[] keys = new String[] { "pageNumber","pageSize" };
						String[] values = new String[] { currentPage+"",PAGE_SIZE +""};
						System.out.println("page2@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
						//最早查询
						Message msg = new Message();
						msg.obj = ConnectWeb.sendPost("http://203.0.113.10/cqxxyl/bids/getAllBidsAnd", keys, values, StaticMember.KINDACTION);
							 msg.what=WHAT_DID_REFRESH;
							 mUIHandler.sendMessage(msg);
					} catch (Exception e) {
						System.out.println("~~~~n~~page2~~~~~~~~~~~");
						e.printStackTrace();
						mUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
					}

				}
			}).start();
	}

	/**
	 * onRefreshComplete runs right after the worker thread starts, so the indicator closes before
	 * new rows arrive through xmUIHandler.
	 */
	@Override
	public void onRefresh() {
		if (NetCheckTool.isNetworkAvailable(con)) {
			xasynLoad();
			lv_main.onRefreshComplete();
		} else {
			lv_main.onRefreshComplete();

			Toast.makeText(con, "请检查网络！", Toast.LENGTH_LONG).show();
		}
	}
	
	
	//下拉刷新
	private void xasynLoad() {
		final Handler xmUIHandler = new Handler() {
			public void handleMessage(Message msg) {
				
				if (msg.what == WHAT_DID_REFRESH) {
				list = (List<Map<String, String>>) msg.obj;
				if (list == null) {
					Toast.makeText(con, "请检查网络！", Toast.LENGTH_SHORT).show();
				} else if (list.size() != 0) {
					 // New rows go to the front, and first comes from list index 0, the new top
					 // row.
					 first=list.get(0).get("b_id");
					/* 在原有的adapter上添加新数据 */
					superList.addAll(0, list);
					adapter.notifyDataSetChanged();
				} else {
					
					// An empty reply leaves the rows unchanged and only shows a toast.
					Toast.makeText(con, "没有最新数据了", Toast.LENGTH_SHORT).show();
				}
				}
			}
		};

		new Thread(new Runnable() {
			public void run() {
				try {
					String[] keys = new String[] { "b_id" };
					// Sends the current top b_id; end and flag are not touched by a refresh.
					String[] values = new String[] { first };
					Message msg = new Message();
					msg.obj = ConnectWeb.sendPost("http://203.0.113.10/cqxxyl/bids/getAllBidsAndDown", keys, values, StaticMember.KINDACTION);
					 xmUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
					 msg.what=WHAT_DID_REFRESH;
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
