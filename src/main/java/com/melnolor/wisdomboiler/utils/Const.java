/*
 * Static fields shared across the app; both read 0.0 until a location callback sets them.
 */
package com.melnolor.wisdomboiler.utils;

/**
 * 最近一次定位得到的经纬度（BDLocationUtils 写入）
 */
public class Const {
    public static double LONGITUDE;
    public static double LATITUDE;
}
