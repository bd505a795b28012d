/*
 * Shows a message centre with two tabs, under a title bar whose back area closes the activity.
 * tabTitles and tabFrames are parallel arrays: the entry at index i of each becomes page i.
 * TabFragmentAdapter joins them for the ViewPager, and the TabLayout is then bound to that pager.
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
import com.melnolor.wisdomboiler.ui.fragment.message.AlarmMessageFragment;
import com.melnolor.wisdomboiler.ui.fragment.message.SystemMessageFragment;

/**
 * 消息中心
 */
public class NewsActivity extends BaseActivity {

    private ImageView img_back_title;
    private TextView tv_back_title, tv_title_title;
    private LinearLayout ll_boril_break;

    private Toolbar toolbar;

    private TabLayout tl_tab_home;
    private ViewPager tl_pager_home;
    /**
     * Must keep the same length and order as tabFrames, because index i of each describes the same
     * page.
     */
    private String[] tabTitles = new String[]{
            "系统消息", "报警消息"
    };


    /**
     * These fragments are created together with the activity instance and handed to the adapter.
     */
    private Fragment[] tabFrames = new Fragment[]{
            new SystemMessageFragment(), new AlarmMessageFragment()
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        intTitle();
        initView();
        initListener();
    }

    private void intTitle() {

        toolbar= findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_back_title = findViewById(R.id.tv_back_title);

        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title.setVisibility(View.VISIBLE);

        tv_title_title.setText("我的消息");

        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    private void initView(){
        tl_pager_home = findViewById(R.id.tl_pager_home);
        tl_tab_home = findViewById(R.id.tl_tab_home);


        TabFragmentAdapter adapter = new TabFragmentAdapter(
                getSupportFragmentManager(), tabTitles, tabFrames);


        // Tabs are added here by hand, but setupWithViewPager below rebuilds the TabLayout's tabs
        // from the pager's adapter, replacing these.
        for (int i = 0; i < tabTitles.length; i++) {
            tl_tab_home.addTab(tl_tab_home.newTab().setText(tabTitles[i]));
        }

        tl_pager_home.setAdapter(adapter);
        // Binding after setAdapter keeps the tabs and the pages in sync as the user swipes or
        // taps.
        tl_tab_home.setupWithViewPager(tl_pager_home);


    }

    /**
     * Currently empty; onCreate still calls it after initView.
     */
    private void initListener(){

    }
}
