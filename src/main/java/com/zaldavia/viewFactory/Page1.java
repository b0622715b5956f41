/*
 * Builds a product-recommendation screen: a list whose header is an auto-rotating image carousel
 * and whose rows come from a server in batches. init inflates the views and starts a timer that
 * advances the carousel every five seconds through a Handler on the UI thread. It then calls
 * asynLoad for the first page, and a scroll listener fetches the rows after the last loaded p_id
 * whenever the last row comes into view. Network calls run on new threads that write the shared
 * list field and hand off to UI-thread handlers, while flag keeps a single load-more request open
 * at a time.
 */
package com.zaldavia.viewFactory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.portals_package3468.ProcRecdFirtActivity;
import com.zalrorix.portals_package3468.ProductRecommendActivity;
import com.zalrorix.portals_package3468.R;
import com.zaldavia.adapter.Page4Adapter;
import com.zaldavia.util.ChildViewPager;
import com.zaldavia.util.ConnectWeb;
import com.zaldavia.util.NetCheckTool;
import com.zaldavia.util.RTPullListView;
import com.zaldavia.util.StaticMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Although it extends Activity, it is built with a plain Context through the constructor, and
 * every inflate, toast and startActivity here goes through that con.
 */
public class Page1 extends Activity implements RTPullListView.OnRefreshListener{
	/**
	 * True only while a load-more request may start; it is cleared before each request and set
	 * again after a non-empty batch is added, or when the user touch-scrolls after a failed
	 * request.
	 */
	private boolean flag = false;
	/**
	 * p_id of the last loaded row, sent as the cursor for the next load-more request; null until
	 * the first page arrives.
	 */
	private String end = null;
	private Context con;
	private LayoutInflater inflater;
	/** 判断什么时 刷新事件. */
	private static final int WHAT_DID_REFRESH = 1;

	/** 判断什么时 加载更多事件 */
	private static final int WHAT_DID_LOAD_DATA = 0;
	private View moreView;
	private Page4Adapter adapter;
	private ProgressDialog mpDialog; 
	
	/**
	 * Latest server batch, written by the worker threads and read afterwards by the UI handlers;
	 * it is null after a request that returned nothing.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	/**
	 * All rows shown so far; the adapter is given this same list, so it is changed in place and
	 * followed by notifyDataSetChanged.
	 */
	private List<Map<String, String>> superList = new ArrayList<Map<String, String>>();
	public RelativeLayout page;
	private ProgressBar pg_bottom;
	private RTPullListView lv_main;
    private static final String TAG = "Page1";
    private static final int PAGE_SIZE = 10;
    /** 查询页面几 */
    private int currentPage = 1;
   
	private Button bnt_more;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Keeps the context and caches its LayoutInflater; init must be called before page is shown.
	 */
	public Page1(Context con) {
		super();
		this.con = con;
		inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void initView() {

		page = (RelativeLayout) LayoutInflater.from(con).inflate(
				R.layout.page1, null);
	}

	/**
	 * The carousel header and footer are built before the list is wired, and the adapter is set
	 * before asynLoad, because asynLoad's handler calls notifyDataSetChanged on it.
	 */
	public void init() {

		if (page == null)
			initView();
		sou = inflater.inflate(R.layout.firstsou, null);
		// 轮播条
		imageResId = new int[] { R.drawable.b1, R.drawable.top11,
				R.drawable.top22, };
		// Titles, dots and images are indexed by the same page position in MyPageChangeListener,
		// so the three must stay the same length.
		titles = new String[imageResId.length];
		titles[0] = "北京5日跟团游";
		titles[1] = "绿岛度假村 ";
		titles[2] = "海风餐厅";

		imageViews = new ArrayList<ImageView>();

		// 初始化图片资源
		for (int i = 0; i < imageResId.length; i++) {
			ImageView imageView = new ImageView(con);
			imageView.setImageResource(imageResId[i]);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}

		dots = new ArrayList<View>();
		dots.add(sou.findViewById(R.id.v_dot0));
		dots.add(sou.findViewById(R.id.v_dot1));
		dots.add(sou.findViewById(R.id.v_dot2));

		moreView = inflater.inflate(
				R.layout.opportunities_adress_book_footer, null);
		pg_bottom = (ProgressBar) moreView.findViewById(R.id.pg_bottom);

		mpDialog = new ProgressDialog(con); 
		mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式  
		mpDialog.setMessage("正在加载...");// 设置ProgressDialog 提示信息  
		mpDialog.setIndeterminate(false);// 设置ProgressDialog 的进度条是否不明确  
		mpDialog.setCancelable(true);// 设置ProgressDialog 是否可以按退回按键取消
		
		tv_title = (TextView) sou.findViewById(R.id.tv_title);
		tv_title.setText(titles[0]);
		viewPager = (ChildViewPager) sou.findViewById(R.id.vp);
		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		
		// One timer thread runs ScrollTask after one second and then every five; it only changes
		// currentItem and posts to handler, so viewPager itself is moved on the handler's thread.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5,
				TimeUnit.SECONDS);

		//轮播图 监听
		viewPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {

	        @Override

	        public void onSingleTouch() {

	        	
	        	// currentItem is the carousel page on screen, 0 to 2 with these three images, and
	        	// is passed as a string under weizi.
	        	Intent int1 = new Intent(con, ProcRecdFirtActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("weizi", String.valueOf(currentItem));
				int1.putExtras(bundle);
				con.startActivity(int1);
	        }

	        });

		lv_main = (RTPullListView) page.findViewById(R.id.lv_main);
		
		// The scroll listener and the first load are only set up if a network is found when init
		// runs; otherwise only a toast is shown.
		if (NetCheckTool.isNetworkAvailable(con)) {
			
			lv_main.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
				 @Override
				 public void onScrollStateChanged(AbsListView view, int scrollState) {
					 // list is null only after a failed request, so a new touch scroll re-enables
					 // loading.
					 if (scrollState == SCROLL_STATE_TOUCH_SCROLL && list == null) {
						 flag = true;// 上次请求失败，用户再滚动时重新加载
					 }
				 }
				 
				 @Override
				 public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				   int totalItemCount) {
				  /**仅当可见的Item为最后一个才进行上拉加载更多设置*/
					 
					 final Handler umUIHandler = new Handler() {
						 // A new Handler is built on each scroll callback; only the one captured
						 // by a started worker thread receives a result message.
						 public void handleMessage(Message msg) {
							 if (msg.what == WHAT_DID_REFRESH) {

								 if (list == null) {// 请求失败：去掉页脚，用户再滚动时重试
									 lv_main.removeFooterView(moreView);
									 Toast.makeText(con, "请检查网络！", Toast.LENGTH_SHORT).show();
								 } else if (list.size() != 0) {
									 /* 在原有的adapter上添加新数据 */
									 superList.addAll(list);
									 // The last row's p_id becomes the new cursor, so the next
									 // request asks for rows after this batch.
									 int i=list.size()-1;
									 end=list.get(i).get("p_id");
									  
									 adapter.notifyDataSetChanged();
									 lv_main.removeFooterView(moreView);
									 // Re-enabled only after a non-empty batch; an empty batch
									 // leaves flag false, so reaching the end again starts no
									 // request.
									 flag = true;
								 } else {
									 /* 没有新数据，移除moreView */
									 lv_main.removeFooterView(moreView);
								 }
							 }
						 }
					 };

					 // True when the last visible row is the final one: with 12 rows and last
					 // visible position 11, 11+1 == 12. flag blocks repeat calls while a request
					 // is pending, and totalItemCount>0 skips an empty list.
					 if ((lv_main.getLastVisiblePosition()+1) == totalItemCount && flag && totalItemCount>0) {
						  /**在此处添加异步加载数据*/
						  lv_main.addFooterView(moreView, null, false);// 加载中的页脚不是一条数据，不能点击
						  //数据加载完毕，但还没有绑定数据，此时设置为false，
						  flag=false;
						  
						new Thread(new Runnable() {
						public void run() {
						 try {
							 String[] keys = new String[] {"p_id" };
							 String[] values = new String[] { end };
							 
							 // Sends the current end as p_id; the reply replaces the shared list
							 // field before the handler reads it.
							 list = ConnectWeb.sendPost("http://203.0.113.10/cqxxyl/products/getListRecommendProsUp", keys, values, StaticMember.PRODUCT_RECOMMEND);
							 System.out.println("@@@@@@@@@@@@@@@@@:"+list.size());
							 Message msg = new Message();
							 umUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
							 msg.what=WHAT_DID_REFRESH;
							 umUIHandler.sendMessage(msg);
						 } catch (Exception e) {
							 System.out.println("~~~~~u~page1~~~~~~~~~~~");
							 e.printStackTrace();
							 // Any exception still sends WHAT_DID_REFRESH, so the handler removes
							 // the footer and shows the network toast when list is null.
							 umUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
						 }
						}
				}).start();

					 }
				 }
				});
		}
		if (NetCheckTool.isNetworkAvailable(con)) {
			lv_main.addHeaderView(sou, null, false);// 轮播图不是一条数据：它自己的点击打开活动页，列表不把点击当成一条
			// Adding the footer before setAdapter and removing it right after lets the list accept
			// footers later; older ListView versions only allow footers added before setAdapter.
			lv_main.addFooterView(moreView);

			this.adapter = new Page4Adapter(con, superList);
			lv_main.setAdapter(adapter);
			lv_main.removeFooterView(moreView);
			
			
			asynLoad();
			
		} else {
			Toast.makeText(con, "请检查网络！", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Shows a spinner, loads the first page, then fills superList and installs the row click
	 * listener; flag is false until then, so scrolling cannot start a load-more meanwhile.
	 */
	private void asynLoad(){ 
		mpDialog.show() ;
		flag = false;
			final Handler mUIHandler = new Handler() {
				public void handleMessage(Message msg) {
					if (list == null) {// 请求失败
						mpDialog.dismiss();
						Toast.makeText(con, "请检查网络！", Toast.LENGTH_SHORT).show();
						return;
					}
					// Clear then addAll replaces the rows instead of appending, so a second
					// asynLoad does not duplicate the first page.
					superList.clear();
					superList.addAll(list);
					// 告诉BaseAdapter更新界面了
					adapter.notifyDataSetChanged();
					flag=true;
					lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								final View view, int position, long arg3) {
							// Data rows are taken to start at list position 2, so position 2 maps
							// to superList index 0 and position 5 to index 3.
							int mPosition =position-2;
							Intent int1 = new Intent(con, ProductRecommendActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("P_desc", superList.get(mPosition).get("p_desc"));
							bundle.putString("P_name", superList.get(mPosition).get("p_name"));
							bundle.putString("P_pic", superList.get(mPosition).get("p_pic"));
							bundle.putString("P_remake", superList.get(mPosition).get("p_remake"));
							
							bundle.putString("P_standard", superList.get(mPosition).get("p_standard"));
							bundle.putString("P_price", superList.get(mPosition).get("p_price"));
							bundle.putString("P_id", superList.get(mPosition).get("p_id"));
							int1.putExtras(bundle);
							con.startActivity(int1);
							
						}
						
					});
					mpDialog.dismiss(); 
				}
			};
			
			// 开启一个子线程，去访问联网操作
			new Thread(new Runnable() {
				public void run() {
					try {
							 System.out.println("@@@@@@@@@@@@@@@@@@@@@:first");
								
								String[] keys = new String[] { "pageNumber","pageSize" };
								// Built before currentPage is reset, so with its starting value
								// the request is pageNumber 1, pageSize 10.
								String[] values = new String[] {currentPage+"", PAGE_SIZE+""};
							   currentPage = 1;
							   //访问网络获得数据
							   list = ConnectWeb.sendPost("http://203.0.113.10/cqxxyl/products/getRecommend", keys,values, StaticMember.PRODUCT_RECOMMEND);
							 
							   if(list==null){// 请求失败：交给界面线程提示
								   mUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
							   }else if(list.size()!=0){
								   
								   // end is set here on the worker thread from the last row, so a
								   // load-more can continue after this first page.
								   int i=list.size();
									 end=list.get(i-1).get("p_id");
									 
									  Message msg = new Message();
									  mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
									  msg.what = WHAT_DID_REFRESH;
									  mUIHandler.sendMessage(msg);
							   }else{
								   // An empty first page sends no message: the handler does not
								   // run, superList stays empty and flag stays false.
								   mpDialog.dismiss() ;
							   }
					} catch (Exception e) {
						System.out.println("~~~~~n~page1~~~~~~~~~~~");
						e.printStackTrace();
						// The handler then runs whatever list holds, and both of its branches
						// dismiss the spinner.
						mUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
					}

				}
			}).start();
		
	}
	//轮播图方法 Start
	


	public View sou;

	// 装图片的集合
	private List<ImageView> imageViews;
	// 显示的图片
	private int[] imageResId;
	// 图片标题
	private String[] titles;
	// 图片标题正文的那些点
	private List<View> dots;

	private TextView tv_title;
	/**
	 * Carousel page index shared by the timer thread, the page-change listener and the touch
	 * listener.
	 */
	private int currentItem = 0;
	// 轮播控件
	private ChildViewPager viewPager;



	@Override
	protected void onStop() {
		// Stops the carousel timer; a shut-down executor runs no further ScrollTask and cannot
		// take new schedules.
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	/**
	 * Moves the pager to currentItem for each message ScrollTask sends; it runs on the thread that
	 * created Page1.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			viewPager.setCurrentItem(currentItem);
		};
	};

	/**
	 * Advances currentItem cyclically: with three images the sequence is 0, 1, 2, then (2+1)%3 =
	 * 0.
	 */
	private class ScrollTask implements Runnable {

		public void run() {
			try {
				// Once clear has set viewPager to null, synchronizing on it throws
				// NullPointerException; the catch swallows it, so a late tick does nothing.
				synchronized (viewPager) {
					System.out.println("currentItem: " + currentItem);
					currentItem = (currentItem + 1) % imageViews.size();
					handler.obtainMessage().sendToTarget();
				}
			} catch (Exception e) {
				System.out
						.println("*************************************************");
			}

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();// 停止轮播图的定时线程
			scheduledExecutorService = null;
		}
		if (imageResId != null) {
			imageResId = null;
		}
		clear();
	}

	@Override
	protected void onPause() {
		super.onPause();
		scheduledExecutorService.shutdown();
		System.out.println("关闭照片流线程");
	}

	/**
	 * Can be called before init, since shutdown is only called on an existing executor; afterwards
	 * the carousel views are gone and queued page moves are dropped.
	 */
	public void clear() {
		if (scheduledExecutorService != null)
			scheduledExecutorService.shutdown();// 停止轮播图的定时线程
		handler.removeCallbacksAndMessages(null);// 已发出的翻页消息不再用到viewPager
		if (viewPager != null)
			viewPager = null;
		if (dots != null) {
			dots = null;
		}
		if (titles != null) {
			titles = null;
		}
		if (imageViews != null) {
			imageViews = null;
		}
	}

	// 定义选项卡的适配器
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// One page per image resource, matching the three ImageViews built in init.
			return imageResId.length;
		}

		// 判断是否是由对象生成界面
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the ImageView itself, so identity is the match test.
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		/**
		 * Reuses the ImageView built in init for this position; destroyItem removes the same view,
		 * so it can be added again when the page comes back.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);
		}

	}

	// ViewPager的监听器
	// 当ViewPager中页面的状态发生改变时调用
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Last highlighted dot, so only that one is reset when another page is selected.
		 */
		private int oldPosition = 0;

		public void onPageSelected(int position) {

			// Storing the position lets the timer continue from a page the user swiped to.
			currentItem = position;
			tv_title.setText(titles[position]);
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;

		}

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
	}

	// 轮播图方法End

	@Override
	public void onRefresh() {
		
	}
	
	
	 
}
