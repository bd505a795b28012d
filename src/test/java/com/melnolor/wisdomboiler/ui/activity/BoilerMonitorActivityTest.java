/*
 * Tests the boiler monitor screen, which loads a web page and listens to it through two JavaScript
 * interfaces: monitor for alarm reports and state for the page's state. Setup stores the room keys
 * the screen reads from MMKV and then opens it. The helpers call the bridges from a separate
 * thread, as a WebView does, and then idle the main looper so posted UI work runs. The tests cover
 * the room dialog reached through the title menu's refresh entry, the alarm row's text and colour,
 * opening the alarm list, and how back depends on the last reported state.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.bean.CallMessage;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 锅炉监控：锅炉房信息和锅炉列表，监控页经 JS 报告报警和页面状态。 */
@RunWith(RobolectricTestRunner.class)
public class BoilerMonitorActivityTest {
    /**
     * Two alarms shared with AlarmMessageActivityTest. The first has a name, start time and
     * description; the second has only a name and confirmation fields, so each screen's fallback
     * for missing fields gets exercised.
     */
    static final String ALARMS = "[{\"name\":\"1#锅炉超压\",\"startTime\":1765958400000,\"description\":\"出水压力过高\"},"
            + "{\"name\":\"2#锅炉缺水\",\"confirmPerson\":\"王师傅\",\"confirmTime\":\"2026-12-17 10:05\"}]";
    private final MMKV kv = MMKV.defaultMMKV();
    private BoilerMonitorActivity monitor;
    private WebView page;

    @Before
    public void setUp() throws Exception {
        freshStart();
        // what the home page stores for the chosen room
        kv.encode("ThirdId", DeviceInspectionActivityTest.ROOM);
        kv.encode("WorkshopName", "一号锅炉房");
        kv.encode("WorkshopId", 1);
        monitor = open(BoilerMonitorActivity.class);
        page = monitor.findViewById(R.id.wv_produce);
    }

    /** The page calls its bridges from the WebView's own thread. */
    private void pageCalls(Runnable call) throws Exception {
        // join waits for the bridge to return. The idle then runs whatever it posted to the main
        // looper, so callers can assert on the result right away.
        Thread bridge = new Thread(call);
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void report(String json) throws Exception {
        // Fetches the object the screen registered under the name monitor and casts it to its
        // bridge type, so it can be invoked as the page would.
        Object bridge = shadowOf(page).getJavascriptInterface("monitor");
        pageCalls(() -> ((BoilerMonitorActivity.Message) bridge).callMessage(json));
    }

    private void state(String s) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("state");
        pageCalls(() -> ((BoilerMonitorActivity.MessageState) bridge).callState(s));
    }

    private String alarmText() {
        return monitor.<TextView>findViewById(R.id.tv_msg).getText().toString();
    }

    private int alarmColor() {
        return ((ColorDrawable) monitor.findViewById(R.id.ll_abnormal_monitor).getBackground()).getColor();
    }

    @Test
    public void theRoomsBoilersShowAndReportedAlarmsTurnTheRowRedAndOpenTheList() throws Exception {
        assertEquals("一号锅炉房", monitor.<TextView>findViewById(R.id.tv_title_title).getText().toString());
        assertEquals("http://203.0.113.10/#/boiler/1", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());

        List<Runnable> boilersAnswer = new ArrayList<>();
        AtomicInteger asked = new AtomicInteger();
        // The hook wraps only the first OnSuccessAndFaultSub subscribed after it is installed and
        // buffers every signal that wrapper receives; every other observer passes through
        // unchanged. The boiler list therefore arrives only after the dialog built from the room's
        // answer is showing, which checks that the list still fills in that order.
        RxJavaPlugins.setOnObservableSubscribe((source, observer) -> !(observer instanceof OnSuccessAndFaultSub)
                || asked.getAndIncrement() > 0 ? observer
                : new Observer<Object>() { // the boilers' answer, asked first, is held until the room's dialog is up
                    public void onSubscribe(Disposable d) { observer.onSubscribe(d); }
                    public void onNext(Object t) { boilersAnswer.add(() -> observer.onNext(t)); }
                    public void onError(Throwable e) { boilersAnswer.add(() -> observer.onError(e)); }
                    public void onComplete() { boilersAnswer.add(observer::onComplete); }
                });
        try {
            monitor.findViewById(R.id.img_edit_title).performClick();
            monitor.popWinShare.getContentView().findViewById(R.id.layout_copy).performClick(); // 刷新
            // Waits for the dialog and its list, and for exactly two buffered signals, before the
            // hook is removed.
            waitUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.mlv_list) != null && boilersAnswer.size() == 2);
        } finally {
            // Reset in finally so the hook cannot affect later subscriptions or other tests if the
            // wait times out.
            RxJavaPlugins.reset();
        }
        // Replays the held signals on the test thread in the order they arrived. The next wait
        // then lets the list fill with its two boilers.
        boilersAnswer.forEach(Runnable::run);
        waitUntil(() -> ShadowDialog.getLatestDialog().<ListView>findViewById(R.id.mlv_list).getCount() == 2);
        Dialog room = ShadowDialog.getLatestDialog();
        assertEquals("一号锅炉房", room.<TextView>findViewById(R.id.tv_name).getText().toString());
        assertEquals("贵阳市观山湖区示例路1号", room.<TextView>findViewById(R.id.tv_address).getText().toString());
        assertEquals("王师傅", room.<TextView>findViewById(R.id.tv_uname).getText().toString());
        assertEquals("13800000011", room.<TextView>findViewById(R.id.tv_uphone).getText().toString());
        ListView boilers = room.findViewById(R.id.mlv_list);
        assertEquals("2#锅炉", ((TextView) boilers.getAdapter().getView(1, null, boilers).findViewById(R.id.tv_name)).getText().toString());
        room.findViewById(R.id.btn_ok).performClick();
        assertFalse(room.isShowing());

        // Before any report, the alarm row is hidden.
        assertEquals(View.GONE, monitor.findViewById(R.id.ll_abnormal_monitor).getVisibility());
        report(ALARMS);
        assertEquals(View.VISIBLE, monitor.findViewById(R.id.ll_abnormal_monitor).getVisibility());
        assertEquals(Color.parseColor("#FC1B18"), alarmColor());
        // Each alarm adds its own prefixed segment ending in a space, so two alarms give two
        // segments and a trailing space.
        assertEquals("异常报警：1#锅炉超压,请及时查看！ 异常报警：2#锅炉缺水,请及时查看！ ", alarmText());
        // The raw report is stored under monitorMsg, the key AlarmMessageActivity reads in mode
        // "1".
        assertEquals(ALARMS, kv.decodeString("monitorMsg"));

        monitor.findViewById(R.id.ll_abnormal_monitor).performClick();
        Intent alarms = nextStarted(monitor);
        assertEquals(AlarmMessageActivity.class.getName(), alarms.getComponent().getClassName());
        // "0" tells the alarm list to use the passed list rather than the stored JSON.
        assertEquals("0", alarms.getStringExtra("Alarm"));
        @SuppressWarnings("unchecked")
        ArrayList<CallMessage> list = (ArrayList<CallMessage>) alarms.getSerializableExtra("AlarmMessage");
        assertEquals("2#锅炉缺水", list.get(1).getName());
    }

    @Test
    public void aRoomThatTheServerDoesNotFindShowsDashes() throws Exception {
        // An id the server has no room for, so the dialog shows -- in place of each missing field.
        kv.encode("ThirdId", "a0000000-0000-4000-8000-000000000099");
        BoilerMonitorActivity other = open(BoilerMonitorActivity.class);
        other.findViewById(R.id.img_edit_title).performClick();
        other.popWinShare.getContentView().findViewById(R.id.layout_copy).performClick(); // 刷新
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_name) != null);
        Dialog room = ShadowDialog.getLatestDialog();
        assertEquals("--", room.<TextView>findViewById(R.id.tv_name).getText().toString());
        assertEquals("--", room.<TextView>findViewById(R.id.tv_uphone).getText().toString());
    }

    @Test
    public void aReportWithoutAlarmsTurnsTheRowGreen() throws Exception {
        report(ALARMS);
        report("[]");
        // An empty array replaces the earlier alarm state rather than adding to it, turning the
        // row green.
        assertEquals(Color.parseColor("#117611"), alarmColor());
        assertEquals("当前设备数据正常,无报警！", alarmText());
    }

    @Test
    public void backFollowsThePagesState() throws Exception {
        View back = monitor.findViewById(R.id.ll_boril_break);
        back.performClick();
        // With no state reported yet, back asks the page to go back by loading a javascript: URL
        // and keeps the screen open.
        assertEquals("javascript:callJsBoilerComeBack()", shadowOf(page).getLastLoadedUrl());
        state("3");
        back.performClick();
        assertEquals("javascript:horizontalClick()", shadowOf(page).getLastLoadedUrl());
        state("");
        back.performClick();
        // After an empty state, the last load is still horizontalClick and the screen stays open.
        assertEquals("javascript:horizontalClick()", shadowOf(page).getLastLoadedUrl());
        assertFalse(monitor.isFinishing());
        state("1");
        back.performClick();
        // State "1" makes back finish the screen.
        assertTrue(monitor.isFinishing());
    }
}
