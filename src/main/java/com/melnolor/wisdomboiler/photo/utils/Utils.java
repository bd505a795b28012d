/*
 * dip2px multiplies by density and adds 0.5 before truncating, which rounds positive results to
 * the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
 */
package com.melnolor.wisdomboiler.photo.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class Utils {

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
