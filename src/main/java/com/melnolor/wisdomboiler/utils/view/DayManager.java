/*
 * Holds the out days as static state shared by every caller and builds the cell layout for any
 * month. Adding or clearing out days posts an invalidate to the one registered view, which
 * CalendarView sets from its constructor. postInvalidate can be called from any thread.
 */
package com.melnolor.wisdomboiler.utils.view;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 考勤月历的数据：当月有打卡记录的日期，以及月历格子的排列
 */
public class DayManager {
    /**
     * Holds day-of-month numbers only, with no month attached, so the same numbers mark whichever
     * month the calendar shows.
     */
    private static final Set<Integer> outDays = new HashSet<>();
    // 打卡日期异步到达，变化后通知月历重绘
    private static WeakReference<View> sView;

    public static void clearOutDays() {
        outDays.clear();
        refresh();
    }

    public static void addOutDays(int day) {
        outDays.add(day);
        refresh();
    }

    public static boolean isOutDay(int day) {
        return outDays.contains(day);
    }

    static void setView(View view) {
        sView = new WeakReference<>(view);
    }

    private static void refresh() {
        // The reference is weak, so a calendar that has gone away is not kept alive. Before a view
        // registers, or after it is collected, refresh does nothing.
        View view = sView == null ? null : sView.get();
        if (view != null) {
            view.postInvalidate();
        }
    }

    /**
     * 月历格子（周日开头）：1 号之前的空格为 0，之后依次为 1 到当月天数
     */
    public static List<Integer> getMonthCells(Calendar month) {
        Calendar cal = (Calendar) month.clone();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Sunday is the first column. A month that starts on Wednesday gives 4 - 1 = 3 leading
        // zero cells.
        int blank = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<Integer> cells = new ArrayList<>();
        for (int i = 0; i < blank; i++) {
            cells.add(0);
        }
        for (int d = 1; d <= days; d++) {
            cells.add(d);
        }
        return cells;
    }
}
