/*
 * Video monitoring screen that sets up only the shared title bar. The back label and title are
 * made visible, and the title is set to the monitoring text. Tapping the back area closes the
 * activity. initView and initListener are empty, so the rest of the screen is whatever the layout
 * itself contains.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;

public class VideoMonitorActivity extends BaseActivity {
    private Toolbar toolbar;
    private ImageView img_back_title;
    private TextView tv_back_title;
    private TextView tv_title_title;
    private LinearLayout ll_boril_break;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vdeo_monitor);
        intTitle();
        initView();
        initListener();
    }

    /**
     * 设置toolbar
     */
    private void intTitle() {
        // toolbar and img_back_title are looked up but not changed, so the back image keeps the
        // visibility set in the layout.
        toolbar = findViewById(R.id.toolbar);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        img_back_title = findViewById(R.id.img_back_title);
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("视频监控");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoMonitorActivity.this.finish();
            }
        });
    }

    private void initView() {

    }

    private void initListener() {

    }
}
