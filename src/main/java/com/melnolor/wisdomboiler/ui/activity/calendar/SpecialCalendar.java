/*
 * Gives the sign-in calendar its two numbers: how many days a month has and how many blank cells
 * come before the 1st. The two methods use different month numbering: 1 to 12 for the day count,
 * and 0 to 11 for the weekday.
 */
package com.melnolor.wisdomboiler.ui.activity.calendar;

import java.util.Calendar;

/**
 * 签到月历的日期计算
 */
public class SpecialCalendar {

    public boolean isLeapYear(int year) {
        // Gregorian rule: every fourth year is a leap year, except century years, which are leap
        // years only when divisible by 400.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * @param month 1 到 12
     */
    public int getDaysOfMonth(boolean isLeapYear, int month) {
        switch (month) {
            case 2:
                return isLeapYear ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    /**
     * 当月 1 号是星期几（0 为星期日），即月历第一行前面空出的格数
     * @param month Calendar.MONTH，0 到 11
     */
    public int getWeekdayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // clear removes the current time fields, so the result depends only on the year, month and
        // day set next.
        cal.clear();
        cal.set(year, month, 1);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 1 gives 0 to 6.
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
