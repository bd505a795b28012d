/*
 * Logs at debug level through String.valueOf, so a null message logs as "null".
 */
package com.melnolor.wisdomboiler.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class NLog {
    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
