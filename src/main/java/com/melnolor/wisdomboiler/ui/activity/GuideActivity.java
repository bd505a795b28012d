/*
 * Shows a fixed list of three user-type questions, each paired with an HTML-formatted answer, in a
 * RecyclerView driven by RecyclerOneAdapter. onCreate sets up the title bar, finds the list,
 * builds one DataBean per title and content pair, then attaches a layout manager and the adapter.
 * The adapter's scroll callback is wired to scrollToPosition, so the list moves to whatever
 * position the adapter reports.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.bean.DataBean;
import com.melnolor.wisdomboiler.ui.adapter.RecyclerOneAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView tv_back_title, tv_title_title;
    private ImageView img_back_title;
    private List<DataBean> dataBeanList;
    private DataBean dataBean;
    private RecyclerView rv_guide;
    private LinearLayout ll_boril_break;
    private RecyclerOneAdapter mAdapter;
    /**
     * title and content are paired by index; initData loops over title.length, so content needs at
     * least as many entries.
     */
    String title[] = {
            "什么是热家游客用户？", "什么是热家注册用户？", "什么是热家vip用户？"
    };
    /**
     * Each answer starts with a font tag that colours the user-type name; the markup is stored
     * unchanged as the child text.
     */
    String content[] = {
            "<font color='#FE5320'>游客</font>是指未经过登录使用APP,目的是为了了解APP功能的用户。游客能通过系统" +
                    "向导详细了解APP部分功能作用。 ",
             "<font color='#FE5320'>注册用户</font>是指经过平台认证,但没有与平台进行签约的用户。注册用户可以看到Demo锅炉房运行数据,Demo监控," +
                    "以便进一步了解平台可提供的功能,同时可向平台进行技术咨询(在线咨询),平台会安排专业人员在规定时间内进行回复。",
            "<font color='#FE5320'>VIP用户</font>是指平台的签约用户,VIP用户可使用APP所有功能。VIP根据签约及交易金额区分星级,不同的星级将会得到不同等级的优惠价格及服务内容。"

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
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
        tv_title_title.setText("用户定义");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        rv_guide = findViewById(R.id.rv_guide);
    }

    private void initData() {
        //创建一级列表数据源
        dataBeanList = new ArrayList<DataBean>();
        // Builds one entry per title whose ID is its index as a string (the second entry gets "1")
        // and whose type is 0.
        for (int i = 0; i < title.length; i++) {
            dataBean = new DataBean();
            dataBean.setID(i + "");
            dataBean.setType(0);
            dataBean.setParentLeftTxt(title[i]);
            dataBean.setChildLeftTxt(content[i]);
            // The bean is set as its own child, so one object carries both the question and the
            // answer text.
            dataBean.setChildBean(dataBean);
            dataBeanList.add(dataBean);
        }
        // Runs only after the list is filled, because the adapter is built from dataBeanList.
        setData();

    }

    private void setData() {
        //为列表设置布局管理者
        rv_guide.setLayoutManager(new LinearLayoutManager(this));
        //创建自己的Adapter
        mAdapter = new RecyclerOneAdapter(this, dataBeanList);
        //为列表设置Adapter
        rv_guide.setAdapter(mAdapter);
        //展开时滚动到对应位置
        mAdapter.setOnScrollListener(new RecyclerOneAdapter.OnScrollListener() {
            @Override
            public void scrollTo(int position) {
                // Receives the position from the adapter's OnScrollListener and jumps the list
                // there.
                rv_guide.scrollToPosition(position);
            }
        });
    }

    /**
     * Empty; the only listener, the back area's finish, is set in intTitle.
     */
    private void initListener() {
    }

}
