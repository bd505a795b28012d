/*
 * Robolectric tests for the settings screen, each starting from freshStart with a stored token and
 * phone number before SettingActivity is opened. The two update tests differ only in the installed
 * package version. When the server's 1.1 is newer, a dialog offers it and confirming queues
 * exactly one DownloadManager request. When the installed package already reports 1.1, only a
 * toast appears. The logout test checks that the token is gone, that WorkshopName reads 智慧锅炉 and
 * that the screen finishes into OpnActivity.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/** 设置：检查更新（服务器的版本行）、退出登录。 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Default MMKV store shared with the app; setUp writes the logged-in user through it, and the
     * logout test reads it back to see what logout removed.
     */
    private final MMKV kv = MMKV.defaultMMKV();

    @Before
    public void setUp() throws Exception {
        freshStart();
        // The token and phone are written after freshStart, so the screen reads these values; the
        // phone is expected back verbatim in tv_phone_setting.
        kv.encode("Token", "t");
        kv.encode("Telephone", "13800000001");
    }

    /**
     * Reads a TextView inside a dialog, since dialog views are not reachable through the
     * activity's findViewById.
     */
    private static String text(Dialog dialog, int id) {
        return dialog.<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void aNewerVersionOnTheServerOffersTheDownload() throws Exception {
        SettingActivity setting = open(SettingActivity.class);
        assertEquals("13800000001", setting.<TextView>findViewById(R.id.tv_phone_setting).getText().toString());
        assertEquals("V 1.0", setting.<TextView>findViewById(R.id.tv_v_setting).getText().toString());
        setting.findViewById(R.id.ll_v_setting).performClick();
        // The version check answers asynchronously, so the dialog is read only once it exists and
        // is showing; reading earlier would hit a null or stale dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.1", text(dialog, R.id.tv_versionName_dialog));
        assertEquals("修复已知问题", text(dialog, R.id.tv_updateMessage_dialog));

        // Confirming must both dismiss the dialog and hand the APK URL to DownloadManager, with
        // the title 智慧锅炉 on the request.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        // The shadow records enqueued requests instead of downloading, so a count of 1 shows one
        // enqueue per confirm.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) setting.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest apk = shadowOf(downloads.getRequest(0));
        assertEquals("http://boiler.example/app/boiler-1.1.apk", apk.getUri().toString());
        assertEquals("智慧锅炉", apk.getTitle().toString());
    }

    @Test
    public void theSameVersionSaysItIsTheLatest() throws Exception {
        // Editing Robolectric's mutable PackageInfo for the app's package changes the version the
        // screen sees as installed, making it equal to the server's 1.1.
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.melnolor.wisdomboiler");
        installed.versionCode = 2;
        installed.versionName = "1.1";
        SettingActivity setting = open(SettingActivity.class);
        setting.findViewById(R.id.ll_v_setting).performClick();
        waitForToast("已经是最新版本");
        // No dialog at all shows that the same-version path only toasts.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void logOutGoesBackToTheSplashWithTheTokenGone() throws Exception {
        SettingActivity setting = open(SettingActivity.class);
        setting.findViewById(R.id.btn_break_app).performClick();
        // getNextStartedActivity pops the intent that logout started, which must target the splash
        // screen OpnActivity.
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(OpnActivity.class.getName(), next.getComponent().getClassName());
        assertNull(kv.decodeString("Token"));
        assertEquals("智慧锅炉", kv.decodeString("WorkshopName"));
        assertTrue(setting.isFinishing());
    }
}
