/*
 * Tests the home page in MainActivity for a logged-in user and for a guest. loggedIn writes the
 * MMKV keys a login leaves, and home opens MainActivity with login = 200. The helpers read the
 * title, the resource behind the user-level icon, the texts a view draws (through a Canvas that
 * records drawText calls) and the class of the next started screen. The tests cover the banner,
 * background, news list and unread badge, a missing background image, a failed boiler-room lookup,
 * the guest guide pages, and where each entry leads for a guest and for a user.
 */
package com.melnolor.wisdomboiler.ui.fragment.index;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import boilerserver.BoilerServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.App;
import com.melnolor.wisdomboiler.request.PlatfromInfoRequest;
import com.melnolor.wisdomboiler.ui.activity.*;
import com.melnolor.wisdomboiler.ui.activity.monitor.MonitorListActivity;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private final MMKV kv = MMKV.defaultMMKV();

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    /** What LoginActivity stores for the seeded user zhangsan. */
    private void loggedIn() {
        kv.encode("Token", "t1");
        kv.encode("Telephone", "13800000001");
        kv.encode("UserName", "zhangsan");
        kv.encode("UserId", 1);
        kv.encode("CompanyId", "4f4da944-49eb-11e9-b1d5-000c2926be35");
        kv.encode("CompanyThirdId", "4f4da944-49eb-11e9-b1d5-000c2926be35");
        kv.encode("CompanyName", "示例热力有限公司");
        kv.encode("UserLevel", 1);
        kv.encode("UserType", 2);
        kv.encode("UserState", 1);
    }

    private MainActivity home() {
        return open(MainActivity.class, new Intent().putExtra("login", 200));
    }

    private static String title(Activity a) {
        return a.<TextView>findViewById(R.id.tv_title_home).getText().toString();
    }

    private static int iconRes(Activity a) {
        // getCreatedFromResId gives the drawable resource the background came from, so the level
        // icon can be compared with R.drawable values.
        return shadowOf(a.findViewById(R.id.rl_icon_state_home).getBackground()).getCreatedFromResId();
    }

    /** The texts that a view draws, its overlay (the badges) included. */
    private static List<String> drawnTexts(View v) {
        final List<String> texts = new ArrayList<>();
        // Drawing into a 200×200 bitmap runs the view's whole draw pass. Each drawText string is
        // recorded instead of painted.
        v.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    private static String startedClass(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // The result is null when nothing was started, which lets the tests assert that a tap
        // opened no screen.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theHomePageShowsBannerBackgroundNewsTitleLevelAndUnreadBadge() throws Exception {
        loggedIn();
        ((App) RuntimeEnvironment.getApplication()).setBaseNumber(3);
        MainActivity main = home();
        ViewPager banner = (ViewPager) main.<ViewGroup>findViewById(R.id.banner_main_alpha).getChildAt(0);
        ListView news = main.findViewById(R.id.lv_hone_list);
        View background = main.findViewById(R.id.iv_back_img);
        // The wait covers every asynchronous part: the title, one news row, two banner pages and a
        // non-null tag on the background view.
        waitUntil(() -> "一号锅炉房".equals(title(main)) && news.getCount() == 1 && banner.getAdapter() != null
                && banner.getAdapter().getCount() == 2 && background.getTag() != null);
        // The home data stored the workshop and third ids in MMKV, and this user's level icon is
        // v1.
        assertEquals(1, kv.decodeInt("WorkshopId"));
        assertEquals("a0000000-0000-4000-8000-000000000001", kv.decodeString("ThirdId"));
        assertEquals(R.drawable.v1, iconRes(main));
        assertTrue(drawnTexts(main.findViewById(R.id.ll_icon_state_home)).contains("3"));

        // a banner with content opens its details; one without content opens nothing
        banner.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so the null check after the second
        // banner tap sees only that tap.
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(PlatfromInfoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("智慧锅炉上线", details.<PlatfromInfoRequest>getParcelableExtra("platfromInfo").getTitle());
        banner.getChildAt(1).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Calling getView with a null convertView gives a fresh row without laying out the list.
        View row = news.getAdapter().getView(0, null, news);
        row.findViewById(R.id.ll_item).performClick();
        details = shadowOf(main).getNextStartedActivity();
        assertEquals("冬季锅炉使用注意事项", details.<PlatfromInfoRequest>getParcelableExtra("platfromInfo").getTitle());

        // the user icon clears the unread badge and opens the profile
        main.findViewById(R.id.ll_icon_state_home).performClick();
        assertEquals(UserInformationActivity.class.getName(), startedClass(main));
        // After the icon tap the badge's "3" is no longer drawn.
        assertFalse(drawnTexts(main.findViewById(R.id.ll_icon_state_home)).contains("3"));
    }

    @Test
    public void noBackgroundImageLeavesTheDefaultPicture() throws Exception {
        serverData(data -> {
            JsonArray infos = new JsonArray();
            // platformInfo entries with State 2 are dropped. Without them the background keeps the
            // default banner drawable and its tag stays null.
            for (JsonElement e : data.getAsJsonArray("platformInfo")) {
                if (e.getAsJsonObject().get("State").getAsInt() != 2) {
                    infos.add(e);
                }
            }
            data.add("platformInfo", infos);
        });
        loggedIn();
        MainActivity main = home();
        ListView news = main.findViewById(R.id.lv_hone_list);
        waitUntil(() -> news.getCount() == 1);
        assertNull(main.findViewById(R.id.iv_back_img).getTag());
        assertEquals(R.drawable.banner, shadowOf(main.<ImageView>findViewById(R.id.iv_back_img).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aFailedBoilerRoomLookupKeepsTheUsersCompany() throws Exception {
        loggedIn();
        // This CompanyId differs from the logged-in one, so any overwrite by the lookup would
        // show.
        kv.encode("CompanyId", "c0000000-0000-4000-8000-000000000002");
        // the server answers the boiler room lookup with an error
        Field tables = BoilerServer.class.getDeclaredField("tables");
        // Reflection reaches BoilerServer's private tables field. get(null) works because the
        // field is static.
        tables.setAccessible(true);
        ((Map<?, ?>) tables.get(null)).remove("workshop");
        MainActivity main = home();
        ListView news = main.findViewById(R.id.lv_hone_list);
        waitUntil(() -> news.getCount() == 1);
        // Nothing on screen marks the end of the failed lookup, so the test sleeps and idles the
        // looper to let any late update land before asserting.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("c0000000-0000-4000-8000-000000000002", kv.decodeString("CompanyId"));
        assertEquals("示例热力有限公司", title(main));
    }

    @Test
    public void aGuestSeesTheGuidePages() throws Exception {
        // Without loggedIn, MainActivity opens as a guest with the default title.
        MainActivity main = open(MainActivity.class);
        assertEquals("智慧锅炉", title(main));
        // Three taps on iv step through the guide pages. After them iv_see is visible and iv_login
        // is invisible.
        for (int page = 0; page < 3; page++) {
            main.findViewById(R.id.iv).performClick();
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_see).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_login).getVisibility());
        main.findViewById(R.id.iv_register).performClick();
        // After iv_register, iv is still present, and three more taps reach iv_see again.
        assertNotNull(main.findViewById(R.id.iv));
        for (int page = 0; page < 3; page++) {
            main.findViewById(R.id.iv).performClick();
        }
        main.findViewById(R.id.iv_see).performClick();
        Intent register = shadowOf(main).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("Register", register.getStringExtra("Register"));
        // After iv_see starts registration, the view is no longer in the hierarchy.
        assertNull(main.findViewById(R.id.iv_see));
    }

    @Test
    public void theOtherEntriesOpenTheirScreensOrAnswerAGuestWithTheRegisterMessage() throws Exception {
        // The first nine entries line up by index with screens. The video, service-diagnosis and
        // consultation entries are checked separately after the loop.
        int[] entries = {R.id.tv_title_home, R.id.rl_boiler_monitor_home, R.id.rl_data_analysis_home,
                R.id.rl_device_inspection_home, R.id.rl_knowledge_home, R.id.rl_remote_diagnosis_home,
                R.id.rl_shopping_mall_home, R.id.img_sign_in_home, R.id.img_news_home, R.id.rl_video_monitor_home,
                R.id.rl_service_diagnosis_home, R.id.rl_consultation_home};
        Class<?>[] screens = {BoilerRoomActivity.class, BoilerMonitorActivity.class, DataAnalysisActivity.class,
                DeviceInspectionActivity.class, CollegeActivity.class, OnlineConsultationActivity.class,
                OnlineMallActivity.class, SignInActivity.class, NewsActivity.class};
        MainActivity guest = open(MainActivity.class);
        for (int id : entries) {
            int toasts = ShadowToast.shownToastCount();
            guest.findViewById(id).performClick();
            // For a guest, each of the twelve entries shows exactly one toast with the register
            // message and starts nothing.
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("注册后使用本功能", toast());
            assertNull(startedClass(guest));
        }

        loggedIn();
        MainActivity main = home();
        waitUntil(() -> "一号锅炉房".equals(title(main)));
        // Only the first screens.length entries, nine in all, are checked here.
        for (int i = 0; i < screens.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), startedClass(main));
        }
        // the video entry opens once the video token has come
        waitUntil(() -> {
            main.findViewById(R.id.rl_video_monitor_home).performClick();
            return MonitorListActivity.class.getName().equals(startedClass(main));
        });
        main.findViewById(R.id.rl_service_diagnosis_home).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the service-diagnosis dialog starts ReleaseActivity with releaseType "2".
        menu.getListView().performItemClick(null, 0, 0);
        Intent release = shadowOf(main).getNextStartedActivity();
        assertEquals(ReleaseActivity.class.getName(), release.getComponent().getClassName());
        assertEquals("2", release.getStringExtra("releaseType"));
        main.findViewById(R.id.rl_consultation_home).performClick();
        // The consultation entry starts an intent whose data uses the scheme rong.
        assertEquals("rong", shadowOf(main).getNextStartedActivity().getData().getScheme());
    }
}
