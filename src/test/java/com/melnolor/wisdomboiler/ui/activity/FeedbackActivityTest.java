/*
 * Checks FeedbackActivity. Filled-in feedback leads to a 反馈成功 dialog whose positive button
 * finishes the screen, while an empty opinion or a blank contact gets a toast and no dialog. setUp
 * stores UserId 1 in MMKV after freshStart(), and send() opens a fresh screen, fills both fields
 * and taps the title bar's submit text.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.melnolor.wisdomboiler.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 意见与反馈：提交后提示成功并关闭；意见或联系方式为空时提示
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
        MMKV.defaultMMKV().encode("UserId", 1);
    }

    /**
     * Each call opens a new FeedbackActivity, so the second send in a test acts on a different
     * screen than the first.
     */
    private static FeedbackActivity send(String opinion, String phone) {
        FeedbackActivity a = open(FeedbackActivity.class);
        a.<EditText>findViewById(R.id.et_feedback_feedback).setText(opinion);
        a.<EditText>findViewById(R.id.et_phone_feedback).setText(phone);
        a.findViewById(R.id.tv_edit_title).performClick();
        return a;
    }

    @Test
    public void typedFeedbackIsSentAndTheScreenClosesAfterTheConfirmation() throws Exception {
        FeedbackActivity a = send("希望增加夜间提醒", "13800000001");
        // The success dialog appears later than the tap, so it is awaited before being cast and
        // read.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("反馈成功", shadowOf(done).getTitle());
        assertEquals("信息已提交", shadowOf(done).getMessage());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void anEmptyOpinionOrContactShowsItsMessageAndSendsNothing() throws Exception {
        send("", "13800000001");
        assertEquals("请输入您的意见", toast());
        // A contact of one space is refused like an empty one.
        FeedbackActivity a = send("希望增加夜间提醒", " ");
        assertEquals("请输入您的联系方式", toast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(a.isFinishing());
    }
}
