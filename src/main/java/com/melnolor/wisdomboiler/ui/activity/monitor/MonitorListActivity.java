/*
 * Lists EZOpenSDK devices in a two-column grid with pull-to-refresh and load-more, and opens a
 * preview screen for a tapped device. onCreate reads the company name from MMKV and sets up the
 * title bar and views. initData then creates the adapter, wires the refresh listeners and starts
 * an automatic refresh. Each fetch runs getDeviceList on a new worker thread, stores the result in
 * the shared mList and posts a message to mHandler, which hands mList to the adapter on the UI
 * thread.
 */
package com.melnolor.wisdomboiler.ui.activity.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.ui.activity.MainActivity;
import com.melnolor.wisdomboiler.ui.adapter.MonitorListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;

/**
 * 视频监控列表页面
 */
public class MonitorListActivity extends BaseActivity {
    public String TAG =  "MonitorListActivity";

    private MMKV kv;
    private TextView tv_companyName_monitor;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MonitorListAdapter monitorListAdapter;
    /**
     * Handler message codes: 1 is posted after a refresh fetch and 2 after a load-more fetch.
     * getData reuses 2 as its refresh mode and 2+1 as its load-more mode, so mode 2 answers with
     * message 1 and mode 3 answers with message 2.
     */
    private static final int DEVICE_RESPONSE = 1;
    private static final int DEVICE_RESPONSE_DATA = 2;
    // 设备数据列表
    private ArrayList<EZDeviceInfo> mList = new ArrayList<EZDeviceInfo>();
    private String CompanyName;
    private Toolbar toolbar;
    private ImageView img_back_title;
    private LinearLayout ll_boril_break;
    private TextView tv_title_title;
    private TextView tv_back_title;
    private TextView tv_edit_title;


    //当前分页
    private int currentPage = 0;
    //每页个数
    private int pageNum = 20;
    /**
     * Created with the default constructor while the activity is built on the UI thread, so it is
     * bound to that thread's looper and its messages run there. The worker threads in getData only
     * post to it. Message 1 only swaps the adapter data; message 2 also ends the load-more.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DEVICE_RESPONSE:
                    monitorListAdapter.notifyDataSetChanged();
                    // setNewData gives the adapter the list object the worker just stored in
                    // mList, so later item clicks index the same list the grid shows.
                    monitorListAdapter.setNewData(mList);
                    break;
                case DEVICE_RESPONSE_DATA:
                    monitorListAdapter.notifyDataSetChanged();
                    monitorListAdapter.setNewData(mList);
                    // A short page means there is no more data.
                    if (mList.size() < pageNum) {
                        // For example, after one load-more pageNum is 40. If 25 devices come back,
                        // 25 < 40 and the footer reports no more data, while 40 devices keep
                        // load-more enabled.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_list);
        kv = MMKV.defaultMMKV();
        CompanyName = kv.decodeString("CompanyName");
        // The order matters: the title and view lookups fill the fields that initData uses, and
        // initData starts the first fetch, so it must run after them.
        intTitle();
        initView();
        initData();
        initListener();
    }
    /**
     * Sets the title text to video monitoring and makes the back area close this screen. The exit
     * label gets a handler but is hidden with GONE, so a tap reaches it only if it is made
     * visible.
     */
    private void intTitle(){
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_edit_title = findViewById(R.id.tv_edit_title);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_edit_title.setVisibility(View.GONE);
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("视频监控");
        tv_edit_title.setText("退出");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MonitorListActivity.this.finish();
            }
        });
        tv_edit_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes null as the EZOpenSDK access token, then goes back to MainActivity and
                // closes this screen.
                EZOpenSDK.getInstance().setAccessToken(null);
                Intent intent = new Intent(MonitorListActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
    private void initView(){
        tv_companyName_monitor = findViewById(R.id.tv_companyName_monitor);
        tv_companyName_monitor.setText(CompanyName);
        refreshLayout =findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }
    /**
     * Builds the grid with two columns, a fresh MonitorListAdapter and an empty view inflated
     * without a parent, which the adapter shows while it has no items. It must run before any
     * fetch, because getData and mHandler call the adapter.
     */
    private void refreshView(){
        View view = View.inflate(MonitorListActivity.this, R.layout.empty_wen_view, null);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        monitorListAdapter = new MonitorListAdapter();
        recyclerView.setAdapter(monitorListAdapter);
        monitorListAdapter.setEmptyView(view);

        //跳转预览页面
        monitorListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MonitorListActivity.this, MonitorActivity.class);
                // The tapped device goes to MonitorActivity as a Parcelable extra under the key
                // "EZDeviceInfo". position indexes mList, which matches the grid as long as the
                // handler has handed that same list to the adapter.
                intent.putExtra("EZDeviceInfo", (Parcelable) mList.get(position));
                startActivity(intent);
            }
        });
    }
    private void initData(){
        // refreshView must create the adapter before autoRefresh leads to getData, which calls
        // monitorListAdapter. smartRefreshView must set the listeners first, so the refresh that
        // autoRefresh starts has a listener to run.
        refreshView();
        smartRefreshView();
        refreshLayout.autoRefresh();
    }
    private void initListener(){
    }
    private void showMsg(final String msg) {
        // The toast goes through runOnUiThread because showMsg is called from the worker threads'
        // catch blocks.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(MonitorListActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
    private void smartRefreshView(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(DEVICE_RESPONSE_DATA);
                // finishRefresh runs right after the worker is started, so the pull indicator
                // closes before the devices arrive; the grid updates later, when message 1 is
                // handled.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The load-more ends by the answer (see getData).
                getData(DEVICE_RESPONSE_DATA+1);
            }
        });
    }

    /**
     * Mode 2 resets the page size to 20 and clears the list; 3 grows the page size by one page; any
     * other value acts like 2. currentPage stays 0 here, so a load-more fetches page 0 again with
     * 20 more items, e.g. 20 then 40.
     */
    private void getData(int refreshFlag){
        switch (refreshFlag){
            // Mode 1 does nothing.
            case DEVICE_RESPONSE:
                break;
                case DEVICE_RESPONSE_DATA:
                    //设置每页个数
                    pageNum = 20;
                    // Clears the list currently referenced on the UI thread and tells the adapter,
                    // which shows that list. The worker then replaces mList with the SDK result
                    // instead of filling it.
                    mList.clear();
                    monitorListAdapter.notifyDataSetChanged();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The cast requires the SDK to return an ArrayList. The call runs
                                // on this worker thread so the UI thread does not wait for it.
                                mList = (ArrayList<EZDeviceInfo>) EZOpenSDK.getInstance().getDeviceList(currentPage, pageNum);
                                mHandler.sendEmptyMessage(DEVICE_RESPONSE);
                            } catch (BaseException e) {
                                e.printStackTrace();
                                // On failure mList keeps its cleared contents and the error code
                                // is shown in a long toast.
                                showMsg("getDeviceList fail errorCode = " + e.getErrorCode());
                            }
                        }
                    }).start();
                    break;
                case DEVICE_RESPONSE_DATA+1:
                    //设置每页个数
                    pageNum += 20;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mList = (ArrayList<EZDeviceInfo>) EZOpenSDK.getInstance().getDeviceList(currentPage, pageNum);
                                // Message 2 both shows the list and ends the load-more, choosing
                                // between more data and no more data by comparing the count with
                                // pageNum.
                                mHandler.sendEmptyMessage(DEVICE_RESPONSE_DATA);
                            } catch (BaseException e) {
                                e.printStackTrace();
                                refreshLayout.finishLoadMore();
                                showMsg("getDeviceList fail errorCode = " + e.getErrorCode());
                            }
                        }
                    }).start();
                    break;
                default:
                    pageNum = 20;
                    // Unlike mode 2, the adapter is not told about the clear before the fetch
                    // starts.
                    mList.clear();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mList = (ArrayList<EZDeviceInfo>) EZOpenSDK.getInstance().getDeviceList(currentPage, pageNum);
                                mHandler.sendEmptyMessage(DEVICE_RESPONSE);
                            } catch (BaseException e) {
                                e.printStackTrace();
                                showMsg("getDeviceList fail errorCode = " + e.getErrorCode());
                            }
                        }
                    }).start();
                    break;
        }
    }

}
