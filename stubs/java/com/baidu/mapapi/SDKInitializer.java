/*
 * Stand-in for the map SDK's initializer (Baidu Map SDK). The map stand-in needs no engine, so
 * initialize only records that it ran.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
