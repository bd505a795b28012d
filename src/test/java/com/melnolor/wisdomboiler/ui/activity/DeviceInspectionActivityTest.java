/*
 * Robolectric tests of device inspection. setUp stores a logged-in user and a current room. Tests
 * start an inspection either by scanning, where the scanner screen gets its code through the
 * scanner.code system property, or by hand. They fill InspectionDetailsActivity's per-device radio
 * choices, remark and photo, then submit. The record is followed through DeviceRoomActivity,
 * AlarmMessageActivity and InspectionRecordActivity to SeeAlsoDetailsActivity. Other tests check
 * that recycled rows keep each device's own choice, that a missing choice blocks submission, that
 * numeric states and an empty image list display, and that manual selection requires a pick.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.netsubscribe.EquipmentSubscribe;
import com.melnolor.wisdomboiler.netsubscribe.PatrolSubsribe;
import com.tencent.mmkv.MMKV;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** 设备巡检：扫码或手动选锅炉房，提交巡检，再在巡检记录里查看。 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInspectionActivityTest {
    /**
     * ROOM is the current room's ThirdId, and DataAnalysisActivityTest reads it too.
     */
    static final String ROOM = "a0000000-0000-4000-8000-000000000001";
    private final MMKV kv = MMKV.defaultMMKV();

    @Before
    public void setUp() throws Exception {
        freshStart();
        // what login and the home page's room choice store
        kv.encode("Token", "t");
        kv.encode("UserId", 1);
        kv.encode("UserName", "zhangsan");
        kv.encode("CompanyId", "4f4da944-49eb-11e9-b1d5-000c2926be35");
        kv.encode("ThirdId", ROOM);
        kv.encode("WorkshopName", "一号锅炉房");
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide, so clearing this stops one test's scan code from
        // reaching the next. The cancelled-scan test relies on it being unset.
        System.clearProperty("scanner.code");
    }

    private static void pick(String entry) {
        // Finds the entry by its text in the latest alert dialog's list and clicks it. An absent
        // entry fails the test.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            if (entry.equals(menu.getListView().getItemAtPosition(i))) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        fail("no menu entry " + entry);
    }

    /** The next screen started, checked to be cls, opened with its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        Intent intent = nextStarted(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    private static View row(ListView list, int n) {
        // The main looper is idled for 50 ms so the list lays out its rows first. getChildAt
        // counts visible children, so n equals the adapter position only while the list sits at
        // its top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.getChildAt(n);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int checked(View row) {
        // Returns -1 when no button in the row's RadioGroup is checked.
        return row.<RadioGroup>findViewById(R.id.radio_group).getCheckedRadioButtonId();
    }

    /** 锅炉房里再加一台辅机，如添加设备页所加 */
    static void addAuxiliary(String name) throws Exception {
        // Most optional fields are left null, and name is passed both as the device name and as
        // the last field.
        call(sub -> EquipmentSubscribe.getAddEquipment(ROOM, name, "e0000000-0000-4000-8000-000000000002",
                "f0000000-0000-4000-8000-000000000002", null, null, null, null, false, null,
                "b0000000-0000-4000-8000-000000000001", null, null, name, sub));
    }

    private static InspectionDetailsActivity details(Intent intent) throws Exception {
        InspectionDetailsActivity form = open(InspectionDetailsActivity.class, intent);
        ListView boilers = form.findViewById(R.id.mlv_boiler_inspection);
        ListView auxiliaries = form.findViewById(R.id.mlv_auxiliaries_inspection);
        // The form is returned only once both device lists have adapters, because callers read
        // their rows right away.
        waitUntil(() -> boilers.getAdapter() != null && auxiliaries.getAdapter() != null);
        return form;
    }

    @Test
    public void aScannedRoomIsInspectedAndTheRecordShowsItsStatesAndPhoto() throws Exception {
        DeviceInspectionActivity inspection = open(DeviceInspectionActivity.class);
        inspection.findViewById(R.id.btn_launchs_device).performClick();
        pick("扫码巡检");
        Intent scan = nextStarted(inspection);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The code is set after the scan intent is started but before CaptureActivity is built
        // from it.
        System.setProperty("scanner.code", ROOM);
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The scanner's result is handed back by hand. The inspection screen then starts the form
        // with ROOM as ScanData.
        shadowOf(inspection).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Intent intent = nextStarted(inspection);
        assertEquals(ROOM, intent.getStringExtra("ScanData"));

        InspectionDetailsActivity form = details(intent);
        assertEquals("一号锅炉房", form.<TextView>findViewById(R.id.tv_workName_inspection).getText().toString());
        assertEquals("zhangsan", form.<TextView>findViewById(R.id.tv_name_inspection).getText().toString());
        ListView boilers = form.findViewById(R.id.mlv_boiler_inspection);
        ListView auxiliaries = form.findViewById(R.id.mlv_auxiliaries_inspection);
        assertEquals(2, boilers.getCount());
        assertEquals("1#锅炉", text(row(boilers, 0), R.id.tv_donkey_name));
        assertEquals("1#循环泵", text(row(auxiliaries, 0), R.id.tv_donkey_name));
        // The boiler gets emergency_drill and the pump safety_production, which the detail page
        // later shows as 正常 and 异常.
        row(boilers, 0).findViewById(R.id.emergency_drill).performClick();
        row(auxiliaries, 0).findViewById(R.id.safety_production).performClick();
        // Choosing safety_production opens that row's ll_abnormal area.
        assertEquals(View.VISIBLE, row(auxiliaries, 0).findViewById(R.id.ll_abnormal).getVisibility());
        form.<EditText>findViewById(R.id.et_remark_inspection).setText("循环泵漏水");
        GridView photos = form.findViewById(R.id.gv_photo_inspection);
        // The first grid cell is clicked and the dialog's btn_ok (the album choice) is pressed,
        // which takes the grid from one item to two.
        photos.getChildAt(0).findViewById(R.id.piv_img).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick(); // 相册
        waitUntil(() -> photos.getCount() == 2);
        form.findViewById(R.id.btn_submit_inspection).performClick();
        // The confirm dialog is matched by its message, because the photo dialog stays the latest
        // alert dialog until another replaces it.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "巡检信息已提交".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());

        // 巡查记录 → 设备记录 → 巡检记录 → 巡检详情
        inspection.findViewById(R.id.btn_launch_device).performClick();
        DeviceRoomActivity room = next(inspection, DeviceRoomActivity.class);
        assertEquals("设备记录", room.<TextView>findViewById(R.id.tv_edit_title).getText().toString());
        // Each step of the record chain is reached through the current screen's tv_edit_title.
        room.findViewById(R.id.tv_edit_title).performClick();
        AlarmMessageActivity alarms = next(room, AlarmMessageActivity.class);
        alarms.findViewById(R.id.tv_edit_title).performClick();
        InspectionRecordActivity records = next(alarms, InspectionRecordActivity.class);
        ListView list = records.findViewById(R.id.lv_list_order);
        waitUntil(() -> list.getAdapter() != null);
        // Exactly one record is listed, the one just submitted.
        assertEquals(1, list.getCount());
        assertEquals("一号锅炉房", text(row(list, 0), R.id.tv_company_order));
        assertEquals("循环泵漏水", text(row(list, 0), R.id.tv_context_order));
        row(list, 0).findViewById(R.id.ll_see_details).performClick();
        SeeAlsoDetailsActivity detail = next(records, SeeAlsoDetailsActivity.class);
        ListView boilerStates = detail.findViewById(R.id.mlv_boiler_list);
        ListView auxiliaryStates = detail.findViewById(R.id.mlv_auxiliaries_list);
        waitUntil(() -> auxiliaryStates.getAdapter() != null);
        // The user line is the user name and the phone, joined by one space.
        assertEquals("zhangsan 13800000001", detail.<TextView>findViewById(R.id.tv_user_details).getText().toString());
        assertEquals(1, boilerStates.getCount());
        assertEquals("1#锅炉", text(row(boilerStates, 0), R.id.tv_name_name));
        assertEquals("正常", text(row(boilerStates, 0), R.id.tv_iphone_details));
        assertEquals("1#循环泵", text(row(auxiliaryStates, 0), R.id.tv_name_name));
        assertEquals("异常", text(row(auxiliaryStates, 0), R.id.tv_iphone_details));
        GridView shown = detail.findViewById(R.id.gv_list_img);
        assertEquals(1, shown.getCount());
        // One image is listed for the one photo added, and its path ends in photo.png.
        assertTrue(((String) shown.getItemAtPosition(0)).endsWith("photo.png"));
    }

    @Test
    public void eachRowShowsAndActsOnItsOwnDevicesChoice() throws Exception {
        addAuxiliary("2#循环泵");
        InspectionDetailsActivity form = details(new Intent().putExtra("ScanData", ROOM));
        ListView boilers = form.findViewById(R.id.mlv_boiler_inspection);
        ListView auxiliaries = form.findViewById(R.id.mlv_auxiliaries_inspection);
        // 锅炉行的视图换给另一台：不带前一台的选择，换回来仍是它的
        View first = row(boilers, 0);
        first.findViewById(R.id.emergency_drill).performClick();
        // The view is passed as convertView for position 1, the way a ListView recycles rows, and
        // is then passed back for position 0.
        View again = boilers.getAdapter().getView(1, first, boilers);
        assertEquals(-1, checked(again));
        assertEquals(R.id.emergency_drill, checked(boilers.getAdapter().getView(0, again, boilers)));
        // 两行辅机都已显示：第一行的“异常”打开的是它自己的异常栏
        assertEquals(2, auxiliaries.getCount());
        View pump = row(auxiliaries, 0);
        pump.findViewById(R.id.safety_production).performClick();
        assertEquals(View.VISIBLE, pump.findViewById(R.id.ll_abnormal).getVisibility());
        assertEquals(View.GONE, row(auxiliaries, 1).findViewById(R.id.ll_abnormal).getVisibility());
        assertEquals(-1, checked(row(auxiliaries, 1)));
    }

    @Test
    public void byHandTheCurrentRoomIsInspectedAndACancelledScanOpensNothing() throws Exception {
        DeviceInspectionActivity inspection = open(DeviceInspectionActivity.class);
        inspection.findViewById(R.id.btn_launchs_device).performClick();
        pick("扫码巡检");
        Intent scan = nextStarted(inspection);
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        shadowOf(inspection).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // With scanner.code unset, the scan result makes the inspection screen start nothing.
        assertNull(shadowOf(inspection).getNextStartedActivity());

        inspection.findViewById(R.id.btn_launchs_device).performClick();
        pick("手动巡检");
        Intent intent = nextStarted(inspection);
        assertEquals(InspectionDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ROOM, intent.getStringExtra("ScanData"));
        assertEquals("一号锅炉房", intent.getStringExtra("workName"));
        // The manual path sends the seeded ThirdId and WorkshopName, then finishes the inspection
        // screen.
        assertTrue(inspection.isFinishing());
    }

    @Test
    public void aMissingStateShowsItsMessageAndSendsNothing() throws Exception {
        InspectionDetailsActivity form = details(new Intent().putExtra("ScanData", ROOM));
        form.findViewById(R.id.btn_submit_inspection).performClick();
        assertEquals("请选择", toast());
        // Choosing a state for boiler row 1 alone still leaves other rows without one, so the same
        // toast repeats and no dialog is shown.
        row(form.findViewById(R.id.mlv_boiler_inspection), 1).findViewById(R.id.safety_production).performClick();
        form.findViewById(R.id.btn_submit_inspection).performClick();
        assertEquals("请选择", toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aRecordWithNumberStatesAndNoImagesShowsItsStatesAndNoEmptyImage() throws Exception {
        // 巡检记录的状态值是数字（2 正常，1 异常），没有图片（服务器存为 "[]"）
        call(sub -> PatrolSubsribe.getAddPatrol(1, ROOM, "2026-12-15 10:00:00", "{\"1#锅炉\":2}", "{\"1#循环泵\":1}", null, null, "", sub));
        // The detail screen is opened straight from an intent carrying patrol_id "1", without
        // going through the record list.
        SeeAlsoDetailsActivity detail = open(SeeAlsoDetailsActivity.class, new Intent().putExtra("patrol_id", "1"));
        ListView boilerStates = detail.findViewById(R.id.mlv_boiler_list);
        ListView auxiliaryStates = detail.findViewById(R.id.mlv_auxiliaries_list);
        GridView images = detail.findViewById(R.id.gv_list_img);
        waitUntil(() -> images.getAdapter() != null);
        assertEquals("正常", text(row(boilerStates, 0), R.id.tv_iphone_details));
        assertEquals("异常", text(row(auxiliaryStates, 0), R.id.tv_iphone_details));
        // An empty image list gives zero grid items, not one empty image.
        assertEquals(0, images.getCount());
    }

    @Test
    public void manualSelectionSendsThePickedRoomAndAsksWhenNoneIsPicked() throws Exception {
        ManualSelectionActivity select = open(ManualSelectionActivity.class);
        ListView rooms = select.findViewById(R.id.lv_list);
        waitUntil(() -> rooms.getAdapter() != null);
        assertEquals("一号锅炉房", text(row(rooms, 0), R.id.tv_name));
        select.findViewById(R.id.btn_submit_manual_selection).performClick();
        // Submitting with no room picked shows the toast and starts nothing.
        assertEquals("请选择", toast());
        // 再点一次取消选中
        rooms.performItemClick(row(rooms, 0), 0, 0);
        rooms.performItemClick(row(rooms, 0), 0, 0);
        select.findViewById(R.id.btn_submit_manual_selection).performClick();
        // After the second click clears the pick, submitting starts no screen.
        assertNull(shadowOf(select).getNextStartedActivity());

        // A third click picks the row again, and submitting sends its ThirdId and name and
        // finishes the selection screen.
        rooms.performItemClick(row(rooms, 0), 0, 0);
        select.findViewById(R.id.btn_submit_manual_selection).performClick();
        Intent intent = nextStarted(select);
        assertEquals(InspectionDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ROOM, intent.getStringExtra("ScanData"));
        assertEquals("一号锅炉房", intent.getStringExtra("workName"));
        assertTrue(select.isFinishing());
    }
}
