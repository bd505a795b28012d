/*
 * Prints to standard error the two characters at indices 8 and 9 of each date-time string, the day
 * field of its yyyy-MM-dd prefix, then the first entry.
 */
package com.melnolor.wisdomboiler.ui.activity.monitor;

import java.util.ArrayList;
import java.util.List;

public class test {
    public static void main(String[] args) {
        List<String> list = new ArrayList<>();
        list.add("2019-06-27 09:01:11");
        list.add("2019-06-26 10:01:11");
        for (String date : list) {
           System.err.println(date.substring(8,10));
        }
        System.err.println("list:--->" + list.get(0));
    }
}
