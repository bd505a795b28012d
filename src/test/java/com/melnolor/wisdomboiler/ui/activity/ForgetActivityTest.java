/*
 * Covers password reset from both entry points: ForgetActivity, reached from LoginActivity, and
 * ForgetMaxActivity, reached from SettingActivity. Each path ends with a login check. reset()
 * fills the phone, asks for an SMS code, reads the code BoilerServer holds for that phone and
 * submits it with the new password. onlyTheNewPasswordLogsIn() then tries the old password 123456
 * and the new one 111222. The last test walks the validation messages in the order the screen
 * gives them.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.EditText;

import boilerserver.BoilerServer;

import com.melnolor.wisdomboiler.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 重置密码：ForgetActivity（登录页进入）与 ForgetMaxActivity（设置页进入）。 */
@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    private static void type(Activity screen, int id, String text) {
        screen.<EditText>findViewById(id).setText(text);
    }

    /** Code by SMS and the new password; taps until the screen has the server's answer. */
    private static void reset(Activity screen, String phone, String password) throws InterruptedException {
        type(screen, R.id.cwet_phoneNumber_forget, phone);
        screen.findViewById(R.id.btn_sendSms_forget).performClick();
        // The code is read from BoilerServer only once it has one for this phone, then typed into
        // the code field.
        waitUntil(() -> BoilerServer.smsCode(phone) != null);
        type(screen, R.id.cwet_sendSms_forget, BoilerServer.smsCode(phone));
        type(screen, R.id.cwet_pwd_forget, password);
        // A tap answered with 验证码有误 is repeated. ShadowToast.reset() clears earlier toasts first,
        // so toast() reflects only this tap.
        waitUntil(() -> {
            ShadowToast.reset();
            screen.findViewById(R.id.btn_forget_forget).performClick();
            return !"验证码有误".equals(toast());
        });
        // A reset that worked starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    private static LoginActivity login(String phone, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.de_login_phone, phone);
        type(login, R.id.de_login_password, password);
        login.findViewById(R.id.de_login_sign).performClick();
        return login;
    }

    /** After a reset the old password is refused and the new one logs in. */
    private static void onlyTheNewPasswordLogsIn() throws InterruptedException {
        // The old password must now fail with 用户名或密码错误, and 111222 must start MainActivity.
        login("13800000001", "123456");
        waitForToast("用户名或密码错误");
        LoginActivity login = login("13800000001", "111222");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void aPasswordResetFromLoginLogsInWithTheNewPassword() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tv_forgetpwd_login).performClick();
        ForgetActivity forget = open(ForgetActivity.class, nextStarted(login));
        reset(forget, "13800000001", "111222");
        onlyTheNewPasswordLogsIn();
    }

    @Test
    public void aPasswordResetFromSettingsLogsInWithTheNewPassword() throws Exception {
        MMKV kv = MMKV.defaultMMKV();
        // SettingActivity opens with a token and a telephone already stored.
        kv.encode("Token", "t");
        kv.encode("Telephone", "13800000001");
        SettingActivity setting = open(SettingActivity.class);
        setting.findViewById(R.id.ll_pwd_setting).performClick();
        ForgetMaxActivity forget = open(ForgetMaxActivity.class, nextStarted(setting));
        reset(forget, "13800000001", "111222");
        onlyTheNewPasswordLogsIn();
    }

    @Test
    public void aMissingPhoneCodeOrPasswordOrAWrongCodeIsRefused() throws Exception {
        ForgetActivity forget = open(ForgetActivity.class);
        forget.findViewById(R.id.btn_sendSms_forget).performClick();
        assertEquals("手机号不能为空", toast());
        // With both phone and code empty, submitting reports the missing code, not the phone.
        forget.findViewById(R.id.btn_forget_forget).performClick();
        assertEquals("验证码不能为空", toast());
        type(forget, R.id.cwet_phoneNumber_forget, "13800000001");
        forget.findViewById(R.id.btn_sendSms_forget).performClick();
        waitUntil(() -> BoilerServer.smsCode("13800000001") != null);
        // Appending 1 makes the typed code differ from the one BoilerServer holds, so it is
        // refused.
        type(forget, R.id.cwet_sendSms_forget, BoilerServer.smsCode("13800000001") + "1");
        forget.findViewById(R.id.btn_forget_forget).performClick();
        assertEquals("验证码有误", toast());
        type(forget, R.id.cwet_sendSms_forget, BoilerServer.smsCode("13800000001"));
        waitUntil(() -> {
            ShadowToast.reset();
            forget.findViewById(R.id.btn_forget_forget).performClick();
            return !"验证码有误".equals(toast());
        });
        // Once the code is accepted, the empty password field is what gets reported.
        assertEquals("密码不能为空", toast());
    }
}
