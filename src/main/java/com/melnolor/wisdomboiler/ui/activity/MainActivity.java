/*
 * Runs the main screen after login, where a RadioGroup of tabs decides which of four fragments
 * shows in one shared container. onCreate sets up the listener and then calls onCheckedChanged
 * itself for the home tab, so the first page appears without a tap. Each tab change recolours
 * every label and then runs one fragment transaction. That transaction hides all fragments created
 * so far and either adds the chosen one or shows it again. Fragments are never removed, so each
 * tab keeps its state between switches.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.ui.fragment.index.HomeFragment;
import com.melnolor.wisdomboiler.ui.fragment.index.InterFragment;
import com.melnolor.wisdomboiler.ui.fragment.index.MeFragment;
import com.melnolor.wisdomboiler.ui.fragment.index.OrderFragment;

/**
 * 登录后的主页面：底部四个页签（首页、专家、咨询、我的）
 * HomeFragment 自己从本页面的 intent 读 "login"、"WorkshopName"
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    public String TAG = "MainActivity";

    private RadioGroup rg_tab_main;
    private FragmentManager manager;
    /**
     * Each fragment field stays null until its tab is first chosen; setSwPage treats null as "not
     * added yet".
     */
    private HomeFragment homeFragment;
    private InterFragment interFragment;
    private OrderFragment orderFragment;
    private MeFragment meFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        manager = getSupportFragmentManager();
        rg_tab_main = findViewById(R.id.rg_tab_main);
        rg_tab_main.setOnCheckedChangeListener(this);
        // Called directly rather than through the group, so the home fragment is added and the
        // labels coloured even though the group's checked state is not changed here.
        onCheckedChanged(rg_tab_main, R.id.rb_home_main);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 选中的页签文字变蓝，其余变灰
        for (int i = 0; i < group.getChildCount(); i++) {
            // The cast requires every child of the group to be a RadioButton; any other view type
            // would throw ClassCastException.
            RadioButton button = (RadioButton) group.getChildAt(i);
            button.setTextColor(getResources().getColor(button.getId() == checkedId ? R.color.bar_blue_home : R.color.bar_grey_home));
        }
        setSwPage(checkedId);
    }

    /**
     * 页签第一次选中时添加，之后只隐藏/显示
     */
    private void setSwPage(int checkedId) {
        FragmentTransaction transaction = manager.beginTransaction();
        // Hiding every existing fragment first (hideFragment skips nulls) leaves only the chosen
        // one visible once the transaction runs.
        hideFragment(transaction, homeFragment);
        hideFragment(transaction, interFragment);
        hideFragment(transaction, orderFragment);
        hideFragment(transaction, meFragment);
        // Set only when the expert fragment is created in this call, so later returns to that tab
        // just show it without reloading.
        boolean firstInter = false;
        switch (checkedId) {
            case R.id.rb_home_main:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fl_content_main, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case R.id.rb_inter_main:
                if (interFragment == null) {
                    interFragment = new InterFragment();
                    transaction.add(R.id.fl_content_main, interFragment);
                    firstInter = true;
                } else {
                    transaction.show(interFragment);
                }
                break;
            case R.id.rb_order_main:
                if (orderFragment == null) {
                    orderFragment = new OrderFragment();
                    transaction.add(R.id.fl_content_main, orderFragment);
                } else {
                    transaction.show(orderFragment);
                }
                break;
            case R.id.rb_me_main:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    transaction.add(R.id.fl_content_main, meFragment);
                } else {
                    transaction.show(meFragment);
                }
                break;
            // An unknown id leaves every fragment hidden and shows nothing.
            default:
                break;
        }
        // commit only schedules the transaction, so the fragment's view does not exist yet when
        // this line returns.
        transaction.commit();
        if (firstInter) {
            // 专家列表在页签第一次显示时加载，需先建好它的视图
            manager.executePendingTransactions();
            interFragment.next();
        }
    }

    /**
     * Null-safe, because tabs that were never opened have no fragment to hide.
     */
    private void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }
}
