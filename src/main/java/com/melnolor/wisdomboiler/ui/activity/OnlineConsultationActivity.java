/*
 * Shows a paged list of experts with filters and a button that opens a remote diagnosis screen.
 * Three dropdowns, a row of label chips and a search box each set one filter field (ename, xtype
 * or names), clear interList and trigger an auto refresh. A refresh calls getData(2), which resets
 * to page 1 and sends the filtered query through getListDatas, while load-more calls getData(3)
 * for the next page. The reply callback appends parsed ExpertsRequest items to interList, copies
 * the server's page numbers into currentPage and pageNum, ends the load-more state and notifies
 * the adapter.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.bean.DropBean;
import com.melnolor.wisdomboiler.netsubscribe.ExpertSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.ExpertsRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.adapter.InterWenAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.melnolor.wisdomboiler.utils.RefreshLayout;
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

public class OnlineConsultationActivity extends BaseActivity implements OnSearchListener {
    public String TAG = "OnlineConsultationActivity";
    private KylinSearchView searchView;
    private Toolbar toolbar;
    private TextView tv_title_title, tv_back_title;
    private ImageView img_back_title;
    private LinearLayout ll_boril_break;
    private MMKV kv;
    private FlowLayout mFlowLayout;
    /**
     * Labels for the chip row built by initFlow; tapping "全部" clears the name filter, and any
     * other label becomes the name filter.
     */
    private String[] mVals = {"全部", "安全阀门",
            "蒸发器", "冬季锅炉使用注意事项"
    };
    private LayoutInflater mInflater;
    private DropdownButton db_item1_inter, db_item2_inter, db_item3_inter;
    private ListView lv_list_inter;
    private List<DropBean> consult;
    private List<DropBean> general;
    private List<DropBean> screen;
    private FloatingActionButton floatingActionButton;
    /**
     * ename holds the expert type chosen in the first dropdown, or null after its header entry is
     * picked or the third dropdown's header is picked.
     */
    private String ename;
    /**
     * xtype is 1 after any pick in the second dropdown and 2 or 3 for the two sort entries of the
     * third dropdown.
     */
    private Integer extype, xtype;
    /**
     * names is the name filter, set by the chip labels or by the search box.
     */
    private String contents, names;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private String data;
    private static boolean isFirstEnter = true;
    private View view;
    /**
     * Shared result list: filter changes and refreshes clear it, reply callbacks append to it, and
     * getData hands it to the adapter.
     */
    private List<ExpertsRequest> interList = new ArrayList<>();
    private InterWenAdapter interWenAdapter;
    private RefreshLayout swipeLayout;
    private Integer userId;
    //当前加载的页数
    private int currentPage = 1;
    //每页加载的数据条数
    private int pageNum = 10;

    private boolean isGetData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_consultation);
        // kv has to exist before initView, which reads the stored UserId from it.
        kv = MMKV.defaultMMKV();
        intTitle();
        initView();
        initData();
        initListener();
        // initFlow uses mInflater, which initListener creates, so this call must stay after
        // initListener.
        initFlow();
        // The adapter is built here, before the first getData call passes it the list.
        refreshView();
        smartRefreshView();
        // First load: page 1 with no filters set yet.
        getData(2);
    }

    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_back_title = findViewById(R.id.tv_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        img_back_title.setVisibility(View.VISIBLE);
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("专家诊断");
        // Tapping the back area closes the screen.
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        searchView = findViewById(R.id.sv_default);
        searchView.setOnSearchListener(this);
        db_item1_inter = findViewById(R.id.db_item1_inter);
        db_item2_inter = findViewById(R.id.db_item2_inter);
        db_item3_inter = findViewById(R.id.db_item3_inter);
        floatingActionButton = findViewById(R.id.floatingActionButton);
        // The dropdown lists must be filled before they are handed to the buttons below.
        initSomeData();
        db_item1_inter.setData(consult);
        db_item2_inter.setData(general);
        db_item3_inter.setData(screen);
        lv_list_inter = findViewById(R.id.lv_list_inter);
        mFlowLayout = findViewById(R.id.flowlayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        // Integer stored under "UserId"; initData reads the same key again.
        userId = kv.decodeInt("UserId");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initData() {
        userId = kv.decodeInt("UserId");
    }

    private void initListener() {
        mInflater = LayoutInflater.from(this);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OnlineConsultationActivity.this, RemoteDiagnosisActivity.class);
                startActivity(intent);
            }
        });
        db_item1_inter.setOnDropItemSelectListener(new DropdownButton.OnDropItemSelectListener() {
            @Override
            public void onDropItemSelect(int position) {
                NLog.d(TAG, "Postion" + consult.get(position).getName());
                // Clearing before the refresh keeps old results from mixing with the newly
                // filtered page.
                interList.clear();
                ename = consult.get(position).getName();
                // The first entry "专家类型" is the header, so picking it drops both the type and the
                // sort filter.
                if (ename.equals("专家类型")) {
                    ename = null;
                    xtype = null;
                }
                refreshLayout.autoRefresh();
            }
        });
        db_item2_inter.setOnDropItemSelectListener(new DropdownButton.OnDropItemSelectListener() {
            @Override
            public void onDropItemSelect(int position) {
                NLog.d(TAG, "Postion" + general.get(position).getName());
                interList.clear();
                // Any pick here, including the single "综合排序" entry, sets sort mode 1.
                xtype = 1;
                refreshLayout.autoRefresh();
            }
        });
        db_item3_inter.setOnDropItemSelectListener(new DropdownButton.OnDropItemSelectListener() {
            @Override
            public void onDropItemSelect(int position) {
                NLog.d(TAG, "Postion" + screen.get(position).getName());
                interList.clear();
                // The header "筛选" clears both filters; the other two entries only change xtype and
                // keep ename.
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
    }

    /**
     * 添加流式布局
     */
    public void initFlow() {
        for (int i = 0; i < mVals.length; i++) {
            // Inflated with attachToRoot false so the layout params come from mFlowLayout, while
            // addView below does the attaching.
            final TextView tv = (TextView) mInflater.inflate(
                    R.layout.search_label_tv, mFlowLayout, false);
            tv.setText(mVals[i]);
            // Captured as final so each click handler keeps its own label text.
            final String label = tv.getText().toString();
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interList.clear();
                    if (label.equals("全部")) names = null;
                    else
                        names = label;
                    refreshLayout.autoRefresh();
                }
            });
            mFlowLayout.addView(tv);
        }
    }

    /**
     * Same request flow as getListDatas but without the names filter, and its reply does not end
     * the load-more state.
     */
    private void getListData(String content, Integer extype, String ename, Integer
            xtype, Integer pageNum, final Integer currentPage) {
        OnSuccessAndFaultSub subscriber = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d(TAG, response.getData());
                JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                OnlineConsultationActivity.this.currentPage = response.getPageModel().getCurrentPage();
                OnlineConsultationActivity.this.pageNum = response.getPageModel().getPageNum();
                Gson gson = new Gson();
                for (JsonElement user : jsonArray) {
                    ExpertsRequest userBean = gson.fromJson(user, ExpertsRequest.class);
                    interList.add(userBean);
                }
                if (interList.size() == 0) {
                    getData(1);
                }
                interWenAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(String errorMsg) {
                NToast.shortToast(OnlineConsultationActivity.this, errorMsg);
            }
        });
        ExpertSubscribe.getFindExpert(null, content, extype, ename, xtype, pageNum, currentPage, subscriber);
    }

    private void getListDatas(String content, Integer extype, String ename, final String names, Integer
            xtype, Integer pageNum, final Integer currentPage) {
        OnSuccessAndFaultSub subscriber = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d(TAG, response.getData());
                JsonArray jsonArray = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                // The server's page number replaces the local counter, so the next load-more adds
                // one to what the server reported, e.g. after page 2 arrives it asks for page 3.
                OnlineConsultationActivity.this.currentPage = response.getPageModel().getCurrentPage();
                OnlineConsultationActivity.this.pageNum = response.getPageModel().getPageNum();
                Gson gson = new Gson();
                for (JsonElement user : jsonArray) {
                    ExpertsRequest userBean = gson.fromJson(user, ExpertsRequest.class);
                    interList.add(userBean);
                }
                // A short page means there is no more data.
                if (jsonArray.size() < pageNum) {
                    // pageNum here is the request parameter, not the field overwritten above:
                    // asking for 10 and getting 7 marks the end of the list.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (interList.size() == 0) {
                    getData(1);
                }
                // Needed because the adapter was handed interList before this reply arrived.
                interWenAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(String errorMsg) {
                // Ends the load-more spinner on failure too, so the footer can be pulled again.
                refreshLayout.finishLoadMore();
                NToast.shortToast(OnlineConsultationActivity.this, errorMsg);
            }
        });
        ExpertSubscribe.getFind(null, content, extype, ename, names, xtype, pageNum, currentPage, subscriber);
    }

    @Override
    public void search(String input) {
        // Search text replaces the name filter, the same field the chips set.
        interList.clear();
        names = input;
        refreshLayout.autoRefresh();
    }

    private void initSomeData() {
        //单项数据
        consult = new ArrayList<DropBean>();
        general = new ArrayList<DropBean>();
        screen = new ArrayList<DropBean>();

        // Each list starts with its header entry; the dropdown listeners compare against these
        // strings to reset filters.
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
        // Shown by the adapter while interList has no items.
        View view = View.inflate(this, R.layout.empty_wen_view, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        interWenAdapter = new InterWenAdapter();
        recyclerView.setAdapter(interWenAdapter);
        interWenAdapter.setEmptyView(view);
    }

    private void smartRefreshView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // getData(2) only sends the request, so the refresh indicator is closed right away
                // rather than when the reply comes.
                getData(2);
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The load-more ends by the answer (see getListDatas).
                getData(3);
            }
        });


    }


    /**
     * Dispatches on refreshFlag: 2 reloads from page 1, 3 fetches the next page, 1 does nothing,
     * and any other value behaves like 2.
     */
    private void getData(int refreshFlag) {
        switch (refreshFlag) {
            //空数据
            case 1:
                break;
            //刷新数据
            case 2:
                // Resetting the page and clearing the list before the request keeps the reply from
                // appending to stale rows.
                currentPage = 1;
                interList.clear();

                getListDatas(contents, extype, ename, names, xtype, pageNum, currentPage);
                // The list is passed before the reply arrives; the callback fills it and calls
                // notifyDataSetChanged.
                interWenAdapter.setNewData(
                        interList
                );
                break;
            //加载更多
            case 3:
                // Example: after page 1 with 10 rows, this asks for page 2 with the same filters,
                // and the reply appends to the existing rows.
                currentPage += 1;
                getListDatas(contents, extype, ename, names, xtype, pageNum, currentPage);
                interWenAdapter.setNewData(
                        interList
                );
                break;
            default:
                currentPage = 1;
                interList.clear();
                getListDatas(contents, extype, ename, names, xtype, pageNum, currentPage);
                interWenAdapter.setNewData(
                        interList
                );
                break;
        }
    }
}
