/*
 * Checks the me tab of MainActivity. After a login through LoginActivity, the tab shows the user's
 * name, company and level, and each entry starts its screen. A guest sees login prompts, and every
 * entry only shows a toast. The customer-service call is followed through the CALL_PHONE
 * permission request, and tap() reports the class of whatever activity a click started.
 */
package com.melnolor.wisdomboiler.ui.fragment.index;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import com.melnolor.wisdomboiler.ui.activity.InterActivity;
import com.melnolor.wisdomboiler.ui.activity.LoginActivity;
import com.melnolor.wisdomboiler.ui.activity.MainActivity;
import com.melnolor.wisdomboiler.ui.activity.SettingActivity;
import com.melnolor.wisdomboiler.ui.activity.WorkOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 主页面的"我的"页签：用户信息、各入口、客服电话；游客看到登录入口
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    private static void login(String phone) throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.<EditText>findViewById(R.id.de_login_phone).setText(phone);
        login.<EditText>findViewById(R.id.de_login_password).setText("123456");
        login.findViewById(R.id.de_login_sign).performClick();
        // The login completes later, so the test waits until a Token is stored; nextStarted then
        // takes the screen LoginActivity opened.
        waitUntil(() -> MMKV.defaultMMKV().decodeString("Token") != null);
        nextStarted(login);
    }

    private static MainActivity meTab() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.rb_me_main).performClick();
        // Idling the main looper runs queued main-thread work, so the tab's views are filled
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(Activity a, int id) {
        return a.<TextView>findViewById(id).getText().toString();
    }

    private static String tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // getNextStartedActivity consumes the intent, so each tap() sees only what its own click
        // started; null means the click started nothing.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theMeTabShowsTheUserAndEachEntryOpensItsScreen() throws Exception {
        login("13800000001");
        MainActivity main = meTab();
        assertEquals("zhangsan", text(main, R.id.tv_name_me));
        assertEquals("示例热力有限公司", text(main, R.id.tv_info_me));
        assertEquals("Lv1会员", text(main, R.id.tv_vip_me));

        assertEquals(InterActivity.class.getName(), tap(main, R.id.ll_inter_me));
        assertEquals(WorkOrderActivity.class.getName(), tap(main, R.id.ll_order_me));
        assertEquals(SettingActivity.class.getName(), tap(main, R.id.ll_setting_me));

        // The customer-service entry shows a dialog instead of calling at once; only its positive
        // button leads on.
        main.findViewById(R.id.ll_online_service_me).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("客服电话", shadowOf(dialog).getTitle());
        assertEquals("0123-45678901", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 没有拨号权限时先申请，不拨打；允许后再点一次才拨打
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // Granting through the application's shadow lets the second positive tap go straight to
        // ACTION_CALL, with a tel: URI built from the number the dialog showed.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.findViewById(R.id.ll_online_service_me).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0123-45678901", call.getDataString());
    }

    @Test
    public void aGuestSeesTheLoginEntryAndEveryOtherEntryAsksToRegister() throws Exception {
        MainActivity main = meTab();
        assertEquals("点击登录", text(main, R.id.tv_name_me));
        assertEquals("点击登录查看更多信息", text(main, R.id.tv_info_me));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_vip_me).getVisibility());

        // All four entries, customer service included, start nothing and give the same toast; the
        // dialog check after the loop shows customer service opened no dialog for a guest.
        for (int id : new int[]{R.id.ll_inter_me, R.id.ll_order_me, R.id.ll_online_service_me, R.id.ll_setting_me}) {
            assertNull(tap(main, id));
            assertEquals("注册后使用本功能", toast());
        }
        assertNull(ShadowDialog.getLatestDialog());

        // Only the name field takes a guest anywhere: it opens LoginActivity and shows its own
        // toast.
        assertEquals(LoginActivity.class.getName(), tap(main, R.id.tv_name_me));
        assertEquals("请登录查看更多", toast());
    }
}
