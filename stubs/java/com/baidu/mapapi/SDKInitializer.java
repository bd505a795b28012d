/*
 * Stand-in for the map SDK's initializer (Baidu Map SDK). The map stand-in needs no engine, so
 * there is nothing to set up.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
