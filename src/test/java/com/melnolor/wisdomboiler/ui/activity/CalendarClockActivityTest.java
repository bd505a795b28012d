/*
 * Robolectric test of the daily sign-in for points. setUp logs in through LoginActivity, and the
 * test then goes from UserInformationActivity to CalendarClockActivity via a started-for-result
 * intent. Signing in is checked on the calendar grid, the points text, the sign button and a
 * MediaPlayer playing the raw ringtone, after which the points dialog is closed. The calendar's
 * result is handed back to the user information screen, and a reopened calendar shows the stored
 * total.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.utils.TimeUilt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CalendarClockActivityTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
        LoginActivity login = open(LoginActivity.class);
        login.<EditText>findViewById(R.id.de_login_phone).setText("13800000001");
        login.<EditText>findViewById(R.id.de_login_password).setText("123456");
        login.findViewById(R.id.de_login_sign).performClick();
        nextStarted(login);
    }

    private static String text(android.app.Activity a, int id) {
        return a.<TextView>findViewById(id).getText().toString();
    }

    /** 月历格子里当天是否标为已签到 */
    private static boolean marked(GridView grid, int day) {
        ListAdapter days = grid.getAdapter();
        // The day is looked up by adapter item value rather than assuming a cell index. A cell
        // counts as marked when its ColorDrawable background is not transparent.
        for (int i = 0; i < days.getCount(); i++) {
            if (days.getItem(i).equals(day)) {
                TextView cell = days.getView(i, null, grid).findViewById(R.id.tv_day_registration);
                return ((ColorDrawable) cell.getBackground()).getColor() != Color.TRANSPARENT;
            }
        }
        // A day missing from the grid fails the test instead of reading as unmarked.
        throw new AssertionError("no day " + day);
    }

    @Test
    public void signingTodayAddsTheDaysPointsMarksTheDayAndRingsFromTheRawResource() throws Exception {
        UserInformationActivity info = open(UserInformationActivity.class);
        // The click waits until the label shows the not-yet-collected text.
        waitUntil(() -> "签到领积分".equals(text(info, R.id.tv_integral_user_information)));
        info.findViewById(R.id.ll_integral_user_information).performClick();
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(CalendarClockActivity.class.getName(), started.intent.getComponent().getClassName());
        // integralState travels as the string "0", not as an int.
        assertEquals("0", started.intent.getStringExtra("integralState"));

        CalendarClockActivity clock = open(CalendarClockActivity.class, started.intent);
        GridView grid = clock.findViewById(R.id.registration_calendar_gv);
        waitUntil(() -> grid.getAdapter() != null);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        assertFalse(marked(grid, today));
        // The last grid item is the month's length, e.g. 31 in January, or 28 or 29 in February.
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), grid.getAdapter().getItem(grid.getAdapter().getCount() - 1));
        assertEquals(TimeUilt.getTimeYearMonth(), text(clock, R.id.tv_today_calendar));
        assertEquals("去签到", text(clock, R.id.tv_sign_calendar));
        assertEquals("您当前积分100", text(clock, R.id.tv_integral_calendar));

        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener must be set before the click, so the MediaPlayer created for the ringtone
        // lands in players.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        clock.findViewById(R.id.ll_sign_calendar).performClick();
        waitUntil(() -> "已签到1天，继续加油！".equals(text(clock, R.id.tv_text_calendar)));
        assertEquals("已签到", text(clock, R.id.tv_sign_calendar));
        assertFalse(clock.findViewById(R.id.ll_sign_calendar).isEnabled());
        // The total goes from 100 to 105, so one sign-in adds 5 points here.
        assertEquals("您当前积分105", text(clock, R.id.tv_integral_calendar));
        assertTrue(marked(grid, today));
        // 铃声：raw 资源 ringtone
        Uri ringtone = Uri.parse("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.ringtone);
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), ringtone), players.get(0).getDataSource());
        // Either state is accepted because the sound may already have finished by the time it is
        // checked.
        assertTrue(EnumSet.of(ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.PLAYBACK_COMPLETED).contains(players.get(0).getState()));
        // 领积分弹窗
        Dialog coins = null;
        // Walks every shown dialog and keeps the last one with a btn_ok, which is the points
        // dialog. coins stays null if no dialog has one.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            coins = d.findViewById(R.id.btn_ok) != null ? d : coins;
        }
        coins.findViewById(R.id.btn_ok).performClick();
        assertFalse(coins.isShowing());

        clock.findViewById(R.id.ll_boril_break).performClick();
        // Leaving the calendar sets result code 121 with info "1". The test passes these to the
        // user information screen itself through receiveResult.
        assertEquals(121, shadowOf(clock).getResultCode());
        assertEquals("1", shadowOf(clock).getResultIntent().getStringExtra("info"));
        shadowOf(info).receiveResult(started.intent, 121, shadowOf(clock).getResultIntent());
        assertEquals("已领积分", text(info, R.id.tv_integral_user_information));
        // 新的积分总数已存下：再打开日历显示它
        assertEquals("您当前积分105", text(open(CalendarClockActivity.class, started.intent), R.id.tv_integral_calendar));
    }
}
