/*
 * Static guide page on how to become a VIP, built directly on AppCompatActivity rather than
 * BaseActivity. Only the title bar is configured: the back label and title are shown and the title
 * text is set. Its back area starts MainActivity and then finishes this page, instead of simply
 * closing it.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;

public class VipGuideActivity extends AppCompatActivity {
    public String TAG = "ReleaseActivity";
    private Toolbar toolbar;
    private ImageView img_back_title;
    private TextView tv_back_title;
    private TextView tv_title_title;
    private LinearLayout ll_boril_break;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_guide);
        intTitle();
    }

    /**
     * 设置toolbar
     */
    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("如何成为VIP");
        // The back tap starts a new MainActivity with no flags, so any activities already below
        // this page stay on the back stack.
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VipGuideActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
