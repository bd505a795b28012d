/*
 * Shows the user's points count and offers both a title-bar back area and a button that close the
 * screen. No network call is made; the number shown is whatever was last written under "Integral"
 * in the local MMKV store.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.tencent.mmkv.MMKV;

public class IntegralActivity extends BaseActivity {

    private Toolbar toolbar;
    private ImageView img_back_title;
    private LinearLayout ll_boril_break;
    private TextView tv_title_title;
    private TextView tv_back_title;
    private TextView tv_integral_integral;
    private Button btn_back_integral;
    private MMKV kv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        // Opened before initData, which is its only reader here.
        kv = MMKV.defaultMMKV();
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

        // Hides the text beside the back arrow; the back area in ll_boril_break still takes the
        // tap.
        tv_back_title.setVisibility(View.INVISIBLE);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("我的积分");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        tv_integral_integral = findViewById(R.id.tv_integral_integral);
        btn_back_integral = findViewById(R.id.btn_back_integral);
    }

    /**
     * String.valueOf is needed because calling setText with a bare int would treat it as a string
     * resource id.
     */
    private void initData() {
        // "Integral" is stored as an int at login; 0 when it was never written.
        tv_integral_integral.setText(String.valueOf(kv.decodeInt("Integral")));
    }

    private void initListener() {
        // This button and the title bar's back area both call finish, so either one returns to the
        // caller.
        btn_back_integral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
