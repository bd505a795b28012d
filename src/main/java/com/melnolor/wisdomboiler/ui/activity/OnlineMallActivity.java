/*
 * Shows a placeholder mall screen: a white-styled title bar whose back area closes the screen, and
 * a banner holding one local image. A toast tells the user the section is under construction each
 * time the activity is created.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGALocalImageSize;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.utils.NToast;
import com.tencent.mmkv.MMKV;

public class OnlineMallActivity extends BaseActivity {
    public String TAG = "OnlineMallActivity";
    private ImageView rl_layou_img, img_back_title;
    private BGABanner mBackgroundBanner;
    private TextView tv_title_title;
    private Toolbar toolbar;
    private MMKV kv;
    private TextView tv_back_title;
    private LinearLayout ll_boril_break;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_mall);
        intTitle();
        initView();
        initData();
        initListener();
    }

    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("在线商城");
        // The back icon and both title texts are switched to white for this screen's header.
        img_back_title.setImageResource(R.drawable.back_white);
        tv_back_title.setTextColor(getResources().getColor(R.color.white));
        tv_title_title.setTextColor(getResources().getColor(R.color.white));
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {
        mBackgroundBanner = findViewById(R.id.banner_guide_background);
        // Size bounds used when decoding the local banner image, which is shown with CENTER_CROP
        // as the banner's single drawable.
        BGALocalImageSize localImageSize = new BGALocalImageSize(720, 1280, 320, 640);
        // 设置数据源
        mBackgroundBanner.setData(localImageSize, ImageView.ScaleType.CENTER_CROP,R.drawable.mall);
        // Shown on every creation, since nothing else on this screen works yet.
        NToast.shortToast(this,"正在建设中……");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the banner background to white each time the screen returns to the foreground.
        mBackgroundBanner.setBackgroundResource(android.R.color.white);
    }
    private void initData() {
    }


    private void initListener() {

    }
}
