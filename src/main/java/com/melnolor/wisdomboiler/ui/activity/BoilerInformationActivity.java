/*
 * Shows a title bar labelled "基本信息" with a back control that finishes the activity, and stores the
 * "one" intent extra in a field. The view, data and listener setup steps are called in order but
 * have empty bodies, so nothing else is bound or loaded.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;

public class BoilerInformationActivity extends BaseActivity {
    private Toolbar toolbar;
    private ImageView img_back_title;
    private LinearLayout ll_boril_break;
    private TextView tv_title_title;
    private String one;
    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boiler_information);
        Intent intent = getIntent();
        if (intent!=null) {
            // The field is null when the extra is absent.
            one = intent.getStringExtra("one");
        }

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
        tv_title_title.setVisibility(View.VISIBLE);

        tv_title_title.setText("基本信息");
        // The back area is the only listener this screen attaches.
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    private void initView() {
    }

    private void initData() {
    }

    private void initListener() {

    }
}
