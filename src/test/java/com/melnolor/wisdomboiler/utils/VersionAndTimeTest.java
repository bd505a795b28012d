/*
 * Checks TimeUilt's conversions with the default zone fixed to Asia/Shanghai and restored after
 * each test.
 */
package com.melnolor.wisdomboiler.utils;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * 各页面用到的时间换算
 */
public class VersionAndTimeTest {
    private TimeZone saved;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void alarmTimesAreShownInLocalTime() {
        // Test.java 中告警的 startTime
        assertEquals("2019-07-09 12:03:15", TimeUilt.longToDate(1562644995000L));
        // 1562830035000 ms is 07:27:15 UTC on 2019-07-11, shown as 15:27:15 at UTC+8; under
        // another default zone both checks would fail.
        assertEquals("2019-07-11 15:27:15", TimeUilt.TimeFormat(1562830035000L));
    }

    @Test
    public void durationsAndDayDifferences() throws Exception {
        // The difference is end minus start in hours: 90 minutes gives "1.5", and 08:15 to 08:00
        // gives "-0.25".
        assertEquals("1.5", TimeUilt.getTimeDifferenceHour("2019-04-10 08:00", "2019-04-10 09:30"));
        assertEquals("-0.25", TimeUilt.getTimeDifferenceHour("2019-04-10 08:15", "2019-04-10 08:00"));
        // 只计整天，36 小时为 1 天
        assertEquals("1", TimeUilt.getDateNewTime("2019-04-11 20:00:00", "2019-04-10 08:00:00"));
        assertEquals(-1, TimeUilt.getComparingTime("2000-01-01"));
        assertEquals(1, TimeUilt.getComparingTime("2999-01-01"));
        assertEquals(0, TimeUilt.getComparingTime(""));
    }
}
