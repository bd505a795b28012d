/*
 * Formats the current time or a millisecond value into fixed patterns, turns a timestamp into a
 * relative label, and measures hour and day differences. It also finds weekdays, compares a date
 * with today and orders dotted version strings. Every method builds a new SimpleDateFormat per
 * call, so no formatter instance is shared between threads, and the date methods use the device's
 * default time zone.
 */
package com.melnolor.wisdomboiler.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * @Description:时间工具类
 */
public class TimeUilt {

    /**
     * Pattern letters are case-sensitive: MM is month and mm is minute, HH is the 24-hour hour,
     * and SSS is milliseconds.
     */
    public static final String HOUR_SS = "yyyyMMddHHmmssSSS";
    public static final String YEAR_PATTERN = "yyyy";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String MONTH_PATTERN = "yyyy-MM";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String HOUR_PATTERN = "yyyy-MM-dd HH";
    public static final String MINUTE_PATTERN = "yyyy-MM-dd HH:mm";
    public static final String HOUR_ONLY_PATTERN = "HH";
    public static final String HOUR_ONLY_BRANCH = "HH:mm";
    public static final String MINUTE_ONLY_PATTERN = "mm";
    public static final String TIME_BRANCH = "MM-dd";
    private static final String MONTH_DAY = "MM月dd日";

    /**
     * Gives the same output as TimeFormat; the argument is milliseconds since the epoch.
     */
    public static String longToDate(long time) {
        Date date = new Date(time);
        DateFormat formatter = new SimpleDateFormat(DATE_TIME_PATTERN);
        String dateString = formatter.format(date);
        return dateString;
    }

    /***
     * 获取当前时间MM月dd日
     * @return
     */
    public static String getMonthDay() {
        SimpleDateFormat sdf = new SimpleDateFormat(MONTH_DAY);

        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /***
     * 获取当前时间yyyy
     * @return
     */
    public static String getTimeYear() {
        SimpleDateFormat sdf = new SimpleDateFormat(YEAR_PATTERN);

        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /***
     * 获取当前时间yyyyMMddHHmmssSSS
     * @return
     */
    public static String getTimeSSS() {
        SimpleDateFormat sdf = new SimpleDateFormat(HOUR_SS);

        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /***
     * 获取当前时间yyyy-MM
     * @return
     */
    public static String getTimeYearMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat(MONTH_PATTERN);

        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /***
     * 获取当前时间yyyy-月-日
     * @return
     */
    public static String getTimeYearMonthDay() {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);

        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /***
     * 获取当前时间yyyy-月-日 时
     * @return
     */
    public static String getDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(HOUR_PATTERN);

        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /***
     * 获取当前时间yyyy-月-日 时:分
     * @return
     */
    public static String getDateTimeBranch() {
        SimpleDateFormat sdf = new SimpleDateFormat(MINUTE_PATTERN);

        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /***
     * 获取当前时间yyyy-月-日 时:分:秒
     * @return
     */
    public static String getDateTimeBranchSecond() {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);

        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /***
     * 获取当前时间HH
     * @return
     */
    public static String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(HOUR_ONLY_PATTERN);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /***
     * 获取当前时间HH:mm
     * @return
     */
    public static String getTimeBranch() {
        SimpleDateFormat sdf = new SimpleDateFormat(HOUR_ONLY_BRANCH);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /***
     * 获取当前时间mm
     * @return
     */
    public static String getTimePattern() {
        SimpleDateFormat sdf = new SimpleDateFormat(MINUTE_ONLY_PATTERN);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /***
     * 获取当前时间yyyy-月-日 时:分:秒
     * @return
     */
    public static String getTimeBranchSecond() {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);

        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /***
     * 毫秒转为"yyyy-MM-dd HH:mm:ss"
     * @return
     */
    public static String TimeFormat(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);

        return sdf.format(new Date(time));
    }

    /**
     * Parses dateTime as yyyy-MM-dd HH:mm:ss and labels its age against now in whole, truncated
     * units: 3 h 20 min gives "3小时前". Each test is strictly greater-than, so exactly 24 h gives
     * "24小时前", not "1天前". Ten or more days gives the plain date part, and a future time gives
     * "刚刚". Any parse error or other exception gives "未知".
     */
    public static String TimeDifference(String dateTime) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
        try {
            calendar.setTime(sdf.parse(dateTime));
            long diff = System.currentTimeMillis() - calendar.getTimeInMillis();
            if (diff > 24 * 60 * 60 * 1000) {
                if (diff / (24 * 60 * 60 * 1000) > 9) {
                    // Reformatting and splitting on the space keeps only the yyyy-MM-dd part of
                    // the parsed time.
                    String time = sdf.format(calendar.getTimeInMillis());
                    String[] timeSplit = time.split(" ");
                    return timeSplit[0];
                }
                return diff / (24 * 60 * 60 * 1000) + "天前";
            }
            if (diff > 60 * 60 * 1000) {
                return diff / (60 * 60 * 1000) + "小时前";
            }
            if (diff > 60 * 1000) {
                return diff / (60 * 1000) + "分钟前";
            }
            return "刚刚";
        } catch (Exception ex) {
            return "未知";
        }
    }

    /**
     * Returns end minus start in hours as a float string, at minute precision. For example, 90
     * minutes apart gives "1.5", and an end before the start gives a negative value. When both are
     * empty, both become the current minute, giving "0.0". If either fails to parse, such as when
     * only one is empty, the result is "".
     */
    public static String getTimeDifferenceHour(String startTime, String endTime) {
        if (startTime.equals("") && endTime.equals("")) {
            startTime = TimeUilt.getDateTimeBranch();
            endTime = TimeUilt.getDateTimeBranch();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MINUTE_PATTERN);
        Date startDate;
        String time = "";
        try {
            startDate = simpleDateFormat.parse(startTime);
            // The long difference goes through its decimal string only to become a float before
            // dividing by 3,600,000 ms per hour.
            float temp = Float.parseFloat(Long.toString(simpleDateFormat.parse(endTime).getTime() - startDate.getTime())) / 3600000f;
            time = Float.toString(temp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Returns Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday. An empty or unparsable
     * date falls back to today, because the calendar keeps its current time.
     */
    public static int getDayofWeek(String date) {
        Calendar calendar = Calendar.getInstance();
        if (date.equals("")) {
            calendar.setTime(new Date(System.currentTimeMillis()));
        } else {
            Date dateTime;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
            try {
                dateTime = simpleDateFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
                dateTime = null;
            }
            if (dateTime != null) {
                calendar.setTime(new Date(dateTime.getTime()));
            }
        }
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Returns only the whole days of date1 minus date2, truncated toward zero: 1 day 23 h apart
     * gives "1", and an earlier date1 gives a negative count. An unparsable input throws
     * ParseException to the caller.
     */
    public static String getDateNewTime(String date1, String date2) throws ParseException {
        DateFormat df = new SimpleDateFormat(DATE_TIME_PATTERN);
        Date d1 = df.parse(date1);
        Date d2 = df.parse(date2);
        long diff = d1.getTime() - d2.getTime();
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / (1000);
        String time = "" + days;
        return time;
    }

    public static int getComparingTime(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
        Date targetDate = null;
        // An empty or unparsable date counts as today, as in getDayofWeek.
        int comparingData = 0;
        try {
            //将目标时间和当前系统时间转化为统一格式
            targetDate = sdf.parse(date);
            // Formatting and re-parsing today strips its time of day, so the comparison is by
            // calendar date only, and a target equal to today's date gives 0 at any hour.
            comparingData = targetDate.compareTo(sdf.parse(sdf.format(new Date())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //-1 表示早于当前日期  0 表示等于当前日期  1 表示晚于当前日期
        return comparingData;
    }

    /**
     * Pads every dot-separated segment to width 4, so plain string order follows numeric order.
     * For example, "1.10" becomes "   1  10" and "1.9" becomes "   1   9"; a space sorts before
     * '1', so the result is ">". A version with an extra segment, such as "1.0" against "1",
     * compares as greater, and segments longer than 4 characters are not truncated.
     */
    public static String compare(String version1, String version2) {
        String result = normalisedVersion(version1).compareTo(normalisedVersion(version2)) < 0 ? "<" : normalisedVersion(version1).compareTo(normalisedVersion(version2)) > 0 ? ">" : "==";
        System.out.printf("'%s' %s '%s'%n", version1, result, version2);
        return result;
    }

    public static String normalisedVersion(String version) {
        return normalisedVersion(version, ".", 4);
    }

    public static String normalisedVersion(String version, String sep, int maxWidth) {
        // Pattern.LITERAL makes sep match as plain text, so "." splits on dots rather than on
        // every character.
        String[] split = Pattern.compile(sep, Pattern.LITERAL).split(version);
        StringBuilder sb = new StringBuilder();
        for (String s : split) {
            // The %Ns conversion right-aligns each segment, padding it with leading spaces to
            // maxWidth.
            sb.append(String.format("%" + maxWidth + 's', s));
        }
        return sb.toString();
    }
}
