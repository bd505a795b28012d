/*
 * Hosts two tabs, sign-in and statistics, and switches between SignInFragment and
 * StatisticsFragment inside the frame container. Each tab row calls setSwPage in one committed
 * transaction. It hides any existing fragments, resets both tab icons and labels to grey,
 * highlights the chosen tab, then adds or shows that tab's fragment. Fragments are created on
 * first selection and kept afterwards, so switching tabs shows the same instances again instead of
 * recreating them. The sign-in tab is shown when the activity is created.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.ui.fragment.signin.SignInFragment;
import com.melnolor.wisdomboiler.ui.fragment.signin.StatisticsFragment;
import com.melnolor.wisdomboiler.utils.StatusBarUtil;

public class SignInActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private ImageView img_back_title;
    private LinearLayout ll_sign_sign_in;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private FrameLayout mFrameLayout;
    private TextView tv_title_title;
    private TextView tv_back_title;
    private ImageButton ibtn_sign_sign_in;
    private ImageButton ibtn_statistics_sign_in;
    private TextView tv_sign_sign_in;
    private TextView tv_statistics_sign_in;
    private LinearLayout ll_statistics_sign_in;
    /**
     * Null until its tab is first chosen; setSwPage and hideFragments treat null as not yet added
     * to the container.
     */
    private SignInFragment signInFragment;
    private StatisticsFragment statisticsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        initView();
        initListener();
    }


    private void initView() {

        //实例化fragment存放地
        mFrameLayout = findViewById(R.id.frame);

        ll_sign_sign_in = findViewById(R.id.ll_sign_sign_in);
        ll_statistics_sign_in = findViewById(R.id.ll_statistics_sign_in);
        ibtn_sign_sign_in = findViewById(R.id.ibtn_sign_sign_in);
        ibtn_statistics_sign_in = findViewById(R.id.ibtn_statistics_sign_in);
        tv_sign_sign_in = findViewById(R.id.tv_sign_sign_in);
        tv_statistics_sign_in = findViewById(R.id.tv_statistics_sign_in);
        //初始化fragmenr管理器
        manager = getSupportFragmentManager();
        //开启一个事务
        transaction = manager.beginTransaction();
        // Runs after all tab views are found, because setSwPage changes their icons and colors;
        // opens the sign-in tab by default.
        setSwPage(0);
    }

    private void initListener() {
        //设置监听
        ll_sign_sign_in.setOnClickListener(this);
        ll_statistics_sign_in.setOnClickListener(this);
        // Status bar styling is applied here, after the layout has been set.
        StatusBarUtil.immersive(this, Color.BLACK,0.1f);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_sign_sign_in:
                setSwPage(0);
                break;
            case R.id.ll_statistics_sign_in:
                setSwPage(1);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh transaction on each call so every switch commits on its own. Example:
     * choosing tab 1 after tab 0 hides signInFragment, then adds statisticsFragment the first time
     * and only shows it on later visits. A tab value other than 0 or 1 hides everything and leaves
     * the tab styling unchanged.
     */
    public void setSwPage(int tab) {
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        //隐藏所有fragment
        hideFragments(transaction);
        switch (tab) {
            case 0:
                // Both tabs are reset to grey first so only the selected one ends up highlighted.
                reImgSelect();
                ibtn_sign_sign_in.setImageResource(R.drawable.location);
                tv_sign_sign_in.setTextColor(getResources().getColor(R.color.bar_blue_home));
                ibtn_sign_sign_in.setSelected(true);
                if (signInFragment == null) {
                    signInFragment = new SignInFragment();
                    transaction.add(R.id.frame, signInFragment);
                } else {
                    transaction.show(signInFragment);
                }
                break;
            case 1:
                reImgSelect();
                ibtn_statistics_sign_in.setImageResource(R.drawable.exchange);
                tv_statistics_sign_in.setTextColor(getResources().getColor(R.color.bar_blue_home));
                ibtn_statistics_sign_in.setSelected(true);
                if (statisticsFragment == null) {
                    statisticsFragment = new StatisticsFragment();
                    transaction.add(R.id.frame, statisticsFragment);
                } else {
                    transaction.show(statisticsFragment);
                }
                break;
            default:
                break;
        }
        // The hide, add and show steps queued above are applied together by this commit.
        transaction.commit();
    }

    //隐藏所有fragment
    private void hideFragments(FragmentTransaction transaction) {
        if (signInFragment != null) {
            transaction.hide(signInFragment);
        }
        if (statisticsFragment != null) {
            transaction.hide(statisticsFragment);
        }
    }

    private void reImgSelect() {
        ibtn_sign_sign_in.setImageResource(R.drawable.locationsha);
        ibtn_statistics_sign_in.setImageResource(R.drawable.exchangesha);
        tv_sign_sign_in.setTextColor(getResources().getColor(R.color.bar_grey_home));
        tv_statistics_sign_in.setTextColor(getResources().getColor(R.color.bar_grey_home));
    }

    /**
     * Empty override; pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
