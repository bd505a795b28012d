/*
 * Robolectric tests for the attendance sign-in screen. setUp stores a user, company and workshop,
 * and sets two system properties that supply the location the screen receives; tearDown clears
 * them so no later test inherits them. The first test walks the full day: sign in, sign out,
 * update the sign-out, open the monthly statistics, reopen the screen and read back the same
 * times, then leave for the calendar. The second test relocates twice and destroys the screen,
 * then runs the main looper on so that a location client still running would report into a
 * destroyed activity.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.melnolor.wisdomboiler.R;
import com.tencent.mmkv.MMKV;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
        MMKV kv = MMKV.defaultMMKV();
        // UserId and WorkshopName are read by the screen; the workshop name is expected back in
        // tv_cname2.
        kv.encode("UserId", 1);
        kv.encode("CompanyName", "示例热力有限公司");
        kv.encode("WorkshopName", "一号锅炉房");
        // 定位替身给出的位置
        System.setProperty("location.latitude", "26.647");
        System.setProperty("location.longitude", "106.63");
    }

    @After
    public void tearDown() {
        // Clearing both properties keeps the coordinates from leaking into other test classes
        // running in the same JVM.
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    private static String text(Activity a, int id) {
        return a.<TextView>findViewById(id).getText().toString();
    }

    /**
     * The status label is filled asynchronously from today's record, so opening waits for the
     * expected label: 签到 before any sign-in, 更新签退 once both times exist.
     */
    private static SignInActivity openSignIn(String label) throws Exception {
        SignInActivity sign = open(SignInActivity.class);
        waitUntil(() -> label.equals(text(sign, R.id.arriver_timetv)));
        return sign;
    }

    @Test
    public void signingInAndOutShowsEachTimeAndTodaysStateComesBackOnReturn() throws Exception {
        SignInActivity sign = openSignIn("签到");
        assertEquals("一号锅炉房", text(sign, R.id.tv_cname2));
        MapView map = sign.findViewById(R.id.mapView);
        // The map's location data has to match the coordinates set in setUp, within 1e-9.
        assertEquals(26.647, map.getMap().getLocationData().latitude, 1e-9);
        assertEquals(106.63, map.getMap().getLocationData().longitude, 1e-9);
        assertEquals(1, map.getMap().getOverlays().size());

        // 发出的是点击时的时间，不是页面打开时的时间
        String openedAt = text(sign, R.id.tv_time).trim();
        // Sleeping past one second makes the clock text at click time differ from the text
        // captured at open, so the later time sorts after it as a string.
        Thread.sleep(1100);
        sign.<EditText>findViewById(R.id.editText).setText("准时到岗");
        sign.findViewById(R.id.btn_play_card).performClick();
        waitUntil(() -> "签退".equals(text(sign, R.id.arriver_timetv)));
        // The label prefix is stripped so that only the time is compared; the sign-out line is
        // expected to stay empty after only a sign-in.
        String signedAt = text(sign, R.id.distance_tv1).replace("签到时间 ：", "").trim();
        assertTrue(signedAt.compareTo(openedAt) > 0);
        assertEquals("", text(sign, R.id.distance_tv2));

        Thread.sleep(1100);
        // A second click after signing out moves the state to 更新签退, and the new sign-out time must
        // sort after the sign-in time.
        sign.findViewById(R.id.btn_play_card).performClick();
        waitUntil(() -> "更新签退".equals(text(sign, R.id.arriver_timetv)));
        String backAt = text(sign, R.id.distance_tv2).replace("签退时间 ：", "").trim();
        assertTrue(backAt.compareTo(signedAt) > 0);

        // 统计页读本月的记录
        sign.findViewById(R.id.ll_statistics_sign_in).performClick();
        // After the single sign-in, the month's count is expected to read 1 day.
        waitUntil(() -> "本月已签到1天".equals(text(sign, R.id.tv_count_statistics)));

        // A second instance reloads today's state and must show the same two times; startsWith
        // allows trailing text after each time.
        SignInActivity again = openSignIn("更新签退");
        assertTrue(text(again, R.id.distance_tv1).startsWith("签到时间 ：" + signedAt));
        assertTrue(text(again, R.id.distance_tv2).startsWith("签退时间 ：" + backAt));

        // The title action on the first instance is expected to open CalenderActivity.
        sign.findViewById(R.id.tv_edit_title).performClick();
        Intent next = nextStarted(sign);
        assertEquals(CalenderActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void locatingAgainLeavesNoClientRunningAfterTheScreenCloses() throws Exception {
        // An ActivityController is used instead of open so the test can drive pause, stop and
        // destroy itself.
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class).setup();
        SignInActivity sign = controller.get();
        waitUntil(() -> "签到".equals(text(sign, R.id.arriver_timetv)));
        sign.findViewById(R.id.tv_sigin).performClick();
        // Two taps start relocation twice, which is the case where an earlier location client
        // could be left running.
        sign.findViewById(R.id.tv_sigin).performClick();
        // Three seconds of main-looper time let both location requests answer before the screen is
        // torn down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.pause().stop().destroy();
        // 之前的定位客户端若还在，下一次定位会落到已销毁的页面上
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }
}
