/*
 * Shows a fixed platform news article whose content comes entirely from its layout. The code only
 * sets up the shared title bar: it shows the back text and the title, sets the title text, and
 * closes the activity when the back row is tapped.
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

/**
 * 资讯详情：首页示例资讯（全自动超净排放多燃料数控锅炉）的介绍页
 */
public class YuChangActivity extends BaseActivity {
    public String TAG = "YuChangActivity";

    private Toolbar toolbar;
    private ImageView img_back_title;
    private TextView tv_back_title;
    private TextView tv_title_title;
    private LinearLayout ll_boril_break;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_chang);
        intTitle();
    }

    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_title_title = findViewById(R.id.tv_title_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        // Only the back text and the title are made visible; no action text is used on this page.
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("平台资讯");
        // Tapping the back row simply finishes the activity.
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
