/*
 * Shares one Gson for serializing beans and parses JSON text into a JsonArray, which throws if the
 * text is not an array.
 */
package com.melnolor.wisdomboiler.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

/**
 * 服务器数据与 json 之间的转换
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String toJsonFromBean(Object bean) {
        return gson.toJson(bean);
    }

    public static JsonArray StringToJsonArray(String json) {
        return new JsonParser().parse(json).getAsJsonArray();
    }
}
