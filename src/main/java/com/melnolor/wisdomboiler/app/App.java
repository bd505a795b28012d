/*
 * Application subclass that initializes MMKV storage, the RongIM chat library and two app helpers
 * once per process in onCreate. It also holds three int counters that other code reads and writes
 * through plain getters and setters. The counters start at 0 and live only in memory, so they
 * reset whenever the process restarts.
 */
package com.melnolor.wisdomboiler.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.melnolor.wisdomboiler.IMAPPContext;
import com.melnolor.wisdomboiler.utils.RongCloudEvent;
import com.tencent.mmkv.MMKV;

import io.rong.imkit.RongIM;

/**
 * 应用入口：初始化存储和融云，保存未读消息的角标数
 */
public class App extends Application {
    private int baseNumber;
    private int badge;
    private int messageNumber;

    @Override
    public void onCreate() {
        super.onCreate();
        // MMKV must be initialized before any MMKV.defaultMMKV() call, and the activities make
        // that call in their own onCreate, so this step runs first.
        MMKV.initialize(this);
        RongIM.init(this);
        IMAPPContext.init(this);
        RongCloudEvent.init(this);
    }

    /**
     * 当前进程名
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns null when the activity service or its process list is unavailable, and also when
        // no running process has this pid.
        if (activityManager == null || activityManager.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public int getBaseNumber() {
        return baseNumber;
    }

    public void setBaseNumber(int baseNumber) {
        this.baseNumber = baseNumber;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public int getMessageNumber() {
        return messageNumber;
    }

    public void setMessageNumber(int messageNumber) {
        this.messageNumber = messageNumber;
    }
}
