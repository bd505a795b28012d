/*
 * Tests the camera list reached from the home page's video entry, with BoilerServer serving app
 * data and EZOpenSDK serving cameras. One test replaces the camera list with a JSON file named in
 * the ezviz.cameras property. The home helper logs in with the seeded phone and password and waits
 * for the boiler-room title. tapVideo keeps tapping the video entry until a MonitorListActivity
 * start appears, and name reads a camera's label after letting the main looper run. After each
 * test the system properties are cleared and BoilerServer is reset.
 */
package com.melnolor.wisdomboiler.ui.activity.monitor;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import boilerserver.BoilerServer;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.ui.activity.LoginActivity;
import com.melnolor.wisdomboiler.ui.activity.MainActivity;
import com.melnolor.wisdomboiler.ui.activity.PingActivity;
import com.melnolor.wisdomboiler.ui.activity.VideoMonitorActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.videogo.openapi.EZOpenSDK;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 视频监控：首页有视频 token 时打开摄像头列表，分页、刷新，点开一个摄像头。 */
@RunWith(RobolectricTestRunner.class)
public class MonitorListActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @After
    public void tearDown() throws Exception {
        // The properties point at TemporaryFolder files, so clearing them and resetting the server
        // keeps the next test from reading this test's files.
        System.clearProperty("ezviz.cameras");
        System.clearProperty("boiler.server.data");
        BoilerServer.reset();
    }

    private static MainActivity home() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.<EditText>findViewById(R.id.de_login_phone).setText("13800000001");
        login.<EditText>findViewById(R.id.de_login_password).setText("123456");
        login.findViewById(R.id.de_login_sign).performClick();
        MainActivity main = open(MainActivity.class, nextStarted(login));
        // The title changes once the home data has come. The video token comes with that same
        // data.
        waitUntil(() -> "一号锅炉房".equals(main.<TextView>findViewById(R.id.tv_title_home).getText().toString()));
        return main;
    }

    /** The video entry tapped until it starts something (the token arrives with the home page's data). */
    private static Intent tapVideo(Activity main) throws Exception {
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            main.findViewById(R.id.rl_video_monitor_home).performClick();
            Intent i;
            // Every queued start is drained, and only one for MonitorListActivity is kept. A tap
            // made before the token has arrived starts nothing of that class.
            while ((i = shadowOf(main).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(MonitorListActivity.class.getName())) {
                    next[0] = i;
                }
            }
            return next[0] != null;
        });
        return next[0];
    }

    private static RecyclerView cameras(Activity list) {
        return list.findViewById(R.id.recyclerView);
    }

    private static String name(RecyclerView list, int n) {
        // Idling the looper for 50 milliseconds lets the RecyclerView bind and lay out its holders
        // before one is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(n).itemView.<TextView>findViewById(R.id.tv_video_monitor).getText().toString();
    }

    @Test
    public void theHomePagesVideoEntryListsTheCamerasAndOneOpens() throws Exception {
        MainActivity main = home();
        MonitorListActivity list = open(MonitorListActivity.class, tapVideo(main));
        // Tapping the entry stored the home data's video token in MMKV under the key accesToken.
        assertEquals("at.stand-in.0000000000000000", MMKV.defaultMMKV().decodeString("accesToken"));
        assertEquals("示例热力有限公司", list.<TextView>findViewById(R.id.tv_companyName_monitor).getText().toString());
        RecyclerView grid = cameras(list);
        // Holder 1 must exist as well, which shows the grid has laid out more than its first item.
        waitUntil(() -> grid.getAdapter().getItemCount() == 5 && grid.findViewHolderForAdapterPosition(1) != null);
        assertEquals("锅炉房大门", name(grid, 0));
        // Position 2 is the third camera. Its name, serial and offline state are checked on
        // MonitorActivity.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = nextStarted(list);
        assertEquals(MonitorActivity.class.getName(), intent.getComponent().getClassName());
        MonitorActivity camera = open(MonitorActivity.class, intent);
        assertEquals("2号锅炉", camera.<TextView>findViewById(R.id.tv_name_monitor).getText().toString());
        assertEquals("序列号：C10000003", camera.<TextView>findViewById(R.id.tv_serial_monitor).getText().toString());
        assertEquals("离线", camera.<TextView>findViewById(R.id.tv_state_monitor).getText().toString());
    }

    @Test
    public void withoutAVideoTokenTheEntryDoesNothing() throws Exception {
        String data = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        File noToken = dir.newFile("data.json");
        // Only the first "accessToken" key is renamed, so the home data carries no video token.
        // BoilerServer is reset after the property points at this copy.
        Files.write(noToken.toPath(), data.replaceFirst("\"accessToken\"", "\"accessTokenNone\"").getBytes(StandardCharsets.UTF_8));
        System.setProperty("boiler.server.data", noToken.getPath());
        BoilerServer.reset();
        MainActivity main = home();
        // About half a second (25 × 20 milliseconds) with the looper idled each pass gives a token
        // time to arrive, if one were sent, before the single tap.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        main.findViewById(R.id.rl_video_monitor_home).performClick();
        Intent i;
        // Every intent started by the tap is checked, and none may open the camera list.
        while ((i = shadowOf(main).getNextStartedActivity()) != null) {
            assertNotEquals(MonitorListActivity.class.getName(), i.getComponent().getClassName());
        }
        assertNull(MMKV.defaultMMKV().decodeString("accesToken"));
    }

    @Test
    public void pullingUpLoadsAPageMoreUntilAllAreShownAndRefreshStartsAgain() throws Exception {
        StringBuilder json = new StringBuilder("[");
        // 45 cameras page as 20, then 40, then a short page of 5, after which load-more returns
        // false.
        for (int i = 1; i <= 45; i++) {
            json.append(i > 1 ? "," : "").append("{\"name\":\"摄像头").append(i).append("\",\"serial\":\"C").append(i).append("\",\"status\":1}");
        }
        File list = dir.newFile("cameras.json");
        Files.write(list.toPath(), json.append("]").toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("ezviz.cameras", list.getPath());
        // The token is set on the SDK directly because this test opens the list without the home
        // page.
        EZOpenSDK.getInstance().setAccessToken("at.stand-in.0000000000000000");

        MonitorListActivity screen = open(MonitorListActivity.class);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        RecyclerView grid = cameras(screen);
        waitUntil(() -> grid.getAdapter().getItemCount() == 20);
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> grid.getAdapter().getItemCount() == 40);
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> grid.getAdapter().getItemCount() == 45);
        assertFalse(refresh.autoLoadMore()); // the short page was the last
        assertTrue(refresh.autoRefresh());
        // A refresh starts over at the first page, giving 20 items with camera 1 first.
        waitUntil(() -> grid.getAdapter().getItemCount() == 20);
        assertEquals("摄像头1", name(grid, 0));
    }

    @Test
    public void aRefreshWithoutATokenShowsTheSdkErrorAndNoOldCamera() throws Exception {
        EZOpenSDK.getInstance().setAccessToken("at.stand-in.0000000000000000");
        MonitorListActivity screen = open(MonitorListActivity.class);
        RecyclerView grid = cameras(screen);
        waitUntil(() -> grid.getAdapter().getItemCount() == 5);
        assertEquals("锅炉房大门", name(grid, 0));
        // With no token, the refresh's device-list call fails with ERROR_NO_ACCESS_TOKEN, and that
        // error is shown in a toast.
        EZOpenSDK.getInstance().setAccessToken(null);
        assertTrue(screen.<SmartRefreshLayout>findViewById(R.id.refreshLayout).autoRefresh());
        waitForToast("getDeviceList fail errorCode = " + EZOpenSDK.ERROR_NO_ACCESS_TOKEN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // None of the five earlier cameras remain. The single item and single child are the empty
        // view.
        assertEquals(1, grid.getAdapter().getItemCount()); // the empty view
        assertEquals(1, grid.getChildCount());
    }

    @Test
    public void videoMonitorAndTheLandscapePageCloseByTheirBackViews() throws Exception {
        VideoMonitorActivity video = open(VideoMonitorActivity.class);
        assertEquals("视频监控", video.<TextView>findViewById(R.id.tv_title_title).getText().toString());
        video.findViewById(R.id.ll_boril_break).performClick();
        assertTrue(video.isFinishing());

        PingActivity ping = open(PingActivity.class);
        // PingActivity asks for landscape, and its hengpign view finishes it.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ping.getRequestedOrientation());
        ping.findViewById(R.id.hengpign).performClick();
        assertTrue(ping.isFinishing());
    }
}
