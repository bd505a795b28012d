/*
 * Checks the month arithmetic behind two calendars. SpecialCalendar and RegistrationAdapter build
 * the sign-in grid, and DayManager and CalendarView build the attendance calendar. The tests pin
 * leap years and month lengths, the weekday of the first day, how many leading blank cells a month
 * gets, and which day a tap on CalendarView selects. The text helper renders one adapter cell, and
 * tap sends a down/up pair straight to onTouchEvent.
 */
package com.melnolor.wisdomboiler.ui.activity.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.utils.view.CalendarView;
import com.melnolor.wisdomboiler.utils.view.DayManager;

import java.util.Arrays;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 签到月历（SpecialCalendar + RegistrationAdapter）与考勤月历（DayManager）的月份计算
 */
@RunWith(RobolectricTestRunner.class)
public class MonthGridTest {

    @Test
    public void daysOfMonthFollowLeapYears() {
        SpecialCalendar sc = new SpecialCalendar();
        // These cover the century rules. 2000 is divisible by 400 and is a leap year, while 1900
        // is divisible by 100 but not 400 and is not.
        assertTrue(sc.isLeapYear(2000));
        assertTrue(sc.isLeapYear(2024));
        assertFalse(sc.isLeapYear(1900));
        assertFalse(sc.isLeapYear(2023));
        assertEquals(29, sc.getDaysOfMonth(sc.isLeapYear(2024), 2));
        assertEquals(28, sc.getDaysOfMonth(sc.isLeapYear(2023), 2));
        assertEquals(30, sc.getDaysOfMonth(false, 4));
        assertEquals(31, sc.getDaysOfMonth(false, 12));
    }

    @Test
    public void signInGridStartsOnTheWeekdayOfTheFirst() {
        SpecialCalendar sc = new SpecialCalendar();
        // CalendarClockActivity 传入 Calendar.MONTH：2019 年 4 月 1 日是星期一，2019 年 9 月 1 日是星期日
        int week = sc.getWeekdayOfMonth(2019, Calendar.APRIL);
        // Sunday counts as 0, so a first of the month on Monday gives an offset of 1 and one on
        // Sunday gives 0.
        assertEquals(1, week);
        assertEquals(0, sc.getWeekdayOfMonth(2019, Calendar.SEPTEMBER));

        List<Integer> signed = Arrays.asList(2, 30);
        // With 30 days and an offset of 1, getCount is 30 + 1 = 31. Cell 0 is blank, cell 1 shows
        // 1 and cell 30 shows 30.
        RegistrationAdapter adapter = new RegistrationAdapter(RuntimeEnvironment.getApplication(), 30, week, 15, signed);
        assertEquals(31, adapter.getCount());
        GridView grid = new GridView(RuntimeEnvironment.getApplication());
        assertEquals("", text(adapter, 0, grid));
        assertEquals("1", text(adapter, 1, grid));
        assertEquals("30", text(adapter, 30, grid));
    }

    private static String text(RegistrationAdapter adapter, int position, GridView grid) {
        TextView day = adapter.getView(position, null, grid).findViewById(R.id.tv_day_registration);
        return day.getText().toString();
    }

    @Test
    public void attendanceMonthCellsAndMarkedDays() {
        Calendar month = Calendar.getInstance();
        month.set(2024, Calendar.FEBRUARY, 20);
        // Leading zeros fill the offset before the day numbers, so 4 + 29 = 33 cells. Cell 3 is
        // the last blank, cell 4 is day 1 and cell 32 is day 29.
        List<Integer> cells = DayManager.getMonthCells(month);
        // 2024 年 2 月 1 日是星期四：前面空 4 格，共 29 天
        assertEquals(33, cells.size());
        assertEquals(Integer.valueOf(0), cells.get(3));
        assertEquals(Integer.valueOf(1), cells.get(4));
        assertEquals(Integer.valueOf(29), cells.get(32));

        // The out days are set through static calls, so they are shared. After clearOutDays, day 5
        // is no longer marked.
        DayManager.addOutDays(5);
        assertTrue(DayManager.isOutDay(5));
        DayManager.clearOutDays();
        assertFalse(DayManager.isOutDay(5));
    }

    @Test
    public void tappingACellSelectsThatDayOfTheShownMonth() {
        CalendarView view = new CalendarView(RuntimeEnvironment.getApplication(), null);
        Calendar month = Calendar.getInstance();
        month.set(2024, Calendar.FEBRUARY, 20);
        view.setCalendar(month);
        // The view is measured at a fixed 700-pixel width with an unspecified height so that it
        // chooses its own height. It is laid out so that touch coordinates map onto its cells.
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), 0);
        view.layout(0, 0, 700, view.getMeasuredHeight());
        final Date[] selected = new Date[1];
        view.setOnSelectChangeListener(new CalendarView.OnSelectChangeListener() {
            @Override
            public void selectChange(CalendarView v, Date date) {
                selected[0] = date;
            }
        });
        // The height splits into seven bands: the title row and then six week rows. row * 2.5 is
        // the middle of the second date row, and x 50 falls in the first of seven 100-pixel
        // columns.
        float row = view.getMeasuredHeight() / 7f;
        // 第二行日期（标题行之后第 2 行）第 1 列是 2 月 4 日
        tap(view, 50, row * 2.5f);
        assertEquals("2024-02-04", new SimpleDateFormat("yyyy-MM-dd").format(selected[0]));
        selected[0] = null;
        // Column 0 of the first date row is one of the four blanks before Thursday the 1st, so the
        // tap selects nothing.
        tap(view, 50, row * 1.5f);
        assertEquals(null, selected[0]);
    }

    private static void tap(View view, float x, float y) {
        // A down and an up at the same point and time make a single tap.
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }
}
