/*
 * Shows a screen with a title bar set to a fixed title and the edit icon hidden. Tapping the back
 * area finishes the activity. Beyond inflating the layout and setting up the title bar, nothing
 * else is loaded.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;

/**
 * 平台资讯
 */
public class NewsConentActivity extends AppCompatActivity {

    private ImageView img_back_title, img_edit_title;
    private TextView tv_title_title, tv_back_title;
    private LinearLayout ll_boril_break;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_conent);

        intTitle();
    }

    private void intTitle() {

        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        img_edit_title = findViewById(R.id.img_edit_title);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_title_title.setVisibility(View.VISIBLE);
        // Hidden because this screen offers nothing to edit.
        img_edit_title.setVisibility(View.GONE);
        tv_title_title.setText("平台资讯");

        // The whole back area is the click target, not just the arrow icon.
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
