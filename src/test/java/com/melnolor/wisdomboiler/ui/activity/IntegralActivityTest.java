/*
 * Logs in as the seeded user and checks that the points screen shows the stored total of 100, and
 * that its back button finishes the screen.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntegralActivityTest {

    @Test
    public void pointsShowTheTotalStoredAtLogin() throws Exception {
        freshStart();
        LoginActivity login = open(LoginActivity.class);
        login.<EditText>findViewById(R.id.de_login_phone).setText("13800000001");
        login.<EditText>findViewById(R.id.de_login_password).setText("123456");
        login.findViewById(R.id.de_login_sign).performClick();
        nextStarted(login);

        IntegralActivity points = open(IntegralActivity.class);
        // 100 is the Integral value that login stores for the seeded user.
        assertEquals("100", points.<TextView>findViewById(R.id.tv_integral_integral).getText().toString());
        points.findViewById(R.id.btn_back_integral).performClick();
        assertTrue(points.isFinishing());
    }
}
