/*
 * Shows the expert detail screen with a fixed title. Its only actions are going back through the
 * title bar and opening ManualSelectionActivity from the submit button. onCreate sets up the title
 * first, then finds the button, then attaches the button's listener, which needs the button to be
 * found already.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;

public class ExpertDetailsActivity extends BaseActivity {
    public String TAG = "ExpertDetailsActivity";
    //标题栏
    private TextView tv_back_title;
    private ImageView img_back_title;
    private TextView tv_title_title;
    private Toolbar toolbar;
    private RelativeLayout rl_title_title;
    private LinearLayout ll_boril_break;

    private Button btn_submit_expert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_details);
        intTitle();
        intiView();
        initListener();

    }

    private void intiView() {
        btn_submit_expert = findViewById(R.id.btn_submit_expert);

    }

    /**
     * 标题栏
     */
    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        rl_title_title = findViewById(R.id.rl_title_title);
        tv_back_title = findViewById(R.id.tv_back_title);
        // Only the back text and the title are made visible; the other title views keep their
        // layout defaults.
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("专家详情");

        //返回按钮
        rl_title_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListener() {
        btn_submit_expert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so pressing back from the started screen returns
                // here.
                Intent intent = new Intent(ExpertDetailsActivity.this, ManualSelectionActivity.class);
                startActivity(intent);
            }
        });
    }
}
