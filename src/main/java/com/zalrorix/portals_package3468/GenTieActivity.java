/*
 * Shows the comments attached to one item whose id arrives in the launching intent as "c_p_id",
 * lets a logged-in user post a new comment, and grows the list in both directions. Each network
 * call runs on a background thread through ConnectWeb.sendPost and hands its result to a Handler
 * on the main thread, which updates superList, the list the adapter displays. Two comment ids act
 * as cursors: first (the top entry) is sent when fetching newer comments on pull-to-refresh and
 * after posting, and end (the bottom entry) is sent when fetching older comments on scroll. The
 * flag field gates the scroll loader so it starts nothing before the first page arrives and at
 * most one older-page request at a time.
 */
package com.zalrorix.portals_package3468;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zaldavia.adapter.GenTieAdapter;
import com.zaldavia.util.ConnectWeb;
import com.zaldavia.util.NetCheckTool;
import com.zaldavia.util.RTPullListView;
import com.zaldavia.util.StaticMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  回复页面
 */
public class GenTieActivity extends Activity implements View.OnClickListener, RTPullListView.OnRefreshListener {
    //非分页的话，默认加载10条
    private Button bcak, fabiao;
    private EditText fabiao_content;

    /**
     * Backed by superList, so every change to superList is followed by notifyDataSetChanged on the
     * main thread.
     */
    private GenTieAdapter adpter;
    /**
     * c_id of the bottom and top loaded comments; both stay null until the initial page returns at
     * least one comment.
     */
    private String end, first;
    /**
     * Footer row attached only while an older page is loading.
     */
    private View moreView0;

    private RTPullListView contentpae;
    private Bundle bundle;
    private String p_id;
    private ProgressDialog proDia;
    private Button bottom_bon0;//上拉显示加载中的图标
    private ProgressBar bottom_pg0;

    /**
     * Latest batch from whichever request finished last; null means that request failed, which
     * ScrollListener reads to allow a retry.
     */
    private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    /**
     * All comments shown: refreshes and new posts are inserted at index 0, older pages are
     * appended at the end.
     */
    private List<Map<String, String>> superList = new ArrayList<Map<String, String>>();
    /**
     * Answer to the post request, compared with "true" and "false"; null when the request threw.
     * Written on the worker thread and read in postHandler.
     */
    private String result;

    private boolean flag = false;//标记是否做上拉加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findview must run first because lister and init use the views and p_id it sets.
        setContentView(R.layout.news_huifu);
        findview();
        lister();
        init();
    }

    private void findview() {
        fabiao_content = (EditText) findViewById(R.id.fabiao_content);
        fabiao = (Button) findViewById(R.id.fabiao);
        bcak = (Button) findViewById(R.id.zzbcak);
        //------------------------------------------------------------------------
        //progressdialog
        proDia = new ProgressDialog(this);
        proDia.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        proDia.setMessage("正在加载...");
        proDia.setIndeterminate(false);//设置进度条是否为不明确
        proDia.setCancelable(true);
        //---------------------------------------------------------------------------
        //加载提示的布局
        moreView0 = getLayoutInflater().inflate(R.layout.opportunities_adress_book_footer, null);
        //--------------------------------------------------------------------------------
        //自定义控件
        contentpae = (RTPullListView) findViewById(R.id.contentpae);
        //----------------------------------------------------------------------------------
        bundle = getIntent().getExtras();
        // Sent as c_p_id in every request this screen makes.
        p_id = bundle.getString("c_p_id");
    }

    private void lister() {
        fabiao.setOnClickListener(this);
        bcak.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zzbcak:
                this.finish();
                break;
            case R.id.fabiao:
                // Trimming makes whitespace-only input count as empty.
                if ("".equals(fabiao_content.getText().toString().trim())) {
                    Toast.makeText(GenTieActivity.this, "输入内容不能为空哦", Toast.LENGTH_LONG).show();
                } else {
                    if (NetCheckTool.isNetworkAvailable(GenTieActivity.this)) {
                        // An id of -1 sends the user to the login screen instead of posting.
                        if (StaticMember.UserID != -1) {
                            //隐藏键盘
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(fabiao_content.getWindowToken(), 0);
                            proDia.show();
                            // Created on the main thread, so handleMessage can show toasts and
                            // touch views.
                            final Handler postHandler = new Handler() {
                                public void handleMessage(Message msg) {
                                    if (msg.what == 20) {
                                        if (result == null || "false".equals(result)) {// null：网络失败
                                            proDia.dismiss();
                                            Toast.makeText(GenTieActivity.this, "发表失败", Toast.LENGTH_SHORT).show();
                                        } else if ("true".equals(result)) {
                                            Toast.makeText(GenTieActivity.this, "发表成功", Toast.LENGTH_SHORT).show();
                                            fabiao_content.setText("");
                                            // On success the dialog stays up; addd fetches
                                            // comments newer than first and handler_add1 dismisses
                                            // it.
                                            Thread th1 = new Thread(addd);
                                            th1.start();
                                        }
                                    }
                                }
                            };
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String url = "http://203.0.113.10/cqxxyl/comments/addCommentsAnd";
                                        String[] cmds = {"c_desc", "c_p_id", "c_u_id"};
                                        // Parallel to cmds by position: c_desc gets the trimmed
                                        // text, c_p_id the item id, c_u_id the user id as text,
                                        // e.g. 42 becomes "42".
                                        String[] beans = {fabiao_content.getText().toString().trim(), p_id, StaticMember.UserID + ""};
                                        result = ConnectWeb.sendPost(url, cmds, beans);
                                        Message msg = new Message();
                                        msg.what = 20;
                                        postHandler.sendMessage(msg);
                                    } catch (Exception e) {
                                        System.out.println("-----发表评论异常-----");
                                        // Treated like a "false" answer, so the user sees the
                                        // failure toast.
                                        result = null;
                                        postHandler.sendEmptyMessage(20);
                                    }
                                }
                            }).start();
                        } else {
                            Intent ini = new Intent(GenTieActivity.this, UserLoginActivity.class);
                            startActivity(ini);
                        }
                    } else {
                        Toast.makeText(GenTieActivity.this, "请检查网络！", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    private void init() {
        if (NetCheckTool.isNetworkAvailable(GenTieActivity.this)) {
            // Scroll listener drives loading of older pages; the refresh listener drives loading
            // of newer ones.
            contentpae.setOnScrollListener(new ScrollListener());//设置监听器的
            contentpae.setonRefreshListener(this);
            //为ListView添加footview
            contentpae.addFooterView(moreView0);
            adpter = new GenTieAdapter(GenTieActivity.this, superList);
            contentpae.setAdapter(adpter);
            //adpter设置完以后就移除foot
            contentpae.removeFooterView(moreView0);
            //异步加载初始化数据
            ansy();
        } else {
            Toast.makeText(GenTieActivity.this, "请检查网络！", Toast.LENGTH_LONG).show();
        }
    }

    private void ansy() {
        // Dismissed in the handler whatever the outcome.
        proDia.show();
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                proDia.dismiss();
                // Null both when sendPost returns null and when the worker hit an exception and
                // sent an empty message.
                list = (List<Map<String, String>>) msg.obj;
                if (list == null) {
                    Toast.makeText(GenTieActivity.this, "请检查网络！", Toast.LENGTH_LONG).show();
                } else if (list.size() != 0) {
                    superList.addAll(list);
                    // For a page whose first entry has c_id 58 and last 49, first becomes 58 and
                    // end 49.
                    first = list.get(0).get("c_id");
                    int i = list.size();
                    end = list.get(i - 1).get("c_id");
                    adpter.notifyDataSetChanged();
                    // Only a non-empty first page enables scroll loading.
                    flag = true;
                } else {
                    Toast.makeText(GenTieActivity.this, "还没有评论哦", Toast.LENGTH_LONG).show();
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Cleared before the request so the scroll loader cannot start while the first
                    // page loads.
                    flag = false;
                    //连接网络获取数据
                    String url = "http://203.0.113.10/cqxxyl/comments/getAllCommentsByPageAnd";
                    // Page 1 with 10 rows, paired by position with cmds.
                    String[] beans = {"1", "10", p_id};
                    String[] cmds = {"pageNumber", "pageSize", "c_p_id"};
                    Message msg = new Message();
                    msg.obj = ConnectWeb.sendPost(url, cmds, beans, StaticMember.NEWS_LIST);
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    System.out.println("~~~~~评论异常~~~~~~~~~~~");
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    @Override
    public void onRefresh() {
        if (NetCheckTool.isNetworkAvailable(GenTieActivity.this)) {
            //异步刷新
            xasynLoad();
            // The refresh header is reset as soon as the request starts; new rows appear later
            // when xmUIHandler runs.
            contentpae.onRefreshComplete();
        } else {
            Toast.makeText(GenTieActivity.this, "请检查网络！", Toast.LENGTH_LONG).show();
            contentpae.onRefreshComplete();
        }
    }

    //刷新获取数据
    private void xasynLoad() {
        Handler xmUIHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    list = (List<Map<String, String>>) msg.obj;
                    if (list == null) {
                        Toast.makeText(GenTieActivity.this, "请检查网络！", Toast.LENGTH_LONG).show();
                    } else if (list.size() != 0) {
                        // Prepended so newer comments stay on top; first moves to the new top
                        // entry while end is unchanged. An empty batch changes nothing.
                        superList.addAll(0, list);
                        first = list.get(0).get("c_id");
                        adpter.notifyDataSetChanged();
                    }
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "http://203.0.113.10/cqxxyl/comments/getAllCommentsByPageAndDown";
                    String[] cmds = {"c_id", "c_p_id"};
                    // Uses the top cursor so only comments newer than the ones shown come back.
                    String[] beans = {first, p_id};
                    Message msg = new Message();
                    msg.obj = ConnectWeb.sendPost(url, cmds, beans, StaticMember.NEWS_LIST);
                    msg.what = 1;
                    xmUIHandler.sendMessage(msg);
                } catch (Exception e) {
                    System.out.println("~~~~~~~留言下啦刷新异常~~~~~~~");
                    e.printStackTrace();
                    xmUIHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    private class ScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {//滑动状态
            // A failed older-page request leaves flag false; touching the list to scroll
            // re-enables loading so the next bottom hit retries.
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL && list == null) {
                flag = true;// 上次请求失败，用户再滚动时重新加载
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // A new handler is built on each scroll callback; only the one captured by a started
            // request ever receives a message.
            Handler umUIHandler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        list = (List<Map<String, String>>) msg.obj;
                        if (list == null) {// 请求失败：去掉页脚，用户再滚动时重试
                            contentpae.removeFooterView(moreView0);
                            Toast.makeText(GenTieActivity.this, "请检查网络！", Toast.LENGTH_LONG).show();
                        } else if (list.size() != 0) {
                            superList.addAll(list);
                            int i = list.size() - 1;
                            // end moves to the last entry of the appended batch, so the next
                            // request continues below it; first is unchanged.
                            end = list.get(i).get("c_id");
                            adpter.notifyDataSetChanged();
                            contentpae.removeFooterView(moreView0);
                            flag = true;
                        } else {
                            // An empty page leaves flag false and list non-null, so the scroll
                            // loader stays off until some later request leaves list null.
                            contentpae.removeFooterView(moreView0);
                        }
                    }
                }
            };
            // Fires when the last row is visible: with 10 rows and no footer, last visible
            // position 9 gives 9 + 1 == 10.
            if (contentpae.getLastVisiblePosition() + 1 == totalItemCount && flag) {
                //当前可见listview的最后一行 + 后面的一个 为 最后一行!
                contentpae.addFooterView(moreView0);
                // Cleared before the thread starts so further scroll callbacks during the request
                // do not start another one.
                flag = false;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String url = "http://203.0.113.10/cqxxyl/comments/getAllCommentsByPageAndUp";
                            String[] cmds = {"c_id", "c_p_id"};
                            // Uses the bottom cursor so only comments older than the ones shown
                            // come back.
                            String[] beans = {end, p_id};
                            Message msg = new Message();
                            msg.obj = ConnectWeb.sendPost(url, cmds, beans, StaticMember.DEMANDACTION);
                            msg.what = 1;
                            umUIHandler.sendMessage(msg);
                        } catch (Exception e) {
                            System.out.println("~~~~~留言上啦加载~~~~~~~~~~~");
                            e.printStackTrace();
                            umUIHandler.sendEmptyMessage(1);
                        }
                    }
                }).start();
            }
        }
    }

    //添加留言
    Runnable addd = new Runnable() {
        @Override
        public void run() {
            try {
                // Same request as the pull-to-refresh load, so the newly posted comment can come
                // back with the other comments newer than first.
                String url = "http://203.0.113.10/cqxxyl/comments/getAllCommentsByPageAndDown";
                String[] cmds = {"c_id", "c_p_id"};
                String[] beans = {first, p_id};
                Message msg = new Message();
                msg.obj = ConnectWeb.sendPost(url, cmds, beans, StaticMember.NEWS_LIST);
                msg.what = 100;
                handler_add1.sendMessage(msg);
            } catch (Exception e) {
                System.out.println("添加留言到listview异常");
                e.printStackTrace();
                // The empty message carries a null obj, which handler_add1 reports as a network
                // problem.
                handler_add1.sendEmptyMessage(100);
            }
        }
    };
    /**
     * Built while the activity is constructed on the main thread, so its messages are handled
     * there; it also closes the dialog shown when posting began.
     */
    Handler handler_add1 = new Handler() {
        public void handleMessage(Message msg) {
            proDia.dismiss();
            // 100 matches the code addd sends on both its success and failure paths.
            if (msg.what == 100) {
                list = (List<Map<String, String>>) msg.obj;
                if (list == null) {
                    Toast.makeText(GenTieActivity.this, "请检查网络！", Toast.LENGTH_LONG).show();
                } else if (list.size() != 0) {
                    // Prepended like a refresh, with first moved to the new top entry so later
                    // refreshes do not fetch these again.
                    superList.addAll(0, list);
                    first = list.get(0).get("c_id");
                    adpter.notifyDataSetChanged();
                }
            }
        }
    };
}
