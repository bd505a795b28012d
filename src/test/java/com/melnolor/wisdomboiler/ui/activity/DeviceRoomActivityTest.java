/*
 * Drives the device-room screens through Robolectric. It reaches DeviceRoomActivity from
 * DeviceInspectionActivity, checks the listed devices, and follows a row's menu into details,
 * editing and deletion; it also covers adding, validation and several screens started directly.
 * The helpers share one pattern: a tap shows a dialog, dialog() fetches the latest one, and pick()
 * or okWhenShown() acts on it, so each must run after the tap that shows its dialog. Lists and
 * menus fill in later than the tap that asks for them, so most checks go through waitUntil. setUp
 * writes the token and current room into MMKV before each test.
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import boilerserver.BoilerServer;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.request.EquipmentRequest;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeviceRoomActivityTest {
    /**
     * Default MMKV store into which setUp writes the token and current room before each test.
     */
    private final MMKV kv = MMKV.defaultMMKV();

    @Before
    public void setUp() throws Exception {
        // freshStart() runs first, so the keys below are written after it and are present when
        // each test opens its first screen.
        freshStart();
        // the current room as the home page stores it
        kv.encode("Token", "t1");
        kv.encode("WorkshopName", "一号锅炉房");
        kv.encode("WorkshopId", 1);
        kv.encode("ThirdId", "a0000000-0000-4000-8000-000000000001");
    }

    /**
     * Returns the device list only once its adapter exists and holds exactly count rows. An
     * adapter with any other count keeps the wait going, so a test asking for 4 after an add waits
     * out a list still showing 3.
     */
    private static ListView devices(Activity a, int count) throws InterruptedException {
        ListView list = a.findViewById(R.id.lv_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static String name(ListView list, int position) {
        // Adapter items are EquipmentRequest objects; the cast fails on any other item type.
        return ((EquipmentRequest) list.getAdapter().getItem(position)).getEquipmentName();
    }

    /** Taps a device row, then the entry of the menu that it shows. */
    private static void rowMenu(ListView list, int position, int entry) {
        // getView(position, null, list) builds a fresh row view to pass as the clicked view, and
        // position doubles as the row id. In these tests menu entry 0 leads to
        // DeviceDetailsActivity, entry 1 to DeviceEditActivity, and entry 2 deletes the row.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        pick(entry);
    }

    private static AlertDialog dialog() {
        // Row menus, field menus and confirmations are all taken as AlertDialogs, so whichever was
        // shown last is the one acted on.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks an entry of the bottom menu shown last. */
    private static void pick(int entry) {
        // A null view is passed; only the position and id reach the menu's click handling.
        dialog().getListView().performItemClick(null, entry, entry);
    }

    /** Opens a bottom menu once its list has come and returns its entries. */
    private static String menu(Activity a, int id, int count) throws InterruptedException {
        // Each pass taps the field anew and dismisses a menu whose list has not yet reached count
        // entries, so a retry never stacks a second dialog over a stale one.
        waitUntil(() -> {
            a.findViewById(id).performClick();
            ListAdapter items = dialog().getListView().getAdapter();
            if (items.getCount() == count) {
                return true;
            }
            dialog().dismiss();
            return false;
        });
        StringBuilder sb = new StringBuilder();
        ListAdapter items = dialog().getListView().getAdapter();
        // Joins the entries' string forms with commas, e.g. entries 锅炉 and 辅机 give "锅炉,辅机", which
        // the tests compare whole.
        for (int i = 0; i < items.getCount(); i++) {
            sb.append(i == 0 ? "" : ",").append(items.getItem(i));
        }
        return sb.toString();
    }

    private static String text(Activity a, int id) {
        return a.<TextView>findViewById(id).getText().toString();
    }

    private static void okWhenShown() throws InterruptedException {
        // Waits until the dialog shows and its positive button is visible before clicking. It then
        // idles the main looper so work posted by the click, such as finishing the screen, has run
        // before the caller asserts.
        waitUntil(() -> dialog().isShowing() && dialog().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility() == View.VISIBLE);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DeviceRoomActivity roomFromTheHomePage() throws InterruptedException {
        // Reaches the room as the app does: a tap on btn_launch_device in
        // DeviceInspectionActivity, then the intent that tap started is opened as
        // DeviceRoomActivity.
        DeviceInspectionActivity inspection = open(DeviceInspectionActivity.class);
        inspection.findViewById(R.id.btn_launch_device).performClick();
        return open(DeviceRoomActivity.class, nextStarted(inspection));
    }

    @Test
    public void theRoomsDevicesAreListedAndOneOpensItsDetails() throws Exception {
        DeviceRoomActivity room = roomFromTheHomePage();
        // Row 0 is 1#锅炉; its details screen must show that device's type, subtype, group and
        // maker.
        ListView list = devices(room, 3);
        assertEquals("1#锅炉", name(list, 0));
        assertEquals("设备记录", text(room, R.id.tv_edit_title));
        rowMenu(list, 0, 0);
        Intent show = shadowOf(room).getNextStartedActivity();
        assertEquals(DeviceDetailsActivity.class.getName(), show.getComponent().getClassName());
        DeviceDetailsActivity details = open(DeviceDetailsActivity.class, show);
        // The details fields fill in later than the screen opens, so the name is awaited before
        // the other fields are read.
        waitUntil(() -> "1#锅炉".equals(text(details, R.id.et_name_add_devcie)));
        assertEquals("锅炉", text(details, R.id.tv_equipmentType_add_device));
        assertEquals("燃气锅炉", text(details, R.id.tv_equipmentSubtype_add_device));
        assertEquals("一号采集组", text(details, R.id.tv_grouping_add_device));
        assertEquals("示例锅炉厂", text(details, R.id.tv_Company_add_devcie));
    }

    @Test
    public void anEditedDeviceIsSavedAndShownAgain() throws Exception {
        ListView list = devices(roomFromTheHomePage(), 3);
        rowMenu(list, 2, 1);
        // The list's context is the room activity, which holds the intent its row menu started.
        Intent edit = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        DeviceEditActivity screen = open(DeviceEditActivity.class, edit);
        waitUntil(() -> "1#循环泵".equals(text(screen, R.id.et_name_add_devcie)));
        screen.<EditText>findViewById(R.id.et_name_add_devcie).setText("1#软水器");
        assertEquals("锅炉,辅机", menu(screen, R.id.ll_equipmentType_add_device, 2));
        // Type index 1 picks 辅机, and below, subtype index 2 picks 软水器; the group menu offers its
        // single entry.
        pick(1);
        assertEquals("燃气锅炉,循环水泵,软水器", menu(screen, R.id.ll_equipmentSubtype_add_device, 3));
        pick(2);
        // only the current room's communication groups
        assertEquals("一号采集组", menu(screen, R.id.ll_grouping_add_device, 1));
        pick(0);
        screen.<EditText>findViewById(R.id.tv_designLife_add_devcie).setText("12");
        // Tapping the title bar's text saves; the save is confirmed through the dialog before the
        // screen finishes.
        screen.findViewById(R.id.tv_edit_title).performClick();
        okWhenShown();
        assertTrue(screen.isFinishing());

        // setClass retargets the same edit intent, so its extras carry the edited device into
        // DeviceDetailsActivity. The maker was left untouched and must still read 示例水泵厂.
        DeviceDetailsActivity details = open(DeviceDetailsActivity.class, edit.setClass(screen, DeviceDetailsActivity.class));
        waitUntil(() -> "1#软水器".equals(text(details, R.id.et_name_add_devcie)));
        assertEquals("软水器", text(details, R.id.tv_equipmentSubtype_add_device));
        assertEquals("辅机", text(details, R.id.tv_equipmentType_add_device));
        assertEquals("12", text(details, R.id.tv_designLife_add_devcie));
        assertEquals("示例水泵厂", text(details, R.id.tv_Company_add_devcie));
    }

    @Test
    public void anAddedDeviceShowsInTheRoomAndADeletedOneGoes() throws Exception {
        DeviceRoomActivity room = roomFromTheHomePage();
        devices(room, 3);
        // The room's add button finishes the room as it starts AddDeviceActivity.
        room.findViewById(R.id.btn_launch_device).performClick();
        assertTrue(room.isFinishing());
        AddDeviceActivity add = open(AddDeviceActivity.class, nextStarted(room));
        assertEquals("锅炉,辅机", menu(add, R.id.ll_equipmentType_add_device, 2));
        pick(0);
        menu(add, R.id.ll_equipmentSubtype_add_device, 3);
        pick(0);
        assertEquals("一号采集组", menu(add, R.id.ll_grouping_add_device, 1));
        pick(0);
        assertEquals("锅炉", text(add, R.id.tv_equipmentType_add_device));
        assertEquals("燃气锅炉", text(add, R.id.tv_equipmentSubtype_add_device));
        add.<EditText>findViewById(R.id.et_name_add_devcie).setText("3#锅炉");
        add.<EditText>findViewById(R.id.tv_Company_add_devcie).setText("示例锅炉厂");
        add.findViewById(R.id.btn_submit_add_device).performClick();
        okWhenShown();
        assertTrue(add.isFinishing());

        // After the confirmation the add screen starts a new room. Its list must grow to 4, with
        // the new device last and in the chosen group.
        DeviceRoomActivity again = open(DeviceRoomActivity.class, nextStarted(add));
        ListView list = devices(again, 4);
        assertEquals("3#锅炉", name(list, 3));
        assertEquals("一号采集组", ((EquipmentRequest) list.getAdapter().getItem(3)).getCommunicName());

        // Entry 2 deletes row 0; once 删除成功 shows, the reload drops to 3 rows and 2#锅炉 moves to the
        // top.
        rowMenu(list, 0, 2);
        waitForToast("删除成功");
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("2#锅炉", name(list, 0));
    }

    @Test
    public void whileTheListReloadsAfterADeleteNoOldRowIsLeftToTap() throws Exception {
        ListView list = devices(roomFromTheHomePage(), 3);
        // Idling lays out the list so all three rows have child views before the delete.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getChildCount());
        // the server answers the delete and then holds back the reload
        synchronized (BoilerServer.class) {
            rowMenu(list, 0, 2);
            while (!"删除成功".equals(toast())) {
                BoilerServer.class.wait(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
            // With the reload still pending, the list must already show no rows, so no row from
            // before the delete can be tapped.
            assertEquals(0, list.getChildCount());
        }
        // Leaving the block releases the monitor, after which the reload fills in the 2 remaining
        // rows.
        waitUntil(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void aMissingRequiredFieldShowsItsMessage() throws Exception {
        // Validation messages come one at a time in this order: name, then type, then subtype.
        AddDeviceActivity add = open(AddDeviceActivity.class);
        View submit = add.findViewById(R.id.btn_submit_add_device);
        submit.performClick();
        assertEquals("名称不能为空", toast());
        add.<EditText>findViewById(R.id.et_name_add_devcie).setText("3#锅炉");
        submit.performClick();
        assertEquals("设备类型不能为空", toast());
        menu(add, R.id.ll_equipmentType_add_device, 2);
        pick(0);
        submit.performClick();
        assertEquals("设备子类别不能为空", toast());

        // The edit screen loads device 1 from the EquipmentId extra; a name of one space counts as
        // empty there.
        DeviceEditActivity edit = open(DeviceEditActivity.class, new Intent().putExtra("EquipmentId", 1));
        waitUntil(() -> "1#锅炉".equals(text(edit, R.id.et_name_add_devcie)));
        edit.<EditText>findViewById(R.id.et_name_add_devcie).setText(" ");
        edit.findViewById(R.id.tv_edit_title).performClick();
        assertEquals("名称不能为空", toast());
    }

    @Test
    public void theUnlinkedScreensDoTheirJobsWhenStartedAsAndroidWould() throws Exception {
        // AddDevicesActivity: started for a result, it adds the device and answers "Success"
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening the intent the caller started for a result lets the shadow report the result
        // code and intent that AddDevicesActivity sets.
        caller.startActivityForResult(new Intent(caller, AddDevicesActivity.class), 1);
        AddDevicesActivity add = open(AddDevicesActivity.class, shadowOf(caller).getNextStartedActivity());
        menu(add, R.id.ll_equipmentType_add_device, 2);
        pick(1);
        menu(add, R.id.ll_equipmentSubtype_add_device, 3);
        pick(1);
        assertEquals("一号采集组", menu(add, R.id.ll_grouping_add_device, 1));
        pick(0);
        add.<EditText>findViewById(R.id.et_name_add_devcie).setText("2#循环泵");
        add.findViewById(R.id.btn_submit_add_device).performClick();
        okWhenShown();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("Success", shadowOf(add).getResultIntent().getStringExtra("Success"));
        assertTrue(add.isFinishing());
        // A room opened with no intent still lists the device just added, as its fourth row.
        ListView list = devices(open(DeviceRoomActivity.class), 4);
        assertEquals("2#循环泵", name(list, 3));

        // BoilerInformationActivity is given the extra "one" = "1", and tapping ll_boril_break
        // must finish it.
        BoilerInformationActivity info = open(BoilerInformationActivity.class, new Intent().putExtra("one", "1"));
        assertEquals("基本信息", text(info, R.id.tv_title_title));
        info.findViewById(R.id.ll_boril_break).performClick();
        assertTrue(info.isFinishing());

        // BoilerRoomManagementActivity opened with no extras must stay open.
        BoilerRoomManagementActivity management = open(BoilerRoomManagementActivity.class);
        assertFalse(management.isFinishing());
    }
}
