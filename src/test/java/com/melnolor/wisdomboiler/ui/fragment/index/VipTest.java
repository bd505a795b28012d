/*
 * Runs the VIP request from the home page's service menu for the level-zero user 13800000002,
 * using sign-in and menu helpers from ReleaseActivityTest. After the confirm dialog and the toast,
 * the menu must show the waiting text in place of the request entry. Tapping that text only closes
 * the menu.
 */
package com.melnolor.wisdomboiler.ui.fragment.index;

import static com.melnolor.wisdomboiler.Screens.*;
import static com.melnolor.wisdomboiler.ui.activity.ReleaseActivityTest.menu;
import static com.melnolor.wisdomboiler.ui.activity.ReleaseActivityTest.pick;
import static com.melnolor.wisdomboiler.ui.activity.ReleaseActivityTest.signIn;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 首页综合服务菜单里的 VIP 申请（HomeFragment） */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @Test
    public void aLevelZeroUserAsksForVipAndThenSeesTheWaitingText() throws Exception {
        MainActivity main = signIn("13800000002");
        main.findViewById(R.id.rl_service_diagnosis_home).performClick();
        ListView first = menu();
        assertEquals(2, first.getCount());
        assertEquals("维保改造服务", first.getItemAtPosition(1));
        pick(first, "成为VIP会员");
        // The latest dialog can still be the menu, so the wait checks both the dialog type and the
        // confirm message.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "是否确定成为VIP".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("客服人员将与您联系，请等待！");

        // Clearing Robolectric's dialog record makes getLatestDialog() refer to the second menu,
        // not the earlier dialogs.
        ShadowDialog.reset();
        main.findViewById(R.id.rl_service_diagnosis_home).performClick();
        ListView again = menu();
        assertEquals("您已申请VIP,请等待", again.getItemAtPosition(0));
        pick(again, "您已申请VIP,请等待");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
