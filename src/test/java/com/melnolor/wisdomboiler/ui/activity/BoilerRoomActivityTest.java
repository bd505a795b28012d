/*
 * Robolectric tests for choosing and adding boiler rooms. setUp seeds MMKV with a logged-in user's
 * current room, and each test opens BoilerRoomActivity or AddingBoilerActivity through the Screens
 * helpers and drives their views. A chosen room is checked in MMKV and in the home screen's title.
 * A room pending review must leave the stored room unchanged. The add flow runs from the room list
 * to the add form, through the province popup and the locate button, to a confirm dialog, and back
 * to a reopened room list that now holds a third entry.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.request.WorkshopRequest;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BoilerRoomActivityTest {
    /**
     * This is the default MMKV store, the same one the screens under test use, so values seeded
     * here are what they see and values they write can be asserted here.
     */
    private final MMKV kv = MMKV.defaultMMKV();

    @Before
    public void setUp() throws Exception {
        freshStart();
        // what LoginActivity and the home page store for zhangsan and his first room
        kv.encode("Token", "t1");
        kv.encode("UserState", 1);
        kv.encode("CompanyId", "4f4da944-49eb-11e9-b1d5-000c2926be35");
        kv.encode("CompanyThirdId", "4f4da944-49eb-11e9-b1d5-000c2926be35");
        kv.encode("CompanyName", "示例热力有限公司");
        kv.encode("WorkshopName", "一号锅炉房");
        kv.encode("WorkshopId", 1);
        kv.encode("ThirdId", "a0000000-0000-4000-8000-000000000001");
    }

    /**
     * Returns the room list only once its adapter exists and holds exactly count rows. The null
     * check comes first so getCount is never called before the screen has set an adapter.
     */
    private static ListView rooms(BoilerRoomActivity a, int count) throws InterruptedException {
        ListView list = a.findViewById(R.id.lv_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static void choose(ListView list, int position) {
        // performItemClick needs a row view, so one is built from the adapter for the same
        // position, and the position is passed as the id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static void type(View screen, int id, String text) {
        screen.<EditText>findViewById(id).setText(text);
    }

    /** Picks a province from the popup once the provinces have come. */
    private static void province(int position) throws InterruptedException {
        // The latest ListPopupWindow is taken to be the province picker, so the caller must click
        // the province field before calling this.
        ListPopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        // Exactly two provinces are expected, so position has to be 0 or 1.
        waitUntil(() -> popup.getListView().getAdapter().getCount() == 2);
        popup.performItemClick(position);
    }

    @Test
    public void theChosenRoomBecomesTheCurrentRoomAndTheHomeTitle() throws Exception {
        BoilerRoomActivity screen = open(BoilerRoomActivity.class);
        ListView list = rooms(screen, 2);
        assertEquals("一号锅炉房", ((WorkshopRequest) list.getAdapter().getItem(0)).getWorkshopName());
        // WorkshopName is overwritten first, so the later check proves the click wrote the chosen
        // room's name rather than leaving the seeded one in place.
        kv.encode("WorkshopName", "旧的");
        choose(list, 0);
        Intent main = nextStarted(screen);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(404, main.getIntExtra("login", 0));
        assertTrue(screen.isFinishing());
        assertEquals("一号锅炉房", kv.decodeString("WorkshopName"));
        assertEquals(1, kv.decodeInt("WorkshopId"));
        assertEquals("a0000000-0000-4000-8000-000000000001", kv.decodeString("ThirdId"));
        // Latitude was never seeded, so this value can only have come with the chosen room.
        assertEquals("26.647", kv.decodeString("Latitude"));
        // The home screen is opened with the exact intent the room screen started, so its title
        // reflects the state the choice left behind.
        MainActivity home = open(MainActivity.class, main);
        assertEquals("一号锅炉房", home.<TextView>findViewById(R.id.tv_title_home).getText().toString());
    }

    @Test
    public void aRoomPendingReviewIsRefusedAndTheCurrentRoomKept() throws Exception {
        BoilerRoomActivity screen = open(BoilerRoomActivity.class);
        ListView list = rooms(screen, 2);
        // Row 1 is the room pending review, and its state label is shown.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_state_room).getVisibility());
        choose(list, 1);
        assertEquals("待审核中", toast());
        // After the refusal no screen is started, and all three seeded room values are as setUp
        // wrote them.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("一号锅炉房", kv.decodeString("WorkshopName"));
        assertEquals("a0000000-0000-4000-8000-000000000001", kv.decodeString("ThirdId"));
        assertEquals(1, kv.decodeInt("WorkshopId"));
    }

    @Test
    public void anAddedRoomWithItsLocationAppearsInTheList() throws Exception {
        BoilerRoomActivity rooms = open(BoilerRoomActivity.class);
        rooms.findViewById(R.id.btn_launch_device).performClick();
        AddingBoilerActivity add = open(AddingBoilerActivity.class, nextStarted(rooms));
        add.findViewById(R.id.ll_province_register).performClick();
        province(0);
        assertEquals("贵州省", add.<TextView>findViewById(R.id.tv_province_register).getText().toString());
        // The test supplies no coordinates itself, so the two values below come from the locate
        // button alone.
        add.findViewById(R.id.iv_ding).performClick();
        assertEquals("116.3975", add.<TextView>findViewById(R.id.tv_lag_adding).getText().toString());
        assertEquals("39.9087", add.<TextView>findViewById(R.id.tv_lat_adding).getText().toString());
        type(add.getWindow().getDecorView(), R.id.tv_company_release, "三号锅炉房");
        type(add.getWindow().getDecorView(), R.id.et_adds_adding, "贵阳市花溪区示例路3号");
        type(add.getWindow().getDecorView(), R.id.et_name_adding, "钱师傅");
        type(add.getWindow().getDecorView(), R.id.et_phone_adding, "13800000014");
        add.findViewById(R.id.btn_submit_add).performClick();
        // The dialog is waited for because it need not be showing right after the click. The test
        // continues only once an AlertDialog is both the latest dialog and showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work posted by the positive button run before finishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(add.isFinishing());

        // The room list is reopened from the intent the add form started. It must now hold the two
        // seeded rooms plus the new one at position 2.
        BoilerRoomActivity again = open(BoilerRoomActivity.class, nextStarted(add));
        ListView list = rooms(again, 3);
        WorkshopRequest added = (WorkshopRequest) list.getAdapter().getItem(2);
        assertEquals("三号锅炉房", added.getWorkshopName());
        assertEquals("116.3975", added.getLongitude());
        // The saved room's province reads "52", not the 贵州省 label the field showed after picking
        // it.
        assertEquals("52", added.getProvince());
        assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.tv_state_room).getVisibility());
    }

    @Test
    public void aMissingFieldOfTheNewRoomShowsItsMessage() throws Exception {
        // Fields are filled one at a time, in the order the form checks them, and each submit
        // reports only the first missing one.
        AddingBoilerActivity add = open(AddingBoilerActivity.class);
        View v = add.getWindow().getDecorView();
        View submit = add.findViewById(R.id.btn_submit_add);
        submit.performClick();
        assertEquals("请输入单位名称", toast());
        type(v, R.id.tv_company_release, "三号锅炉房");
        submit.performClick();
        assertEquals("请输入地区", toast());
        add.findViewById(R.id.ll_province_register).performClick();
        // Province 1 is picked only to get past the region check, so which province it is does not
        // matter here.
        province(1);
        submit.performClick();
        assertEquals("请输入地址", toast());
        type(v, R.id.et_adds_adding, "成都市示例路");
        submit.performClick();
        assertEquals("请定位经纬度", toast());
        add.findViewById(R.id.iv_ding).performClick();
        submit.performClick();
        assertEquals("请输入联系人", toast());
        type(v, R.id.et_name_adding, "钱师傅");
        submit.performClick();
        assertEquals("请输入电话号码", toast());
        // The phone field stays empty, so validation never passes and no confirm dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
