/*
 * Tests start-up and login. The splash screen waits, drops the old token and opens login filled
 * with the stored phone and password. A correct login stores the token and profile and opens the
 * main screen. A wrong password shows the server's message, and empty or spaced input is refused
 * on the screen itself. login fills both fields and taps sign in, then returns the screen for
 * further checks.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melnolor.wisdomboiler.R;
import com.tencent.mmkv.MMKV;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final MMKV kv = MMKV.defaultMMKV();

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    private LoginActivity login(String phone, String password) {
        LoginActivity login = open(LoginActivity.class);
        login.<EditText>findViewById(R.id.de_login_phone).setText(phone);
        login.<EditText>findViewById(R.id.de_login_password).setText(password);
        login.findViewById(R.id.de_login_sign).performClick();
        return login;
    }

    @Test
    public void startShowsTheSplashThenLoginWithTheLastPhoneAndPassword() throws Exception {
        kv.encode("Telephone", "13800000001");
        kv.encode("Password", "123456");
        kv.encode("Token", "old");
        OpnActivity splash = open(OpnActivity.class);
        // Nothing starts before the delay; advancing the main looper by 2000 ms lets the splash
        // move on.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The splash removed the stale token, so a new one has to come from logging in.
        assertNull(kv.decodeString("Token"));

        LoginActivity login = open(LoginActivity.class, next);
        assertEquals("13800000001", login.<EditText>findViewById(R.id.de_login_phone).getText().toString());
        assertEquals("123456", login.<EditText>findViewById(R.id.de_login_password).getText().toString());
    }

    @Test
    public void theSeededUserReachesTheMainScreenWithTokenAndProfileStored() throws Exception {
        LoginActivity login = login("13800000001", "123456");
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen receives login=200 as an extra.
        assertEquals(200, next.getIntExtra("login", 0));
        assertNotNull(kv.decodeString("Token"));
        assertEquals(1, kv.decodeInt("UserId"));
        assertEquals("4f4da944-49eb-11e9-b1d5-000c2926be35", kv.decodeString("CompanyId"));
        assertEquals(100, kv.decodeInt("Integral"));
        open(MainActivity.class, next);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = login("13800000001", "wrong");
        // The server's message is shown as a toast, and no screen or token follows.
        waitForToast("用户名或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(kv.decodeString("Token"));
    }

    @Test
    public void anEmptyFieldShowsTheScreensOwnMessageAndSendsNothing() throws Exception {
        // Each refusal shows its own toast: empty phone, empty password, or a space inside the
        // password.
        login("", "123456");
        assertEquals("请输入手机号", toast());
        login("13800000001", "");
        assertEquals("请输入密码", toast());
        login("13800000001", "12 34");
        assertEquals("密码不能包含空格", toast());
        // None of the three refusals opened any dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
