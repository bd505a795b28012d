/*
 * Parses a hard-coded JSON array of two alarm records into CallMessage beans with Gson and prints
 * each field. The two millisecond timestamps are formatted through TimeUilt.longToDate in the
 * default time zone, and the whole thing runs as a plain main method, apart from the app.
 */
package com.melnolor.wisdomboiler.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melnolor.wisdomboiler.bean.CallMessage;

import java.util.ArrayList;
import java.util.List;

public class Test {

    public static void main(String args[]) {
        List<CallMessage> cList = new ArrayList<>();
        // The two records differ only in id, startTime, name and description. confirmTime,
        // confirmPersonId and confirmPerson are JSON null in both, so Gson leaves those bean
        // fields at their defaults.
        String cmList = "[{\n" +
                "        \"id\": \"b96cbc53-56f6-4f9a-bbc8-1f9de3f42c63\",\n" +
                "                \"time\": 1562830035000,\n" +
                "                \"startTime\": 1562644995000,\n" +
                "                \"name\": \"测试报警1\",\n" +
                "                \"description\": \"测试报警1\",\n" +
                "                \"confirmTime\": null,\n" +
                "                \"confirmPersonId\": null,\n" +
                "                \"confirmPerson\": null\n" +
                "    }, {\n" +
                "        \"id\": \"f38b7e8e-9e0b-4aac-aee1-d033f659015d\",\n" +
                "                \"time\": 1562830035000,\n" +
                "                \"startTime\": 1562829975000,\n" +
                "                \"name\": \"测试报警0\",\n" +
                "                \"description\": \"测试报警0\",\n" +
                "                \"confirmTime\": null,\n" +
                "                \"confirmPersonId\": null,\n" +
                "                \"confirmPerson\": null\n" +
                "    }]";
        GsonUtil.toJsonFromBean(cmList);
        //手动将String转换成JsonArray
        JsonArray jsonArray = GsonUtil.StringToJsonArray(cmList);
        Gson gson = new Gson();
        // Each array element is bound to CallMessage by matching JSON keys to field names, and the
        // bean is kept in cList.
        for (JsonElement alarm : jsonArray) {
            //使用GSON，直接转成Bean对象
            CallMessage callMessage = gson.fromJson(alarm, CallMessage.class);
            System.out.println("Id: " + callMessage.getId());
            System.out.println("Time: " + TimeUilt.longToDate(callMessage.getTime()));
            System.out.println("StartTime: " + TimeUilt.longToDate(callMessage.getStartTime()));
            System.out.println("Name: " + callMessage.getName());
            System.out.println("Description: " + callMessage.getDescription());
            System.out.println("ConfirmTime: " + callMessage.getConfirmTime());
            System.out.println("ConfirmPersonId: " + callMessage.getConfirmPersonId());
            System.out.println("ConfirmPerson: " + callMessage.getConfirmPerson());
            cList.add(callMessage);
        }
        // Prints 2 for this input, one entry per array element.
        System.out.println("cList: " + cList.size());
    }
}
