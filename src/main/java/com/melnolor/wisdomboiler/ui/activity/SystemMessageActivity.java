/*
 * Shows system messages in a RecyclerView with pull-to-refresh and load-more paging. initData sets
 * up the adapter and its empty view, installs the refresh and load-more listeners, and calls
 * autoRefresh to load the first page. getData resets or advances currentPage and calls
 * getListData, which requests one page and appends its records to systemList. systemList is shared
 * by both paths and the adapter, and the callback notifies the adapter after each append. The
 * callback also decides whether more pages may be loaded.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.netsubscribe.SystemMessageSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.SystemMessageRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.adapter.SystemMessagAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity{
    public String TAG = "SystemMessageActivity";
    private MMKV kv;
    private int UserState;
    private Toolbar toolbar;
    private ImageView img_back_title;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private SystemMessagAdapter systemMessagAdapter;
    private TextView tv_title_title;
    private TextView tv_back_title;
    private LinearLayout ll_boril_break;
    private RelativeLayout rl_layout_system;
    /**
     * One-based page number sent with each request; refresh resets it to 1 and each load-more
     * raises it before asking.
     */
    private int currentPage = 1;
    /**
     * Page size sent with each request and also the threshold for ending paging: a page with fewer
     * rows than this ends load-more.
     */
    private int pageNum = 10;
    /**
     * The single list of loaded messages; refresh clears it and each answered page is appended to
     * it.
     */
    private List<SystemMessageRequest> systemList = new ArrayList<SystemMessageRequest>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_messag);
        kv = MMKV.defaultMMKV();
        UserState = kv.decodeInt("UserState");
        intTitle();
        initView();
        initData();
        initListener();
    }

    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("系统消息");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void initData() {
        // The adapter must exist before autoRefresh runs, because the refresh path calls
        // setNewData on it.
        refreshView();
        smartRefreshView();
        refreshLayout.autoRefresh();
    }

    private void refreshView() {
        // The inflated empty_wen_view is given to the adapter as its empty view.
        View layout = View.inflate(this, R.layout.empty_wen_view,null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        systemMessagAdapter = new SystemMessagAdapter();
        recyclerView.setAdapter(systemMessagAdapter);
        systemMessagAdapter.setEmptyView(layout);
    }

    private void smartRefreshView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(2);
                // finishRefresh runs right after the request is started, so the refresh indicator
                // stops before the answer arrives.
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The load-more ends by the answer (see getListData).
                getData(3);
            }
        });

    }

    /**
     * Flag 2 is a refresh, flag 3 fetches the next page, and flag 1 does nothing; any other value
     * acts like 2. For example, after two load-mores currentPage is 3, and a refresh sets it back
     * to 1 and clears the list.
     */
    private void getData(int refreshFlag) {
        switch (refreshFlag){
            case 1:
                break;
            case 2:
                currentPage = 1;
                systemList.clear();
                getListData(pageNum, currentPage);
                // This runs before the request has answered, so right after a clear the list given
                // to the adapter is still empty.
                systemMessagAdapter.setNewData(systemList);
                break;
            case 3:
                // For example, moving from page 1 to page 2 asks for the second block of pageNum
                // (10) records.
                currentPage++;
                getListData(pageNum, currentPage);
                systemMessagAdapter.setNewData(systemList);
                break;
            default:
                currentPage = 1;
                systemList.clear();
                getListData(pageNum, currentPage);
                systemMessagAdapter.setNewData(systemList);
                break;
        }
    }

    private void getListData(Integer pageSize, Integer page) {
        // Only the page and page size are set; every other filter is null.
        SystemMessageSubscribe.getFindSystemMessage(null, null, null, null, null, page, pageSize, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d(TAG, response.getData());
                JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                Gson gson = new Gson();
                for (JsonElement data : jsonArray){
                    SystemMessageRequest systemMessageRequest = gson.fromJson(data, SystemMessageRequest.class);
                    // Records are appended, never replaced, so pages pile up in the order their
                    // answers arrive.
                    systemList.add(systemMessageRequest);
                }
                // A short page means there is no more data.
                if (jsonArray.size() < pageSize) {
                    // With a page size of 10, an answer of 7 rows turns load-more off; an answer
                    // of exactly 10 rows leaves it on, even if that was the last page.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if(systemList.size() == 0){
                    // Flag 1 hits the case that only breaks, so an empty result triggers nothing
                    // more here.
                    getData(1);
                }
                systemMessagAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(String errorMsg) {
                // The load-more state is ended without marking the end of the data, and the error
                // text is shown as a toast.
                refreshLayout.finishLoadMore();
                NToast.shortToast(SystemMessageActivity.this, errorMsg);
            }
        }));
    }

    private void initListener() {

    }
}
