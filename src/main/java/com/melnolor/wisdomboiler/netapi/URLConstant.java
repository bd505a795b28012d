/*
 * Holds two mutable static URL strings: an image path prefix and a service base address.
 */
package com.melnolor.wisdomboiler.netapi;

public class URLConstant {
    public static String BASE_IMAGE_URL="http://boiler.example/";//图片路径前缀
    public static String BASE_URL="http://203.0.113.29:8080/boiler/";
}
