/*
 * Base activity that adds each instance to the shared toolsfinal ActivityManager stack when it is
 * created and removes it when it is destroyed, so the stack holds only activities still alive.
 */
package com.melnolor.wisdomboiler.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.finalteam.toolsfinal.ActivityManager;

/**
 * 所有界面的基类：打开时加入界面栈，销毁时移出，finishAllActivity() 可一次关闭
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getActivityManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removing before super.onDestroy() takes the finishing activity out of the stack before
        // it tears down.
        ActivityManager.getActivityManager().removeActivity(this);
        super.onDestroy();
    }
}
