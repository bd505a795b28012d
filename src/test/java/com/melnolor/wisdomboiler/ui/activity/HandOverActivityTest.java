/*
 * Drives the shift hand-over screen: each boiler and auxiliary row gets a status mark, a common
 * phrase fills the situation text, and submitting publishes a record. After the success dialog is
 * confirmed, the screen passes the new record id to SuccessionNotActivity, whose QR image must
 * encode that id and whose lists repeat the marks. The other tests check that a reused row view
 * keeps each device's own mark, that submitting is refused with no marks or only one boiler
 * marked, and that the situation field is capped at 300 characters. setUp seeds the MMKV values
 * the screen reads.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.utils.TimeUilt;
import com.tencent.mmkv.MMKV;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HandOverActivityTest {
    /**
     * Default MMKV instance; values encoded here are the ones the activity decodes.
     */
    private final MMKV kv = MMKV.defaultMMKV();

    @Before
    public void setUp() throws Exception {
        freshStart();
        // 登录后首页写入的当前锅炉房
        kv.encode("UserId", 1);
        // This name is what the hand-over and summary screens must later display.
        kv.encode("UserName", "zhangsan");
        kv.encode("ThirdId", "a0000000-0000-4000-8000-000000000001");
    }

    private HandOverActivity openLoaded() throws Exception {
        HandOverActivity hand = open(HandOverActivity.class);
        // Two boilers and one auxiliary come from the seeded data. The wait is on child counts so
        // that getChildAt in mark finds laid-out rows.
        waitUntil(() -> list(hand, R.id.lv_boiler_list).getChildCount() == 2
                && list(hand, R.id.lv_auxiliaries_list).getChildCount() == 1);
        return hand;
    }

    private static ListView list(HandOverActivity hand, int id) {
        return hand.findViewById(id);
    }

    /**
     * Clicks one status button inside an attached row; row indexes only the children currently
     * laid out.
     */
    private static void mark(HandOverActivity hand, int listId, int row, int button) {
        list(hand, listId).getChildAt(row).findViewById(button).performClick();
    }

    private static String text(HandOverActivity hand, int id) {
        return hand.<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void handingOverCreatesTheRecordAndShowsItWithTheQrOfItsId() throws Exception {
        HandOverActivity hand = openLoaded();
        // The shift label follows the clock's AM/PM field: AM_PM 0 (before noon) gives the morning
        // label, and anything else gives the evening label.
        assertEquals(Calendar.getInstance().get(Calendar.AM_PM) == 0 ? "早班" : "晚班", text(hand, R.id.tv_handoverType_handover));
        assertEquals(TimeUilt.getTimeYearMonthDay(), text(hand, R.id.tv_date_handover));
        assertEquals("zhangsan", text(hand, R.id.tv_name_handover));

        // Boiler 0 gets emergency_drill and boiler 1 gets safety_production. The summary later
        // reads these as 1# normal and 2# abnormal.
        mark(hand, R.id.lv_boiler_list, 0, R.id.emergency_drill);
        mark(hand, R.id.lv_boiler_list, 1, R.id.safety_production);
        mark(hand, R.id.lv_auxiliaries_list, 0, R.id.emergency_drill);
        // 常用语（交班类型 2），载入后才有菜单；设备行里也有 tv_common，按文字找页面上的
        ArrayList<View> common = new ArrayList<>();
        hand.getWindow().getDecorView().findViewsWithText(common, "常用语", View.FIND_VIEWS_WITH_TEXT);
        // The click is repeated inside the poll until some click yields a dialog.
        waitUntil(() -> {
            common.get(0).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        // Item 1 is the second phrase. The counter then reads 7/300 because 水位、压力正常 is seven
        // characters.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("水位、压力正常", text(hand, R.id.et_situation_hand_over));
        assertEquals("7/300", text(hand, R.id.tv_situation_hand_over));

        hand.findViewById(R.id.btn_submit_hand_over).performClick();
        // The wait matches the success title, so an earlier dialog such as the phrase menu cannot
        // satisfy it.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "发布成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        // Only the positive button of the success dialog starts the next screen and finishes this
        // one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted(hand);
        assertEquals(SuccessionNotActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(hand.isFinishing());
        String id = next.getStringExtra("HandoverId");
        assertNotNull(id);

        SuccessionNotActivity not = open(SuccessionNotActivity.class, next);
        ImageView qr = not.findViewById(R.id.iv_scan_handover);
        // The expected QR is built from the same id at the same 300x300 size, so sameAs compares
        // it pixel by pixel.
        Bitmap code = EncodingUtils.createQRCode(id, 300, 300, null);
        // the layout's picture shows until the answer sets the QR
        waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) qr.getDrawable()).getBitmap().sameAs(code));
        // The type must equal whichever shift label the hand-over screen showed.
        assertEquals(text(hand, R.id.tv_handoverType_handover), not.<TextView>findViewById(R.id.tv_type_succession_not).getText().toString());
        assertEquals("zhangsan", not.<TextView>findViewById(R.id.tv_name_succession_not).getText().toString());
        assertEquals("水位、压力正常", not.<TextView>findViewById(R.id.tv_remark_succession_not).getText().toString());
        // These status texts come from the marks set above: emergency_drill shows as normal and
        // safety_production as abnormal.
        assertEquals("{1#锅炉=正常, 2#锅炉=异常}", SuccessionActivityTest.states(not.findViewById(R.id.mlv_boiler_list)));
        assertEquals("{1#循环泵=正常}", SuccessionActivityTest.states(not.findViewById(R.id.mlv_auxiliaries_list)));
    }

    @Test
    public void aRowShownForAnotherDeviceShowsThatDevicesOwnMark() throws Exception {
        // A second auxiliary gives both lists two rows, so row 0's view can be rebound to position
        // 1.
        DeviceInspectionActivityTest.addAuxiliary("2#循环泵");
        HandOverActivity hand = open(HandOverActivity.class);
        waitUntil(() -> list(hand, R.id.lv_auxiliaries_list).getChildCount() == 2);
        for (int id : new int[] {R.id.lv_boiler_list, R.id.lv_auxiliaries_list}) {
            ListView list = list(hand, id);
            View row = list.getChildAt(0);
            row.findViewById(R.id.safety_production).performClick();
            // 同一行视图换给第二台：不带第一台的标记；标记第二台后换回，各是各的
            View again = list.getAdapter().getView(1, row, list);
            // The view rebound to device 1 must have nothing checked, so device 0's mark does not
            // follow the view.
            assertEquals(-1, DeviceInspectionActivityTest.checked(again));
            again.findViewById(R.id.emergency_drill).performClick();
            // Rebinding back to device 0 restores its own mark, and device 1 keeps the one just
            // set.
            assertEquals(R.id.safety_production, DeviceInspectionActivityTest.checked(list.getAdapter().getView(0, again, list)));
            assertEquals(R.id.emergency_drill, DeviceInspectionActivityTest.checked(list.getAdapter().getView(1, again, list)));
        }
    }

    @Test
    public void devicesWithoutAMarkAreRefusedAndNothingIsSent() throws Exception {
        HandOverActivity hand = openLoaded();
        hand.findViewById(R.id.btn_submit_hand_over).performClick();
        // With no marks at all, the only result is the toast.
        assertEquals("请选择", toast());
        // 一台锅炉有标记，辅机还没有
        mark(hand, R.id.lv_boiler_list, 0, R.id.emergency_drill);
        hand.findViewById(R.id.btn_submit_hand_over).performClick();
        assertEquals("请选择", toast());
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // No dialog showing and no started activity mean nothing was published.
        assertTrue(shown == null || !shown.isShowing());
        assertNull(shadowOf(hand).getNextStartedActivity());
    }

    @Test
    public void theSituationStopsAt300Characters() throws Exception {
        HandOverActivity hand = openLoaded();
        EditText situation = hand.findViewById(R.id.et_situation_hand_over);
        // 300 copies of one character fill the limit exactly.
        situation.setText(new String(new char[300]).replace('\0', '好'));
        assertEquals("300/300", text(hand, R.id.tv_situation_hand_over));
        situation.setSelection(300);
        // A character appended past the limit is dropped, so the length stays 300.
        situation.getText().append("多");
        assertEquals(300, situation.getText().length());
        assertEquals("300/300", text(hand, R.id.tv_situation_hand_over));
        // 粘贴一大段：超出的部分一次删去
        situation.setText("开头");
        situation.setSelection(2);
        situation.getText().append(new String(new char[20000]).replace('\0', '长'));
        // Starting from two characters, a 20000-character paste keeps only 298, which makes 2 +
        // 298 = 300.
        assertEquals("开头" + new String(new char[298]).replace('\0', '长'), situation.getText().toString());
        assertEquals("300/300", text(hand, R.id.tv_situation_hand_over));
    }
}
