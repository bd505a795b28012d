/*
 * Shows the signed-in user's orders in a list with pull-to-refresh and load-more. The user id is
 * read from the default MMKV store, and both refresh gestures call getData, which sets the page
 * counter and calls getListData. The async response appends parsed orders to orderList, ends the
 * load-more animation and notifies kongAdapter. A refresh also starts on the first view creation
 * in the process, and on each entering transition after a pause or exit.
 */
package com.melnolor.wisdomboiler.ui.fragment.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class EvaluateFragment extends Fragment {

    public String TAG = "EvaluateFragment";
    private View view;
    private RecyclerView recyclerView;
    private ListView lv_list_order;
    private RefreshLayout swipeLayout;
    private KongAdapter kongAdapter;
    private OrderAdapter orderAdapter;
    private MMKV kv;
    /**
     * Static, so it is shared by every instance: only the first fragment created in the process
     * auto-refreshes from initView.
     */
    private static boolean isFirstEnter = true;
    private SmartRefreshLayout refreshLayout;
    /**
     * Sent as the page index; reset to 1 on refresh, incremented on load-more, then overwritten by
     * the server's page model on success.
     */
    private int currentPage = 1;
    /**
     * Passed as the page size and as the threshold for "no more data"; a successful response
     * replaces it with the server's value.
     */
    private int pageNum = 10;
    /**
     * Cleared on refresh and appended to by each successful response, so it holds every page
     * loaded since the last refresh.
     */
    private List<OrderRequest> orderList = new ArrayList<>();
    private String data;
    //防止重复刷新
    private boolean isGetData = false;
    private int userId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_evaluate, container, false);
        kv = MMKV.defaultMMKV();
        // initView reads the same key again, so this read only matters if the view setup is
        // reordered.
        userId = kv.decodeInt("UserId");
        initView();
        initData();
        initListener();
        return view;
    }

    private void initListener() {

    }

    private void initData() {

    }

    private void initView() {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        lv_list_order = view.findViewById(R.id.lv_list_order);
        userId = kv.decodeInt("UserId");

        refreshView();
        smartRefreshView();

        if (isFirstEnter) {
            //第一次进入时自动刷新
            isFirstEnter = false;
            // autoRefresh triggers the OnRefreshListener set up just above, so smartRefreshView
            // must run first.
            refreshLayout.autoRefresh();
        }
    }


    /**
     * 初始化列表与空视图
     */
    private void refreshView() {
        View empty_view = View.inflate(getContext(), R.layout.empty_view, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        kongAdapter = new KongAdapter();
        recyclerView.setAdapter(kongAdapter);
        // The adapter shows this layout when it has no rows.
        kongAdapter.setEmptyView(empty_view);

    }

    /**
     * 下拉刷新与加载
     */
    private void smartRefreshView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                getData(2);
                // Called straight after getData(2) starts the request, so the refresh animation
                // ends before the response arrives.
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // 加载结束看应答（见 getListData）
                getData(3);
            }
        });

    }

    /**
     * 获取数据
     *
     * @param orderNo
     * @param userId
     * @param pageSize
     * @param page
     */
    private void getListData(Integer orderNo, Integer userId, Integer pageSize, Integer page) {
        // The fixed 3 is passed through unchanged to getFindOrder, and orderNo is null from every
        // caller here.
        OrderSubscribe.getFindOrder(orderNo, userId, pageSize, page, 3,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse httpResponse) {
                        // 解析json数据
                        NLog.d(TAG, httpResponse.getData());
                        // Re-serializes the response data to a JSON string, then parses it as an
                        // array, so each element can be mapped to OrderRequest.
                        JsonArray jsonElements = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(httpResponse.getData()));
                        //数据刷新
                        currentPage = httpResponse.getPageModel().getCurrentPage();
                        pageNum = httpResponse.getPageModel().getPageNum();
                        Gson gson = new Gson();
                        for (JsonElement jsonElement : jsonElements) {
                            OrderRequest request = gson.fromJson(jsonElement, OrderRequest.class);
                            orderList.add(request);
                        }
                        // 不满一页即没有更多数据
                        if (jsonElements.size() < pageNum) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        if (orderList.size() == 0) {
                            getData(1);
                        }
                        //刷新界面
                        kongAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        // Stops the load-more animation so the footer does not keep spinning after
                        // a failed request.
                        refreshLayout.finishLoadMore();
                        NToast.shortToast(getContext(), errorMsg);
                    }
                }));

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // isGetData makes this fire once per entry: it is set here and cleared on a non-entering
        // transition or in onPause. The next entering transition then refreshes again.
        if (enter && isGetData == false) {
            isGetData = true;
            refreshLayout.autoRefresh();
        } else {
            isGetData = false;
        }

        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onPause() {
        super.onPause();
        isGetData = false;
    }

    private void getData(int type) {
        switch (type) {
            case 1:
                break;
            case 2:
                //刷新
                currentPage = 1;
                orderList.clear();
                getListData(null, userId, pageNum, currentPage);
                // orderList is handed to the adapter before the async response fills it, and
                // onSuccess later appends to it and calls notifyDataSetChanged.
                kongAdapter.setNewData(orderList);
                break;
            case 3:
                //加载
                currentPage++;
                getListData(null, userId, pageNum, currentPage);
                kongAdapter.setNewData(orderList);
                break;
            // Any type other than 1, 2 or 3 acts like a refresh: page 1, cleared list, new
            // request.
            default:
                currentPage = 1;
                orderList.clear();
                getListData(null, userId, pageNum, currentPage);
                kongAdapter.setNewData(orderList);
                break;
        }
    }

}
