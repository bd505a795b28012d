/*
 * Robolectric tests of the monthly sign-in calendar. Sign-in and sign-back records for user 1 are
 * created through SinginSubscribe, then CalenderActivity is opened and its month title, today's
 * cards and DayManager's per-day marks are checked. tv_pre and tv_next move one month back or
 * forward, and today's cards show only on the current month. The second test clicks back twice
 * quickly to check that a late answer for a month already left marks nothing on the month now
 * shown.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.netsubscribe.SinginSubscribe;
import com.melnolor.wisdomboiler.utils.view.DayManager;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalenderActivityTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
        // UserId 1 is the user the records below are created for.
        MMKV.defaultMMKV().encode("UserId", 1);
    }

    private static String text(CalenderActivity a, int id) {
        return a.<TextView>findViewById(id).getText().toString();
    }

    private static boolean shown(CalenderActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theMonthMarksItsSignedDaysAndTodaysCardsHideOnMovingToAnotherMonth() throws Exception {
        // 今天签到并签退（签到页发出的同样请求），上个月 5 号签到
        Calendar prev = Calendar.getInstance();
        prev.add(Calendar.MONTH, -1);
        // The patterns fix the time of day, so today's record is at 08:30 whatever the current
        // time. getKey of the answer is the new record's id, which the sign-back below needs.
        String id = call(sub -> SinginSubscribe.getAddSignin(1, new SimpleDateFormat("yyyy-MM-dd 08:30:00").format(new Date()),
                "106.63", "26.647", "准时到岗", sub)).getKey();
        call(sub -> SinginSubscribe.getUpdSignback(id, new SimpleDateFormat("yyyy-MM-dd 17:45:00").format(new Date()), "106.63", "26.647", sub));
        // yyyy-MM-05 keeps prev's year and month and fixes the day to the 5th.
        call(sub -> SinginSubscribe.getAddSignin(1, new SimpleDateFormat("yyyy-MM-05 09:00:00").format(prev.getTime()), "106.63", "26.647", "", sub));

        CalenderActivity month = open(CalenderActivity.class);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Waiting for both the second card and today's mark keeps the checks below from running
        // before the month's answer has been applied.
        waitUntil(() -> shown(month, R.id.ll_month_calender2) && DayManager.isOutDay(today));
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), text(month, R.id.tv_month));
        assertEquals(new SimpleDateFormat("MM月dd日").format(new Date()), text(month, R.id.tv_month_day_calender));
        assertEquals("08:30", text(month, R.id.tv_date_calender));
        assertEquals("准时到岗", text(month, R.id.tv_content_calender));
        assertEquals("17:45", text(month, R.id.tv_date_calender2));
        assertEquals("正常下班", text(month, R.id.tv_normal_calender2));

        month.findViewById(R.id.tv_pre).performClick();
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(prev.getTime()), text(month, R.id.tv_month));
        assertFalse(shown(month, R.id.ll_month_calender));
        assertFalse(shown(month, R.id.ll_month_calender2));
        waitUntil(() -> DayManager.isOutDay(5));
        // On the previous month only day 5 is marked, so today's number counts as marked only when
        // today is itself the 5th.
        assertEquals(today == 5, DayManager.isOutDay(today));

        month.findViewById(R.id.tv_next).performClick();
        // Moving forward again marks today again.
        waitUntil(() -> DayManager.isOutDay(today));
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), text(month, R.id.tv_month));
    }

    @Test
    public void anAnswerForAMonthAlreadyLeftMarksNothingOnTheMonthShown() throws Exception {
        // 今天、上个月 5 号、上上个月 7 号签到
        Calendar prev = Calendar.getInstance();
        prev.add(Calendar.MONTH, -1);
        Calendar prev2 = Calendar.getInstance();
        prev2.add(Calendar.MONTH, -2);
        call(sub -> SinginSubscribe.getAddSignin(1, new SimpleDateFormat("yyyy-MM-dd 08:30:00").format(new Date()), "106.63", "26.647", "", sub));
        call(sub -> SinginSubscribe.getAddSignin(1, new SimpleDateFormat("yyyy-MM-05 09:00:00").format(prev.getTime()), "106.63", "26.647", "", sub));
        call(sub -> SinginSubscribe.getAddSignin(1, new SimpleDateFormat("yyyy-MM-07 09:00:00").format(prev2.getTime()), "106.63", "26.647", "", sub));
        CalenderActivity month = open(CalenderActivity.class);
        waitUntil(() -> DayManager.isOutDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));

        // 连点两次上个月：上个月的应答在离开它之后才到
        month.findViewById(R.id.tv_pre).performClick();
        month.findViewById(R.id.tv_pre).performClick();
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(prev2.getTime()), text(month, R.id.tv_month));
        // Day 7 shows that the two-months-back answer has arrived.
        waitUntil(() -> DayManager.isOutDay(7));
        // The short sleep and a looper idle give the previous month's late answer time to be
        // handled. Day 5 must still be unmarked after it.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DayManager.isOutDay(5));
    }
}
