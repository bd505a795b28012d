/*
 * Robolectric tests for renaming the user and changing the password, with the screens opened
 * directly and reading UserId and Telephone from MMKV. submit types a value, taps the title
 * action, waits for the server's 修改成功 alert, confirms it and waits for the screen to finish. Each
 * change is then checked end to end through LoginActivity: a new name comes back from the server
 * on login, and a new password replaces 123456. Blank input is refused with a toast and no dialog.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.melnolor.wisdomboiler.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 修改会员名与登录密码：没有代码打开这两个页面，按 Android 的方式直接启动（它们从存储读用户）。 */
@RunWith(RobolectricTestRunner.class)
public class UpdateNameAndPwdTest {
    /**
     * The same default MMKV store the screens read the user from.
     */
    private final MMKV kv = MMKV.defaultMMKV();

    @Before
    public void setUp() throws Exception {
        freshStart();
        // User 1 with this phone is the account that login later signs in with.
        kv.encode("UserId", 1);
        kv.encode("Telephone", "13800000001");
    }

    /** Types into the field, taps 提交 and confirms the server's "修改成功". */
    private static void submit(Activity screen, int field, String text) throws InterruptedException {
        screen.<EditText>findViewById(field).setText(text);
        screen.findViewById(R.id.tv_edit_title).performClick();
        // Matching the 修改成功 title ensures the test confirms the success alert and not some other
        // dialog.
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && d.isShowing()
                    && "修改成功".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()));
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(screen::isFinishing);
    }

    /**
     * Login is only started here; callers wait for its outcome through nextStarted or a toast.
     */
    private static LoginActivity login(String password) {
        LoginActivity login = open(LoginActivity.class);
        login.<EditText>findViewById(R.id.de_login_phone).setText("13800000001");
        login.<EditText>findViewById(R.id.de_login_password).setText(password);
        login.findViewById(R.id.de_login_sign).performClick();
        return login;
    }

    @Test
    public void aNewNameIsSavedOnTheServerAndReturned() throws Exception {
        UpdateNameActivity screen = open(UpdateNameActivity.class);
        // Surrounding spaces are expected to be trimmed: " zhang3 " comes back as zhang3 in the
        // result intent and in UserName.
        submit(screen, R.id.update_name, " zhang3 ");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("zhang3", shadowOf(screen).getResultIntent().getStringExtra("state_name"));
        assertEquals("zhang3", kv.decodeString("UserName"));

        // Removing the stored name first proves that the value after login came from the server.
        kv.remove("UserName");
        nextStarted(login("123456"));
        assertEquals("zhang3", kv.decodeString("UserName"));
    }

    @Test
    public void aNewPasswordLogsInNextTime() throws Exception {
        UpdatePwdActivity screen = open(UpdatePwdActivity.class);
        submit(screen, R.id.update_pwd, "111222");
        // The old password 123456 must now be rejected before the new one reaches MainActivity.
        login("123456");
        waitForToast("用户名或密码错误");
        assertEquals(MainActivity.class.getName(), nextStarted(login("111222")).getComponent().getClassName());
    }

    @Test
    public void anEmptyNameOrPasswordIsRefused() throws Exception {
        UpdateNameActivity name = open(UpdateNameActivity.class);
        // A name made only of spaces counts as empty.
        name.<EditText>findViewById(R.id.update_name).setText("  ");
        name.findViewById(R.id.tv_edit_title).performClick();
        assertEquals("修改名不能为空", toast());
        UpdatePwdActivity pwd = open(UpdatePwdActivity.class);
        pwd.findViewById(R.id.tv_edit_title).performClick();
        assertEquals("修改密码不能为空", toast());
        // Neither refusal may reach the server, so no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
