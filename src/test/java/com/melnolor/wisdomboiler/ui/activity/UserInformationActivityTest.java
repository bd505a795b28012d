/*
 * Robolectric tests for the profile screen opened from the home avatar. After a real login, the
 * first test sets App's badge and counters, checks the user, company, position and level, and taps
 * each entry to see which screen starts and which counter it clears. The phone entry's dial button
 * first requests CALL_PHONE and places the call only once the permission is granted. After logging
 * out through SettingActivity, the second test expects guest text and every entry except the guide
 * to refuse with a toast.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.tencent.mmkv.MMKV;
import com.melnolor.wisdomboiler.app.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * 用户信息（首页头像进入）：用户、职务、等级，各入口，进入消息清掉未读数；退出登录后是游客
 */
@RunWith(RobolectricTestRunner.class)
public class UserInformationActivityTest {
    /**
     * The application is cast to App to set and read its badge and message counters.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    /**
     * Login is waited on through the stored token, and the started activity is popped so that
     * later taps read their own intents.
     */
    private static void login() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.<EditText>findViewById(R.id.de_login_phone).setText("13800000001");
        login.<EditText>findViewById(R.id.de_login_password).setText("123456");
        login.findViewById(R.id.de_login_sign).performClick();
        waitUntil(() -> MMKV.defaultMMKV().decodeString("Token") != null);
        nextStarted(login);
    }

    private static String text(Activity a, int id) {
        return a.<TextView>findViewById(id).getText().toString();
    }

    /**
     * Returns the intent started by the tap, or null when nothing was started.
     */
    private static Intent tap(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Strips everything up to the last dot, e.g. .ui.activity.SettingActivity becomes
     * SettingActivity; a null intent gives null.
     */
    private static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** Taps 拨打 in the shown phone dialog; the screen it started, if any. */
    private static Intent dial(Activity a) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs posted work so that the permission request or the call intent is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void theProfileShowsTheUserAndEachEntryOpensItsScreen() throws Exception {
        login();
        // Counters set to badge 3, messages 2, base 5, so the taps show which ones are cleared.
        app.setBadge(3);
        app.setMessageNumber(2);
        app.setBaseNumber(5);
        UserInformationActivity info = open(UserInformationActivity.class);
        assertEquals("zhangsan", text(info, R.id.tv_name_me));
        assertEquals("示例热力有限公司", text(info, R.id.tv_info_me));
        assertEquals("管理人员", text(info, R.id.tv_position_me));
        assertEquals("Lv1会员", text(info, R.id.tv_vip_me));

        assertEquals("SystemMessageActivity", screen(tap(info, R.id.ll_msg_user_information)));
        // The message entry clears the badge and base counters but leaves the message count at 2;
        // the interaction entry clears that one.
        assertEquals(0, app.getBadge());
        assertEquals(0, app.getBaseNumber());
        assertEquals(2, app.getMessageNumber());
        assertEquals("InterActivity", screen(tap(info, R.id.ll_inter_me)));
        assertEquals(0, app.getMessageNumber());

        assertEquals("WorkOrderActivity", screen(tap(info, R.id.ll_order_me)));
        assertEquals("SettingActivity", screen(tap(info, R.id.ll_setting_me)));
        assertEquals("FeedbackActivity", screen(tap(info, R.id.ll_feedback_user_information)));
        assertEquals("GuideActivity", screen(tap(info, R.id.ll_guide_user_information)));
        Intent calendar = tap(info, R.id.ll_integral_user_information);
        assertEquals("CalendarClockActivity", screen(calendar));
        // The points entry passes integralState "0" to CalendarClockActivity.
        assertEquals("0", calendar.getStringExtra("integralState"));
        assertEquals("InfoActivity", screen(tap(info, R.id.tv_name_me)));

        info.findViewById(R.id.ll_online_service_me).performClick();
        assertEquals("555-0100", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        // Calling needs CALL_PHONE: 拨打 asks for it first, and calls once it is granted.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", dial(info).getAction());
        assertArrayEquals(new String[]{android.Manifest.permission.CALL_PHONE},
                shadowOf(info).getLastRequestedPermission().requestedPermissions);
        // Once granted, opening the dialog again and dialing gives an ACTION_CALL to tel:555-0100.
        shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE);
        info.findViewById(R.id.ll_online_service_me).performClick();
        Intent call = dial(info);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555-0100", call.getDataString());
    }

    @Test
    public void afterLogoutTheProfileIsAGuestsWithOnlyHelpOpen() throws Exception {
        login();
        SettingActivity setting = open(SettingActivity.class);
        // Logging out through settings leads to OpnActivity and leaves the profile in guest state.
        assertEquals("OpnActivity", screen(tap(setting, R.id.btn_break_app)));

        UserInformationActivity info = open(UserInformationActivity.class);
        assertEquals("点击登录", text(info, R.id.tv_name_me));
        assertEquals("点击登录查看更多信息", text(info, R.id.tv_info_me));
        assertEquals(View.INVISIBLE, info.findViewById(R.id.tv_vip_me).getVisibility());
        // All seven of these entries must start nothing and show the same registration toast.
        for (int id : new int[]{R.id.ll_msg_user_information, R.id.ll_inter_me, R.id.ll_order_me, R.id.ll_setting_me,
                R.id.ll_feedback_user_information, R.id.ll_integral_user_information, R.id.ll_online_service_me}) {
            assertNull(tap(info, id));
            assertEquals("注册后使用本功能", toast());
        }
        assertEquals("GuideActivity", screen(tap(info, R.id.ll_guide_user_information)));
        // As a guest, the name opens LoginActivity with the 请登录查看更多 toast.
        assertEquals("LoginActivity", screen(tap(info, R.id.tv_name_me)));
        assertEquals("请登录查看更多", toast());
    }
}
