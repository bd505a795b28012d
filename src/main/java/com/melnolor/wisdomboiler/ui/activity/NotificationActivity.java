/*
 * Displays the notification layout inside a BaseActivity and adds no behaviour of its own beyond
 * inflating it.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.os.Bundle;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;

/**
 * 消息中心
 */
public class NotificationActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);


    }


}
