/*
 * Drives the code-login screen with Robolectric against BoilerServer. The sms helper types a phone
 * number, taps send, waits until the server holds a code for that number, types the code back and
 * returns it. The logIn helper then taps log in until the answer is no longer the wrong-code
 * message. One test enters from the login screen and checks that a known phone reaches
 * MainActivity with Token, UserId and UserName saved in MMKV. The other checks the empty-field
 * answers, a wrong code and an unregistered phone.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import boilerserver.BoilerServer;

import com.melnolor.wisdomboiler.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 验证码登录（从登录页的 tv_validate_login 进入）。 */
@RunWith(RobolectricTestRunner.class)
public class ValidateActivityTest {
    /**
     * The default MMKV instance is read after login to see what the screen saved.
     */
    private final MMKV kv = MMKV.defaultMMKV();

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    private static void type(Activity screen, int id, String text) {
        screen.<EditText>findViewById(id).setText(text);
    }

    /** Asks for a code for the phone and waits until the SMS has come. */
    private static String sms(ValidateActivity screen, String phone) throws InterruptedException {
        type(screen, R.id.cwet_phoneNumber_validate, phone);
        screen.findViewById(R.id.btn_sendSms_validate).performClick();
        // The code comes from BoilerServer, not from the screen, so the test knows exactly what
        // was sent. It is typed only once the server has recorded a code for this phone.
        waitUntil(() -> BoilerServer.smsCode(phone) != null);
        type(screen, R.id.cwet_sendSms_validate, BoilerServer.smsCode(phone));
        // The code is returned so a caller can type a deliberately wrong one, as in code + "1".
        return BoilerServer.smsCode(phone);
    }

    /** Taps log in until the screen has the server's answer and stops refusing the code. */
    private static void logIn(ValidateActivity screen) throws InterruptedException {
        waitUntil(() -> {
            // The toast is cleared before each tap so that toast() reports only this tap's answer
            // and not a refusal left over from the previous pass.
            ShadowToast.reset();
            screen.findViewById(R.id.btn_login_validate).performClick();
            // Any answer other than the wrong-code message ends the wait. This includes the
            // unregistered answer that the second test expects.
            return !"验证码有误".equals(toast());
        });
    }

    @Test
    public void theCodeSentToAKnownPhoneLogsIn() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tv_validate_login).performClick();
        ValidateActivity validate = open(ValidateActivity.class, nextStarted(login));
        // Opening the code screen finishes the login screen.
        assertTrue(login.isFinishing());

        sms(validate, "13800000001");
        logIn(validate);
        Intent next = nextStarted(validate);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // 0 is the default when the extra is absent, so a missing "login" extra fails this check
        // as well as a wrong value.
        assertEquals(200, next.getIntExtra("login", 0));
        assertNotNull(kv.decodeString("Token"));
        assertEquals(1, kv.decodeInt("UserId"));
        assertEquals("zhangsan", kv.decodeString("UserName"));
        open(MainActivity.class, next);
    }

    @Test
    public void aWrongCodeOrUnknownPhoneIsRefused() throws Exception {
        ValidateActivity validate = open(ValidateActivity.class);
        validate.findViewById(R.id.btn_sendSms_validate).performClick();
        assertEquals("手机号不能为空", toast());
        validate.findViewById(R.id.btn_login_validate).performClick();
        assertEquals("验证码不能为空", toast());

        String code = sms(validate, "13800000001");
        // With one digit appended the code cannot match the one the server sent.
        type(validate, R.id.cwet_sendSms_validate, code + "1");
        validate.findViewById(R.id.btn_login_validate).performClick();
        assertEquals("验证码有误", toast());

        sms(validate, "13900000099");
        logIn(validate);
        assertEquals("未注册", toast());
        // The unregistered answer leaves no screen started.
        assertNull(shadowOf(validate).getNextStartedActivity());
    }
}
