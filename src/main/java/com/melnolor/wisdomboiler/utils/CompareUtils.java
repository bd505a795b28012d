package com.melnolor.wisdomboiler.utils;

/**
 * 版本比较，返回 "<"、">" 或 "=="（与 TimeUilt.compare 相同）
 */
public class CompareUtils {

    public static String compare(String version1, String version2) {
        return TimeUilt.compare(version1, version2);
    }
}
