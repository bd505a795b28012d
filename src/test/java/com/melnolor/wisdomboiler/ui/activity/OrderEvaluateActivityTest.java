/*
 * Exercises the order evaluation screen in two cases. A rated, written evaluation for order 12 is
 * submitted, the success dialog is confirmed, and the main screen is started. The work order
 * screen then lists the order under its after-sale tab and not under the evaluation tab. Without a
 * rating, a prompt toast appears, no dialog opens and the screen stays open.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.melnolor.wisdomboiler.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderEvaluateActivityTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
        // freshStart runs first, so the user id written here is the only one in the default MMKV
        // store when each test begins.
        MMKV.defaultMMKV().encode("UserId", 1);
    }

    @Test
    public void anEvaluationIsSentThenTheMainScreenAndTheOrderNoLongerWaits() throws Exception {
        // KongAdapter 放入的订单号
        OrderEvaluateActivity evaluate = open(OrderEvaluateActivity.class, new Intent().putExtra("order_id", 12));
        evaluate.<RatingBar>findViewById(R.id.ratingBar).setRating(4);
        evaluate.<EditText>findViewById(R.id.et_text).setText("服务很好");
        evaluate.findViewById(R.id.tv_edit_title).performClick();
        // The submission answer arrives asynchronously, so this keeps checking until the latest
        // dialog exists and carries the success title; the dialog is only then cast and its
        // positive button clicked.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && "提交成功".equals(shadowOf(ShadowDialog.getLatestDialog()).getTitle()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted(evaluate);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(evaluate.isFinishing());

        // 服务器的订单行：不在"评价"，在"售后维权"
        WorkOrderActivity orders = open(WorkOrderActivity.class);
        // Tab 3 is the after-sale tab; two rows are waited for because the rows come from the
        // server after the screen opens.
        View afterSale = WorkOrderActivityTest.tab(orders, 3);
        waitUntil(() -> WorkOrderActivityTest.rows(afterSale) == 2);
        // Tab 2, the evaluation tab, is read without waiting and must hold no rows, so the
        // evaluated order has left it.
        assertEquals(0, WorkOrderActivityTest.rows(WorkOrderActivityTest.tab(orders, 2)));
    }

    @Test
    public void noRatingShowsItsMessageAndSendsNothing() throws Exception {
        OrderEvaluateActivity evaluate = open(OrderEvaluateActivity.class, new Intent().putExtra("order_id", 12));
        evaluate.<EditText>findViewById(R.id.et_text).setText("服务很好");
        evaluate.findViewById(R.id.tv_edit_title).performClick();
        // The rating bar is never set here, so the rating check fires before anything is sent: the
        // toast reads the prompt and no dialog was ever created.
        assertEquals("请评价", toast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(evaluate.isFinishing());
    }
}
