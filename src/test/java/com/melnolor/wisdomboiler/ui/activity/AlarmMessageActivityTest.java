/*
 * Tests the alarm records screen in its two modes. With extra Alarm "0" it lists the CallMessage
 * list passed in the intent. With "1" it reads the JSON stored under monitorMsg in MMKV, and it
 * has no adapter when nothing is stored. Rows are checked field by field, with missing fields
 * shown as --. The last test clicks the message centre's alarm entry and expects the monitor
 * screen to start and the message centre to finish.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.bean.CallMessage;
import com.melnolor.wisdomboiler.utils.TimeUilt;
import com.tencent.mmkv.MMKV;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 报警记录：监控页传来的报警（"0"），或存下的最近报警（"1"）；消息中心的报警入口。 */
@RunWith(RobolectricTestRunner.class)
public class AlarmMessageActivityTest {
    private final MMKV kv = MMKV.defaultMMKV();

    @Before
    public void setUp() throws Exception {
        // Resets the server and clears MMKV, so a monitorMsg stored by one test cannot leak into
        // the empty case of another.
        freshStart();
    }

    private static String cell(RecyclerView list, int row, int id) {
        // Lets the main looper run for 50 ms so the rows get bound.
        // findViewHolderForAdapterPosition returns only rows that are laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void theMonitorsAlarmsAreListedWithNameTimeReasonAndHandling() throws Exception {
        // Parses the JSON that the monitor test reports, so both tests share one fixture of two
        // alarms. The first has a name, start time and description; the second has confirmation
        // fields only.
        ArrayList<CallMessage> alarms = new ArrayList<>(Arrays.asList(
                new Gson().fromJson(BoilerMonitorActivityTest.ALARMS, CallMessage[].class)));
        AlarmMessageActivity screen = open(AlarmMessageActivity.class,
                new Intent().putExtra("AlarmMessage", alarms).putExtra("Alarm", "0"));
        assertEquals("报警记录", screen.<TextView>findViewById(R.id.tv_title_title).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("1#锅炉超压", cell(list, 0, R.id.tv_name_message));
        // The expected time is formatted by the app's own TimeUilt, so the check follows whatever
        // zone and format that helper uses.
        assertEquals(TimeUilt.longToDate(1765958400000L), cell(list, 0, R.id.tv_time_message));
        assertEquals("出水压力过高", cell(list, 0, R.id.tv_reason_message));
        assertEquals("请联系维保人员处理", cell(list, 0, R.id.tv_programme_message));
        // The first alarm has no confirmation time, so that column falls back to --. The second
        // row mirrors this for time and reason.
        assertEquals("--", cell(list, 0, R.id.tv_times_message));
        assertEquals("--", cell(list, 1, R.id.tv_time_message));
        assertEquals("--", cell(list, 1, R.id.tv_reason_message));
        assertEquals("王师傅", cell(list, 1, R.id.tv_programme_message));
        assertEquals("2026-12-17 10:05", cell(list, 1, R.id.tv_times_message));
    }

    @Test
    public void modeOneShowsTheStoredLastAlarmsAndNothingWhenNoneWereStored() throws Exception {
        AlarmMessageActivity empty = open(AlarmMessageActivity.class, new Intent().putExtra("Alarm", "1"));
        // With nothing stored, the screen never sets an adapter at all, rather than setting an
        // empty one.
        assertNull(empty.<RecyclerView>findViewById(R.id.recyclerView).getAdapter());

        kv.encode("monitorMsg", BoilerMonitorActivityTest.ALARMS);
        AlarmMessageActivity screen = open(AlarmMessageActivity.class, new Intent().putExtra("Alarm", "1"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2#锅炉缺水", cell(list, 1, R.id.tv_name_message));
    }

    @Test
    public void theAlarmEntryOfTheMessageCentreOpensTheMonitorInItsPlace() throws Exception {
        NewsActivity news = open(NewsActivity.class);
        // Page index 1 holds the alarm entry. Idling lets the pager settle before the click.
        news.<ViewPager>findViewById(R.id.tl_pager_home).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        news.findViewById(R.id.ll_layout_alrm).performClick();
        Intent next = nextStarted(news);
        assertEquals(BoilerMonitorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(news.isFinishing());
    }
}
