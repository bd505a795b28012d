/*
 * Shows a paged list of after-sale orders (status 4) for the user id stored in MMKV, inside a
 * SmartRefreshLayout over a RecyclerView. Pull-to-refresh and load-more both go through getData,
 * which resets or advances currentPage and orderList and then calls getListData. The success
 * callback appends the parsed orders, takes the page number and size from the server and closes
 * the load-more indicator. A refresh starts automatically the first time any instance builds its
 * view, and again each time an enter animation is created while isGetData is false.
 */
package com.melnolor.wisdomboiler.ui.fragment.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.netsubscribe.OrderSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.OrderRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.adapter.KongAdapter;
import com.melnolor.wisdomboiler.ui.adapter.OrderAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.melnolor.wisdomboiler.utils.RefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后
 */
public class AfterSaleFragment extends Fragment {

    public String TAG = "AfterSaleFragment";
    private View view;
    private RecyclerView recyclerView;
    private ListView lv_list_order;
    private OrderAdapter orderAdapter;
    private SmartRefreshLayout refreshLayout;
    private RefreshLayout swipeLayout;
    private String data;
    private KongAdapter kongAdapter;
    private MMKV kv;
    /**
     * Read once in onCreateView from the "UserId" key; MMKV's decodeInt returns 0 when the key is
     * absent, and that 0 is what the request then carries.
     */
    private int userId;   // 当前登录的用户id
    // 静态变量
    private static boolean isFirstEnter = true;

    /**
     * Last page requested, or the page the server reported; load-more increments it and refresh
     * resets it to 1.
     */
    private int currentPage = 1;  // 当前页
    /**
     * Page size sent with each request and also the threshold for ending paging; the server's
     * value replaces it after each success.
     */
    private int pageNum = 10;  // 每页最大条数
    private List<OrderRequest> orderList = new ArrayList<>();
    /**
     * True once an enter animation has started a refresh; cleared on exit animation or onPause so
     * the next entry refreshes again.
     */
    private boolean isGetData = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_after_sale, container, false);

        kv = MMKV.defaultMMKV();
        userId = kv.decodeInt("UserId");

        initView();
        initListener();
        return view;
    }

    private void initView() {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        lv_list_order = view.findViewById(R.id.lv_list_order);

        refreshView();

        smartRefreshView();

        if (isFirstEnter){
            isFirstEnter = false;
            refreshLayout.autoRefresh();
        }
    }

    private void refreshView(){

        View empty_view = View.inflate(getContext(),R.layout.empty_view, null);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        kongAdapter = new KongAdapter();
        recyclerView.setAdapter(kongAdapter);

        kongAdapter.setEmptyView(empty_view);
    }

    private void smartRefreshView(){
        // 刷新数据
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The refresh indicator is closed right after the request is issued; the load-more
                // indicator is closed in the response callback instead.
                getData(2);
                refreshLayout.finishRefresh();
            }
        });

        // 加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // 加载结束看应答（见 getListData）
                getData(3);
            }
        });
    }

    private void getListData(Integer orderNo,Integer userId,Integer pageSize, Integer currentPage) {
        /**
         * orderNo 订单号
         * userId 用户id
         * pageSize 页显示数
         * currentPage 当前页
         * 订单状态 1：进行中 2：已完成 4：售后
         */
        OrderSubscribe.getFindOrder(orderNo, userId, pageSize, currentPage,4, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {
                NLog.d(TAG,httpResponse.getData());
                JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(httpResponse.getData()));
                // Paging follows the server: if it reports page 2, the next load-more increments
                // to 3.
                AfterSaleFragment.this.currentPage = httpResponse.getPageModel().getCurrentPage();
                pageNum = httpResponse.getPageModel().getPageNum();

                // 处理数据
                Gson gson = new Gson();
                // Orders are appended, so after a refresh has cleared the list page 1 starts it
                // and each load-more extends its end.
                for (JsonElement jsonElement: jsonArray){
                    OrderRequest order = gson.fromJson(jsonElement, OrderRequest.class);
                    orderList.add(order);
                }
                // 不满一页即没有更多数据
                if (jsonArray.size() < pageNum) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // 空数据的判断
                if (orderList.size() == 0){
                    getData(1);
                }

                kongAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(String errorMsg) {
                // Stops the load-more indicator and shows the error text; orderList and
                // currentPage stay as getData left them.
                refreshLayout.finishLoadMore();
                NToast.shortToast(getContext(), errorMsg);
            }
        }));
    }

    /**
     * 参数：1.请求的类型
     */
    private void getData(int type) {
        switch (type){
            case 1:
                // 空数据展示
                break;
            case 2:
                // 下拉刷新
                currentPage = 1;
                // Cleared before the request so the reply replaces the list rather than extending
                // it.
                orderList.clear();
                getListData(null,userId,pageNum,currentPage);
                // The adapter is handed orderList here; onSuccess appends to this list and then
                // calls notifyDataSetChanged.
                kongAdapter.setNewData(orderList);
                break;
            case 3:
                // 上拉加载
                currentPage++;
                getListData(null,userId,pageNum,currentPage);
                kongAdapter.setNewData(orderList);
                break;
            default:
                // 默认刷新数据
                currentPage = 1;
                orderList.clear();
                getListData(null,userId,pageNum,currentPage);
                kongAdapter.setNewData(orderList);
                break;
        }
    }

    /**
     * fragment切换页
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // 1.是否显示
        // 2.判断是否获取数据
        if (enter && !isGetData){
            isGetData = true;
            // 自动刷新
            refreshLayout.autoRefresh();
        }
        else {
            isGetData = false;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * 切换隐藏
     */
    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag makes the next return to this fragment load fresh data in
        // onCreateAnimation.
        isGetData = false;
    }

    private void initListener() {
    }
}
