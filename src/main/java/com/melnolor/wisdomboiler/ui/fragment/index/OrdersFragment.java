/*
 * Orders screen with a titled toolbar and four tabs: in progress, completed, evaluate and
 * after-sale rights. Each tab is a nested fragment paged by a ViewPager. onCreateView inflates the
 * layout, sets the title, finds the pager and tab bar, then wires them through TabFragmentAdapter.
 */
package com.melnolor.wisdomboiler.ui.fragment.index;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.ui.adapter.TabFragmentAdapter;
import com.melnolor.wisdomboiler.ui.fragment.order.AfterSaleFragment;
import com.melnolor.wisdomboiler.ui.fragment.order.BeingFragment;
import com.melnolor.wisdomboiler.ui.fragment.order.CompletedFragment;
import com.melnolor.wisdomboiler.ui.fragment.order.EvaluateFragment;

public class OrdersFragment extends Fragment {

    public String TAG = "OrdersFragment";
    private View view;
    private Toolbar toolbar;
    private TextView tv_back_title, tv_title_title;
    private LinearLayout ll_boril_break;
    private ImageView img_back_title;
    private ViewPager tl_pager_home;
    private TabLayout tl_tab_home;
    /**
     * Parallel to tabFrames: title i labels fragment i, so both arrays must keep the same order
     * and length.
     */
    private String[] tabTitles = {"进行中","已完成","评价","售后维权"};
    /**
     * The page fragments are created once per OrdersFragment instance, when its fields are
     * initialized.
     */
    private Fragment[] tabFrames = {new BeingFragment(),new CompletedFragment(),new EvaluateFragment(),new AfterSaleFragment()};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_orders, container, false);
        intTitle();
        initView();
        initData();
        initListener();
        return view;
    }

    private void intTitle() {
        toolbar = view.findViewById(R.id.toolbar);
        img_back_title = view.findViewById(R.id.img_back_title);
        tv_title_title = view.findViewById(R.id.tv_title_title);
        ll_boril_break = view.findViewById(R.id.ll_boril_break);
        tv_back_title = view.findViewById(R.id.tv_back_title);
        img_back_title.setVisibility(View.VISIBLE);
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title.setVisibility(View.VISIBLE);
        ll_boril_break.setVisibility(View.INVISIBLE);
        tv_title_title.setText("订单");
    }

    private void initView() {
        tl_pager_home=view.findViewById(R.id.tl_pager_home);
        tl_tab_home=view.findViewById(R.id.tl_tab_home);
    }

    private void initData() {
        // Pages are nested fragments, so they are attached through the child FragmentManager.
        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getChildFragmentManager(), tabTitles, tabFrames);
        // Adds one tab per title, in array order.
        for (int i = 0; i < tabTitles.length; i++) {
            tl_tab_home.addTab(tl_tab_home.newTab().setText(tabTitles[i]));
        }
        tl_pager_home.setAdapter(tabFragmentAdapter);
        tl_pager_home.setOffscreenPageLimit(0);
        // Links the tab bar and pager so that selecting a tab changes the page and swiping changes
        // the selected tab. TabLayout rebuilds its tabs from the pager's adapter at this point.
        tl_tab_home.setupWithViewPager(tl_pager_home);
    }

    private void initListener() {

    }
}
