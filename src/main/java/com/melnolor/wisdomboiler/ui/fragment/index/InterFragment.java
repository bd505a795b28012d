/*
 * Shows a paged, filterable list of expert entries in a RecyclerView, loaded from
 * ExpertSubscribe.getFind through a SmartRefreshLayout. The three DropdownButtons, the FlowLayout
 * labels and the KylinSearchView only set filter fields (ename, xtype, names), clear interList and
 * call autoRefresh. Every filter change therefore funnels into onRefresh and getData(2), which
 * restarts at page 1, while load-more goes through getData(3) for the next page. Responses arrive
 * asynchronously, are parsed and appended to interList, the list handed to the adapter, and the
 * adapter is then notified.
 */
package com.melnolor.wisdomboiler.ui.fragment.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseFragment;
import com.melnolor.wisdomboiler.bean.DropBean;
import com.melnolor.wisdomboiler.netsubscribe.ExpertSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.ExpertsRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.activity.RemoteDiagnosisActivity;
import com.melnolor.wisdomboiler.ui.adapter.InterWenAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.melnolor.wisdomboiler.utils.RefreshLayout;
import com.melnolor.wisdomboiler.utils.StatusBarUtil;
import com.melnolor.wisdomboiler.widget.DropdownButton;
import com.melnolor.wisdomboiler.widget.FlowLayout;
import com.melnolor.wisdomboiler.widget.seach.KylinSearchView;
import com.melnolor.wisdomboiler.widget.seach.OnSearchListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家问答
 */
public class InterFragment extends BaseFragment implements OnSearchListener {
    private View view;
    public String TAG = "InterFragment";

    private LayoutInflater mInflater;
    private FlowLayout mFlowLayout;
    /**
     * Texts of the flow labels; the first one, 全部, clears the names filter instead of becoming a
     * filter value (see initFlow).
     */
    private String[] mVals = {"全部", "安全阀门", "蒸发器", "冬季锅炉使用注意事项"};

    private MMKV kv;

    private KylinSearchView searchView;

    private DropdownButton db_item1_inter;
    private DropdownButton db_item2_inter;
    private DropdownButton db_item3_inter;

    private List<DropBean> consult;
    private List<DropBean> general;
    private List<DropBean> screen;

    private ListView lv_list_inter;

    private InterWenAdapter interWenAdapter;

    /**
     * Rows shown by interWenAdapter. Filter handlers clear it, getData resets it on refresh, and
     * the network callbacks append to it, so all of them work on this one instance.
     */
    private List<ExpertsRequest> interList = new ArrayList<>();

    /**
     * These filter values are passed to getListDatas on every request; the dropdown handlers set
     * ename and xtype back to null when a placeholder item is chosen.
     */
    private String ename;
    private Integer extype;
    private String data;
    private Integer xtype;
    private Integer userId;
    private String names;
    private String contents;

    private SmartRefreshLayout refreshLayout;
    private RefreshLayout swipeLayout;
    private RecyclerView recyclerView;
    private boolean isGetData = false;
    private FloatingActionButton floatingActionButton;
    /**
     * Page last requested or reported by the server: getData sets it to 1 on refresh and adds 1 on
     * load-more, and each successful response overwrites it with the PageModel's current page.
     */
    private int currentPage = 1;
    /**
     * Sent as the page size. Each response replaces it with the PageModel's pageNum, so the next
     * request and the no-more-data check both use the server's figure.
     */
    private int pageNum = 10;

    private static boolean isFirstEnter = true;

    private TextView tv_title_title;
    private ImageView img_back_title;

    private TextView tv_back_title;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The init calls depend on their order: initView finds the views and builds the adapter
        // before initListener attaches handlers, and initListener creates mInflater, which
        // initFlow needs to inflate the labels.
        view = inflater.inflate(R.layout.fragment_inter, container, false);
        kv = MMKV.defaultMMKV();
        intTitle();
        initView();
        initData();
        initListener();
        initFlow();
        return view;
    }

    private void intTitle() {
        toolbar = view.findViewById(R.id.toolbar);
        img_back_title = view.findViewById(R.id.img_back_title);
        tv_title_title = view.findViewById(R.id.tv_title_title);
        tv_back_title = view.findViewById(R.id.tv_back_title);

        // The back controls are hidden with INVISIBLE rather than GONE, so they still take up
        // their layout space.
        img_back_title.setVisibility(View.INVISIBLE);
        tv_back_title.setVisibility(View.INVISIBLE);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("专家诊断");

        StatusBarUtil.immersive(getActivity());
    }

    private void initView() {

        searchView = view.findViewById(R.id.sv_default);
        searchView.setOnSearchListener(this);

        db_item1_inter = view.findViewById(R.id.db_item1_inter);
        db_item2_inter = view.findViewById(R.id.db_item2_inter);
        db_item3_inter = view.findViewById(R.id.db_item3_inter);

        // The three dropdown lists must exist before setData is called on them, so initSomeData
        // runs first.
        initSomeData();

        db_item1_inter.setData(consult);
        db_item2_inter.setData(general);
        db_item3_inter.setData(screen);

        lv_list_inter = view.findViewById(R.id.lv_list_inter);

        floatingActionButton = view.findViewById(R.id.floatingActionButton);

        refreshLayout = view.findViewById(R.id.refreshLayout);

        recyclerView = view.findViewById(R.id.recyclerView);

        userId = kv.decodeInt("UserId");

        mFlowLayout = view.findViewById(R.id.flowlayout);

        // refreshView creates interWenAdapter, which getData uses, so it runs before
        // smartRefreshView wires the listeners that can trigger getData.
        refreshView();
        smartRefreshView();


    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Starts a refresh from outside the fragment; autoRefresh fires onRefresh, which reloads page
     * 1 with the current filters.
     */
    public void next() {

        refreshLayout.autoRefresh();

    }

    private void initData() {
        userId = kv.decodeInt("UserId");
    }

    private void initListener() {
        mInflater = LayoutInflater.from(getContext());

        // Each handler clears interList before calling autoRefresh, and the refresh itself reloads
        // from page 1 with the updated filters.
        db_item1_inter.setOnDropItemSelectListener(new DropdownButton
                .OnDropItemSelectListener() {
            @Override
            public void onDropItemSelect(int position) {
                NLog.d(TAG, "Postion" + consult.get(position).getName());

                interList.clear();

                ename = consult.get(position).getName();
                // The first item, 专家类型, is the placeholder: picking it drops the expert-type
                // filter and also resets xtype, while any other item becomes ename.
                if (ename.equals("专家类型")) {
                    ename = null;
                    xtype = null;
                }

                refreshLayout.autoRefresh();
            }
        });

        db_item2_inter.setOnDropItemSelectListener(new DropdownButton
                .OnDropItemSelectListener() {
            @Override
            public void onDropItemSelect(int position) {
                NLog.d(TAG, "Postion" + general.get(position).getName());

                interList.clear();

                // Every choice here, including the placeholder 综合排序, sets xtype to 1, replacing
                // any ranking chosen in the third dropdown.
                xtype = 1;

                refreshLayout.autoRefresh();
            }
        });

        db_item3_inter.setOnDropItemSelectListener(new DropdownButton
                .OnDropItemSelectListener() {
            @Override
            public void onDropItemSelect(int position) {
                NLog.d(TAG, "Postion" + screen.get(position).getName());

                interList.clear();

                // The item name maps to xtype: 筛选 resets both ename and xtype, 咨询量 gives 2 and 好评率
                // gives 3. For example, picking 好评率 sends xtype 3 while ename keeps the first
                // dropdown's value.
                if (screen.get(position).getName().equals("筛选")) {
                    ename = null;
                    xtype = null;
                }
                if (screen.get(position).getName().equals("咨询量")) {
                    xtype = 2;
                }
                if (screen.get(position).getName().equals("好评率")) {
                    xtype = 3;
                }

                refreshLayout.autoRefresh();
            }
        });

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), RemoteDiagnosisActivity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Inflates one label per mVals entry into mFlowLayout; mInflater must already have been set by
     * initListener.
     */
    public void initFlow() {
        for (int i = 0; i < mVals.length; i++) {
            TextView label = (TextView) mInflater.inflate(R.layout.search_label_tv, mFlowLayout,
                    false);
            label.setText(mVals[i]);
            // The text is copied into a local, so each click listener keeps its own label's text.
            String str=label.getText().toString();
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    interList.clear();
                    // names is shared with search(), so a label tap replaces any typed search term
                    // and a search replaces the label choice; 全部 sets it to null.
                    if (str.equals("全部")){
                        names=null;
                    }else {
                        names=str;
                    }
                    refreshLayout.autoRefresh();
                }
            });
            mFlowLayout.addView(label);
        }
    }


    /**
     * Same request-and-append path as getListDatas, but it goes through getFindExpert without a
     * data argument and does not finish the load-more indicator.
     */
    private void getListData(String vague, Integer typeId, String ename, Integer xtype, Integer
            pageSize, Integer currentPage) {
        ExpertSubscribe.getFindExpert(null, vague, typeId, ename, xtype, pageSize, currentPage,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse result) {
                        NLog.d(TAG, result.getData());
                        // The response data is turned back into JSON text and parsed as an array;
                        // each element is then mapped to ExpertsRequest and appended.
                        JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean
                                (result.getData()));

                        InterFragment.this.currentPage = result.getPageModel().getCurrentPage();
                        pageNum = result.getPageModel().getPageNum();

                        Gson gson = new Gson();
                        for (JsonElement bean : jsonArray) {
                            ExpertsRequest expert = gson.fromJson(bean, ExpertsRequest.class);
                            interList.add(expert);
                        }
                        if (interList.size() == 0) {
                            getData(1);
                        }
                        interWenAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NToast.shortToast(getContext(), errorMsg);
                    }
                }));
    }

    /**
     * Requests one page with the current filters. On success it appends the rows to interList,
     * takes the paging fields from the response and closes the load-more indicator. getData passes
     * names as data.
     */
    private void getListDatas(String vague, Integer typeId, String ename, String data, Integer
            xtype, Integer pageSize, Integer currentPage) {
        ExpertSubscribe.getFind(null, vague, typeId, ename, data, xtype, pageSize, currentPage,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse result) {
                        NLog.d(TAG, result.getData());
                        JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean
                                (result.getData()));

                        // Paging state follows what the server reports, not what was requested; a
                        // later load-more adds 1 to this value.
                        InterFragment.this.currentPage = result.getPageModel().getCurrentPage();
                        pageNum = result.getPageModel().getPageNum();

                        Gson gson = new Gson();
                        for (JsonElement bean : jsonArray) {
                            ExpertsRequest expert = gson.fromJson(bean, ExpertsRequest.class);
                            interList.add(expert);
                        }
                        // 不满一页即没有更多数据
                        if (jsonArray.size() < pageSize) {
                            // For example, with pageSize 10, a page of 7 rows marks the end and
                            // disables further load-more. Exactly 10 rows keeps it enabled even if
                            // nothing follows.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // With no rows at all this calls getData(1), whose case only breaks, so no
                        // further request is made.
                        if (interList.size() == 0) {
                            getData(1);
                        }
                        interWenAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        // On failure the load-more indicator is still closed, and currentPage
                        // keeps the value getData already incremented.
                        refreshLayout.finishLoadMore();
                        NToast.shortToast(getContext(), errorMsg);
                    }
                }));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public void search(String data) {
        // A search term replaces the names filter used by the flow labels and reloads from page 1.
        interList.clear();
        names=data;
        refreshLayout.autoRefresh();
    }

    /**
     * Index 0 of each list is the placeholder name that the dropdown listeners compare against to
     * reset filters; general holds only that one entry.
     */
    private void initSomeData() {
        consult = new ArrayList<>();
        general = new ArrayList<>();
        screen = new ArrayList<>();

        consult.add(new DropBean("专家类型"));

        general.add(new DropBean("综合排序"));

        screen.add(new DropBean("筛选"));

        consult.add(new DropBean("自控系统"));
        consult.add(new DropBean("锅炉本体"));
        consult.add(new DropBean("燃烧机"));

        consult.add(new DropBean("辅机"));

        screen.add(new DropBean("好评率"));
        screen.add(new DropBean("咨询量"));

    }


    private void refreshView() {
        View emptyView = View.inflate(getContext(), R.layout.empty_wen_view, null);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        interWenAdapter = new InterWenAdapter();
        recyclerView.setAdapter(interWenAdapter);
        interWenAdapter.setEmptyView(emptyView);

    }

    private void smartRefreshView() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refresh) {
                // finishRefresh runs right after the request is sent, so the pull indicator closes
                // before the response arrives and the rows appear later, in the callback.
                getData(2);

                refresh.finishRefresh();

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refresh) {
                // 加载结束看应答（见 getListDatas）
                getData(3);
            }
        });
    }

    /**
     * Type 2 and any unlisted type clear interList and reload page 1, type 3 requests the next
     * page and keeps the rows already shown, and type 1 does nothing. In each loading case the
     * adapter is given interList at once, and the rows appear when the callback appends them and
     * notifies it.
     */
    private void getData(int type) {
        switch (type) {
            case 1:
                break;

            case 2:
                currentPage = 1;

                interList.clear();

                //专家问题列表
                getListDatas(contents, extype, ename, names, xtype, pageNum, currentPage);

                interWenAdapter.setNewData(interList);

                break;
            case 3:
                // For example, after a response reporting page 2, load-more asks for page 3.
                currentPage += 1;

                getListDatas(contents, extype, ename, names, xtype, pageNum, currentPage);

                interWenAdapter.setNewData(interList);

                break;
            default:
                currentPage = 1;

                interList.clear();

                //专家问题列表
                getListDatas(contents, extype, ename, names, xtype, pageNum, currentPage);

                interWenAdapter.setNewData(interList);

                break;

        }
    }

}
