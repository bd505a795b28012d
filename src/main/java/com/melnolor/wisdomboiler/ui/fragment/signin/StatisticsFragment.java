/*
 * Shows this month's sign-in records for the user id stored in MMKV under "UserId". The records
 * are requested when the view is created and again each time the fragment is shown. Each record
 * becomes a DataBean row for RecyclerStatistionsAdapter, and the day count comes from the
 * response's page model. The adapter shares dataBeanList with the fragment, so the list is cleared
 * and refilled in place and then notifyDataSetChanged is called; assigning a new list object would
 * leave the adapter on the old one. The adapter's scroll callback is routed to the RecyclerView.
 */
package com.melnolor.wisdomboiler.ui.fragment.signin;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseFragment;
import com.melnolor.wisdomboiler.bean.DataBean;
import com.melnolor.wisdomboiler.netsubscribe.SinginSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.SigninReuest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.adapter.RecyclerStatistionsAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.melnolor.wisdomboiler.utils.TimeUilt;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到统计：本月签到天数和每天的签到、签退时间（点开一天看详情）
 */
public class StatisticsFragment extends BaseFragment {
    public String TAG = "StatisticsFragment";

    private View view;
    private Toolbar toolbar;
    private ImageView img_back_title;
    private TextView tv_back_title;
    private TextView tv_title_title;
    private LinearLayout ll_boril_break;
    private TextView tv_count_statistics;
    private RecyclerView rv_statistics;

    private RecyclerStatistionsAdapter mAdapter;
    private List<DataBean> dataBeanList = new ArrayList<>();
    private int userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_statistics, container, false);
        // decodeInt gives 0 when the key is absent, so the request then goes out with user id 0.
        userId = MMKV.defaultMMKV().decodeInt("UserId");
        // initView creates mAdapter and tv_count_statistics, which the onSuccess callback started
        // by initData writes to.
        intTitle();
        initView();
        initData();
        return view;
    }

    private void intTitle() {
        toolbar = view.findViewById(R.id.toolbar);
        img_back_title = view.findViewById(R.id.img_back_title);
        tv_back_title = view.findViewById(R.id.tv_back_title);
        tv_title_title = view.findViewById(R.id.tv_title_title);
        ll_boril_break = view.findViewById(R.id.ll_boril_break);
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("统计");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    private void initView() {
        tv_count_statistics = view.findViewById(R.id.tv_count_statistics);
        rv_statistics = view.findViewById(R.id.rv_statistics);
        rv_statistics.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the fragment's own list object, which onSuccess later fills.
        mAdapter = new RecyclerStatistionsAdapter(getContext(), dataBeanList);
        rv_statistics.setAdapter(mAdapter);
        mAdapter.setOnScrollListener(new RecyclerStatistionsAdapter.OnScrollListener() {
            @Override
            public void scrollTo(int position) {
                rv_statistics.scrollToPosition(position);
            }
        });
    }

    /**
     * 本月的签到记录
     */
    private void initData() {
        // Only userId and the current year-month are set; the other filters are sent as null.
        SinginSubscribe.getFindSignin(null, userId, null, null, null, TimeUilt.getTimeYearMonth(), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d(TAG, response.getData());
                // Clearing first stops the repeated refreshes from onHiddenChanged from appending
                // the same days again.
                dataBeanList.clear();
                // The data is serialized back to JSON and reparsed; it must form a JSON array, or
                // getAsJsonArray throws.
                JsonArray data = GsonUtil.StringToJsonArray(GsonUtil.toJsonFromBean(response.getData()));
                Gson gson = new Gson();
                int i = 0;
                for (JsonElement obj : data) {
                    SigninReuest signin = gson.fromJson(obj, SigninReuest.class);
                    String signback = TextUtils.isEmpty(signin.getSignbackTime()) ? "--" : signin.getSignbackTime();
                    DataBean dataBean = new DataBean();
                    // IDs are the row index as a string: "0", "1", "2" in response order.
                    dataBean.setID(i++ + "");
                    dataBean.setType(0);
                    // The parent title is the first ten characters of the sign-in time; a shorter
                    // or null time throws here.
                    dataBean.setParentLeftTxt(signin.getSigninTime().substring(0, 10));
                    dataBean.setParentRightTxt(TextUtils.isEmpty(signin.getSignbackTime()) ? "未签退" : "已签退");
                    dataBean.setChildLeftTxt("签到时间：" + signin.getSigninTime() + "\n签退时间：" + signback);
                    // The child bean is the same object, so it carries the detail text set just
                    // above.
                    dataBean.setChildBean(dataBean);
                    dataBeanList.add(dataBean);
                }
                // The day count is pageModel.countNum from the server, not the number of rows
                // built here.
                tv_count_statistics.setText("本月已签到" + response.getPageModel().getCountNum() + "天");
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(String errorMsg) {
                NToast.shortToast(getContext(), errorMsg);
            }
        }, getContext(), true));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 从签到页切回时刷新
        if (!hidden) {
            initData();
        }
    }
}
