/*
 * Order list screen with four tabs: in progress, completed, evaluate and after-sale, each backed
 * by its own fragment. The title bar shows the back image, label and title, and its back area
 * finishes the activity. initData pairs the titles with the fragments in TabFragmentAdapter, sets
 * that adapter on the ViewPager and links the TabLayout to the pager, so swiping and tab taps stay
 * in step.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.ui.adapter.TabFragmentAdapter;
import com.melnolor.wisdomboiler.ui.fragment.order.AfterSaleFragment;
import com.melnolor.wisdomboiler.ui.fragment.order.BeingFragment;
import com.melnolor.wisdomboiler.ui.fragment.order.CompletedFragment;
import com.melnolor.wisdomboiler.ui.fragment.order.EvaluateFragment;

public class WorkOrderActivity extends BaseActivity {
    public String TAG = "WorkOrderActivity";
    private Toolbar toolbar;
    private ImageView img_back_title;
    private TextView tv_back_title;
    private TextView tv_title_title;
    private LinearLayout ll_boril_break;
    private TabLayout tl_tab_home;
    private ViewPager tl_pager_home;
    private View view;
    /**
     * Titles and fragments are matched by index, so both arrays need the same length and order;
     * adding a tab means adding to both.
     */
    private String[] tabTitles = {"进行中", "已完成", "评价", "售后维权"};
    /**
     * The four fragments are created once, when the activity object is constructed, before
     * onCreate runs.
     */
    private Fragment[] tabFrames ={new BeingFragment(), new CompletedFragment(), new EvaluateFragment(), new AfterSaleFragment()};




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order);
        intTitle();
        initView();
        initData();
        initListener();
    }

    /**
     * 设置toolbar
     */
    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        tv_title_title = findViewById(R.id.tv_title_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_back_title = findViewById(R.id.tv_back_title);
        img_back_title.setVisibility(View.VISIBLE);
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("订单");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WorkOrderActivity.this.finish();
            }
        });
    }

    private void initView() {
        tl_pager_home = findViewById(R.id.tl_pager_home);
        tl_tab_home = findViewById(R.id.tl_tab_home);
    }

    private void initData() {


        TabFragmentAdapter myAdapter = new TabFragmentAdapter(getSupportFragmentManager(),
                tabTitles, tabFrames);
        // setupWithViewPager below repopulates the tab strip from the pager adapter and replaces
        // the tabs added in this loop.
        for (int i = 0; i < tabTitles.length; i++) {
            tl_tab_home.addTab(tl_tab_home.newTab().setText(tabTitles[i]));
        }

        tl_pager_home.setAdapter(myAdapter);
        // ViewPager treats limits below 1 as 1, so one page on each side of the current page is
        // still kept alive.
        tl_pager_home.setOffscreenPageLimit(0);
        tl_tab_home.setupWithViewPager(tl_pager_home);
    }

    private void initListener() {

    }


}
