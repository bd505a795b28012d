/*
 * Checks the guest entry on LoginActivity. Tapping tv_tourist_login starts MainActivity and
 * removes the stored Token and WorkshopName. On the main screen, the title, the two home entries
 * and the settings entry under the me tab each answer with the 注册后使用本功能 toast instead of opening a
 * screen.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 游客登录：登录页的 tv_tourist_login。 */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {
    private final MMKV kv = MMKV.defaultMMKV();

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @Test
    public void aGuestReachesTheMainScreenWithNoTokenAndEntriesAskToRegister() throws Exception {
        // Values are stored first, so the asserts below prove the guest tap removed them.
        kv.encode("Token", "old");
        kv.encode("WorkshopName", "一号锅炉房");
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tv_tourist_login).performClick();
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(kv.decodeString("Token"));
        assertNull(kv.decodeString("WorkshopName"));

        MainActivity main = open(MainActivity.class, next);
        assertEquals("智慧锅炉", main.<TextView>findViewById(R.id.tv_title_home).getText().toString());
        int[] entries = {R.id.tv_title_home, R.id.rl_boiler_monitor_home, R.id.rl_device_inspection_home};
        for (int id : entries) {
            // Toasts are cleared before each tap, so every assert checks that entry's own toast.
            ShadowToast.reset();
            main.findViewById(id).performClick();
            assertEquals("注册后使用本功能", toast());
        }
        main.findViewById(R.id.rb_me_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_setting_me).performClick();
        assertEquals("注册后使用本功能", toast());
        // None of the taps on the main screen started an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
