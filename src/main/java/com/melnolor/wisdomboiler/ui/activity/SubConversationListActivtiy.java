/*
 * Shows the conversation history screen. The layout supplies the list itself, so this code only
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
 * 会话列表：列表由布局中的融云 ConversationListFragment 显示
 */
public class SubConversationListActivtiy extends BaseActivity {
    public String TAG = "SubConversationListActivtiy";

    private Toolbar toolbar;
    private ImageView img_back_title;
    private TextView tv_back_title;
    private TextView tv_title_title;
    private LinearLayout ll_boril_break;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_conversation_list);
        intTitle();
    }

    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        tv_back_title = findViewById(R.id.tv_back_title);
        tv_title_title = findViewById(R.id.tv_title_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        // Only the back text and the title are made visible; the edit text keeps whatever
        // visibility the layout gives it.
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("会话记录");
        // Finishing returns the user to whichever screen opened this one.
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
