/*
 * Shows a pull-to-refresh list of article rows fetched from a web service in three ways: asynLoad
 * fetches the first page at startup, scrolling to the bottom appends older rows after the end id,
 * and pulling down prepends newer rows before the first id. Each request runs on a new thread and
 * posts its result list to a Handler created on the UI thread, and only those handlers change
 * superList, the cursors and the adapter. flag keeps load-more from starting until a previous load
 * has returned rows. Tapping a row opens AnQuanJiShuDetailActivity with that row's fields in a
 * Bundle.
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

import com.zaldavia.adapter.AnQuanJiShuAdapter;
import com.zaldavia.util.ConnectWeb;
import com.zaldavia.util.NetCheckTool;
import com.zaldavia.util.RTPullListView;
import com.zaldavia.util.StaticMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as both the back-button click listener and the list's pull-to-refresh listener, so the
 * list view calls onRefresh on this instance.
 */
public class AnQuanJiShuActivity extends Activity implements View.OnClickListener,
      RTPullListView.OnRefreshListener
{
   private RTPullListView lv_main;
   private Button back;

   private ProgressBar pg_bottom;

   private View moreView;

   private AnQuanJiShuAdapter adapter;

   private ProgressDialog mpDialog;

   private LayoutInflater inflater;
   private static final int WHAT_DID_LOAD_DATA = 0;
   /**
    * The handlers only check WHAT_DID_REFRESH; a failed request is reported as an empty message
    * with this same code, so a null obj means the request failed.
    */
   private static final int WHAT_DID_REFRESH = 1;

   /**
    * Sent as pageSize only with the first-page request; later loads ask by id, not by page number.
    */
   private static final int PAGE_SIZE = 10;

   /**
    * list holds only the latest response and is null after a failed request, which the scroll
    * listener checks to allow a retry; superList accumulates every row the adapter shows.
    */
   private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
   private List<Map<String, String>> superList = new ArrayList<Map<String, String>>();
   /**
    * Gate for loading more at the bottom: cleared when a request starts and set again only after a
    * page with rows arrives, so an empty page stops further loads.
    */
   private boolean flag = false;
   /**
    * Cursor ids: first is the sc_id of the newest row, used by pull refresh, and end is the sc_id
    * of the oldest row, used by load-more.
    */
   private String first = null;
   private String end = null;


   /**
    * Never changes from "1", so the initial request always asks for the first page.
    */
   private String currentPage = "1";
   private String kind = "1";


   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.anquanjishu);

      findview();
      setlister();

   }


   //添加控件
   private void findview()
   {
      back = (Button)this.findViewById(R.id.bnt_znquan_back);
      lv_main = (RTPullListView)this.findViewById(R.id.lv_anzuanjishu);

      // Load-more is wired only when a network is available at creation; otherwise the list never
      // pages.
      if (NetCheckTool.isNetworkAvailable(AnQuanJiShuActivity.this))
      {
         lv_main.setOnScrollListener(new AbsListView.OnScrollListener()
         {
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
               if (scrollState == SCROLL_STATE_TOUCH_SCROLL && list == null)
               {
                  flag = true;// 上次请求失败，用户再滚动时重新加载
               }
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount)
            {

               // Created on the UI thread, so handleMessage runs there and may safely touch
               // superList, the footer and the adapter.
               final Handler umUIHandler = new Handler()
               {
                  public void handleMessage(Message msg)
                  {

                     if (msg.what == WHAT_DID_REFRESH)
                     {
                        list = (List<Map<String, String>>) msg.obj;
                        if (list == null)
                        {// 请求失败：去掉页脚，用户再滚动时重试
                           lv_main.removeFooterView(moreView);
                           Toast.makeText(AnQuanJiShuActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
                        } else if (list.size() != 0)
                        {
                           superList.addAll(list);
                           // The last row of the page becomes the new end cursor; with a 10-row
                           // page that is index 9.
                           int i = list.size() - 1;
                           end = list.get(i).get("sc_id");
                           adapter.notifyDataSetChanged();
                           lv_main.removeFooterView(moreView);
                           flag = true;

                        } else
                        {
                           lv_main.removeFooterView(moreView);
                        }

                     }


                  }
               };

               // reached the bottom of the list: load the next page
               if (lv_main.getLastVisiblePosition() + 1 == totalItemCount && flag && totalItemCount > 0)
               {

                  // Reached only when the last visible position plus one equals totalItemCount,
                  // for example position 19 with 20 items, while flag is set.
                  lv_main.addFooterView(moreView, null, false);// 加载中的页脚不是一条数据，不能点击
                  // Clearing flag before the request starts stops further scroll events from
                  // launching more requests for the same end id.
                  flag = false;

                  new Thread(new Runnable()
                  {
                     public void run()
                     {


                        try
                        {

                           Message msg = new Message();
                           // Sends the current end id so the service returns rows after the oldest
                           // one shown; the result list travels to the handler as msg.obj.
                           msg.obj =
                              ConnectWeb.sendPost("http://203.0.113.10/cqxxyl/science/getListSciencesUp",
                                 new String[]{"sc_id"},
                                 new String[]{end},
                                 StaticMember.KINDACTION);

                           umUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
                           msg.what = WHAT_DID_REFRESH;
                           umUIHandler.sendMessage(msg);


                        } catch (Exception e)
                        {
                           System.out.println("~~~~~u~page2~~~~~~~~~~~");
                           e.printStackTrace();
                           // An empty message leaves obj null, which the handler treats as a
                           // failed request.
                           umUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
                        }
                     }
                  }).start();
               }


            }
         });

      }

      //进度dialog
      mpDialog = new ProgressDialog(this);
      mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      mpDialog.setMessage("正在加载...");
      mpDialog.setIndeterminate(false);
      mpDialog.setCancelable(true);
      //自定义ListView的脚布局


      moreView = getLayoutInflater().inflate(R.layout.opportunities_adress_book_footer, null);
      // The footer is added before setAdapter and removed right after so it can be re-added while
      // loading; older Android versions only accept footers added after setAdapter if one was
      // present when it was called.
      if (NetCheckTool.isNetworkAvailable(AnQuanJiShuActivity.this))
      {
         lv_main.setonRefreshListener(this);
         lv_main.addFooterView(moreView);
         //新建adapter
         adapter = new AnQuanJiShuAdapter(AnQuanJiShuActivity.this, superList);
         lv_main.setAdapter(adapter);
         // 移除脚布局
         lv_main.removeFooterView(moreView);
         // 第一次异步加载数据
         asynLoad();
      } else
      {
         Toast.makeText(AnQuanJiShuActivity.this, "请检查网络！", Toast.LENGTH_LONG).show();
      }


   }

   private void asynLoad()
   {
      //异步取得数据
      mpDialog.show();
      // Blocks load-more until the first page has arrived.
      flag = false;
      final Handler mUIHandler = new Handler()
      {
         public void handleMessage(Message msg)
         {
            // The spinner is dismissed for every outcome, including failure.
            mpDialog.dismiss();
            list = (List<Map<String, String>>) msg.obj;
            if (list == null)
            {
               Toast.makeText(AnQuanJiShuActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
            } else if (list.size() != 0)
            {
               superList.addAll(list);
               // Both cursors are taken from the first page: first for pull refresh and end for
               // load-more.
               first = list.get(0).get("sc_id");
               int i = list.size();
               end = list.get(i - 1).get("sc_id");
               System.out.println("end:" + end);
               adapter.notifyDataSetChanged();
               flag = true;

               // Row clicks are wired only after a non-empty first page arrives.
               lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener()
               {

                  public void onItemClick(AdapterView<?> parent, View view,
                                          int position, long arg3)
                  {
                     // Subtracts one before indexing superList, so list position 1 reads superList
                     // entry 0.
                     position = position - 1;
                     Intent intent = new Intent(AnQuanJiShuActivity.this,
                        AnQuanJiShuDetailActivity.class);    //详情页面

                     Bundle bundle = new Bundle();
                     bundle.putString("sc_id", superList.get(position).get("sc_id"));
                     bundle.putString("sc_author", superList.get(position).get("sc_author"));
                     bundle.putString("sc_desc", superList.get(position).get("sc_desc"));
                     bundle.putString("sc_title", superList.get(position).get("sc_title"));
                     bundle.putString("sc_pic", superList.get(position).get("sc_pic"));
                     bundle.putString("sc_date", superList.get(position).get("sc_date"));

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
            	System.out.println("page2@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
               Message msg = new Message();
               // Requests page currentPage with PAGE_SIZE rows, both sent as strings.
               msg.obj = ConnectWeb.sendPost("http://203.0.113.10/cqxxyl/science/getListSciencesByPages",
               	 new String[]{"pageNumber", "pageSize"},
                  new String[]{String.valueOf(currentPage), PAGE_SIZE + ""},
                  StaticMember.KINDACTION);

               msg.what = WHAT_DID_REFRESH;
               mUIHandler.sendMessage(msg);


            } catch (Exception e)
            {
            	System.out.println("~~~~n~~page2~~~~~~~~~~~");
               e.printStackTrace();
               mUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
            }

         }
      }).start();

   }


   //添加、设置监听
   private void setlister()
   {
      back.setOnClickListener(this);

   }

   /**
    * Only the back button is registered here, so any click closes the activity.
    */
   public void onClick(View v)
   {
      //返回
      finish();

   }

   @Override
   public void onRefresh()
   {
      if (NetCheckTool.isNetworkAvailable(AnQuanJiShuActivity.this))
      {
         // onRefreshComplete runs right after the request starts, so the header closes before the
         // new rows arrive through the handler.
         xasynLoad();
         lv_main.onRefreshComplete();
      } else
      {
         lv_main.onRefreshComplete();
         Toast.makeText(AnQuanJiShuActivity.this, "请检查网络！", Toast.LENGTH_LONG).show();
      }


   }


   //刷新最新数据
   private void xasynLoad()
   {
      //异步取得数据
      final Handler xmUIHandler = new Handler()
      {
         public void handleMessage(Message msg)
         {

            if (msg.what == WHAT_DID_REFRESH)
            {
               list = (List<Map<String, String>>) msg.obj;
               if (list == null)
               {
                  Toast.makeText(AnQuanJiShuActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
               } else if (list.size() != 0)
               {
                  // Newer rows are inserted at the top and first moves to the newest sc_id; end
                  // stays unchanged.
                  first = list.get(0).get("sc_id");
                  superList.addAll(0, list);
                  adapter.notifyDataSetChanged();
               } else
               {
                  Toast.makeText(AnQuanJiShuActivity.this, "没有最新数据了", Toast.LENGTH_SHORT).show();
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
               // Sends the first id so the service returns rows newer than the top one shown.
               msg.obj = ConnectWeb.sendPost("http://203.0.113.10/cqxxyl/science/getListSciencesDown",
               	 new String[]{"sc_id"},
                  new String[]{first},
                  StaticMember.KINDACTION);
               xmUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);

               msg.what = WHAT_DID_REFRESH;
               xmUIHandler.sendMessage(msg);


            } catch (Exception e)
            {
            	System.out.println("~~~~x~~page2~~~~~~~~~~~");
               e.printStackTrace();
               xmUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
            }


         }
      }).start();


   }

}
