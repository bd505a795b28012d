/*
 * Releases a service order from the home page: after login, the service menu starts the release
 * screen with a release type, a service type is chosen from a popup filled by the server, and a
 * description and one photo are added. After the success alert, the order is found in the work
 * order list and its details screen. Public static helpers for login, list dialogs and view search
 * are kept here; a second case checks that the release is refused without a service type or with
 * blank content.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.ui.adapter.ServiceTypePopupAdapter;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReleaseActivityTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    /** Logs in through the login screen and opens the main screen it starts. */
    public static MainActivity signIn(String phone) throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.<EditText>findViewById(R.id.de_login_phone).setText(phone);
        login.<EditText>findViewById(R.id.de_login_password).setText("123456");
        login.findViewById(R.id.de_login_sign).performClick();
        // The main screen is built from the intent that the login screen started.
        return open(MainActivity.class, nextStarted(login));
    }

    /** The shown list dialog's entries, once one is shown. */
    public static ListView menu() throws Exception {
        // Waits until the latest dialog is a shown AlertDialog with a list, since the menu entries
        // may come from the server.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    /**
     * Clicks the first entry equal to the given text, passing the position as both position and
     * id; the test fails if no entry matches.
     */
    public static void pick(ListView list, String entry) {
        for (int i = 0; i < list.getCount(); i++) {
            if (entry.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        fail("no entry " + entry);
    }

    /** Picks row n of the shown service type popup, once it has the server's types. */
    private static boolean pickPopupRow(int n) {
        // The popup lives in its own window, so every window's root view is searched rather than
        // the activity's views.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            ListView list = find(root, ListView.class);
            // Only a shown popup whose adapter is the service type adapter and that has row n
            // counts; for n = 1 it needs at least two rows. Otherwise false is returned and
            // waitUntil tries again.
            if (root.isShown() && list != null && list.getAdapter() instanceof ServiceTypePopupAdapter
                    && list.getCount() > n) {
                list.performItemClick(list.getChildAt(n), n, n);
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search that returns the view itself when it matches, else the first match among
     * its descendants in child order, or null when there is none.
     */
    static <V extends View> V find(View v, Class<V> kind) {
        if (kind.isInstance(v)) {
            return kind.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), kind);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(android.app.Activity a, int id) {
        return a.<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void aServiceOrderIsReleasedFromTheHomePageAndShowsUnderItsState() throws Exception {
        MainActivity main = signIn("13800000001");
        main.findViewById(R.id.rl_service_diagnosis_home).performClick();
        pick(menu(), "维保改造服务");
        Intent started = nextStarted(main);
        // Choosing 维保改造服务 starts the release screen with releaseType "2".
        assertEquals("2", started.getStringExtra("releaseType"));

        ReleaseActivity release = open(ReleaseActivity.class, started);
        release.findViewById(R.id.ll_serviceType_release).performClick();
        waitUntil(() -> pickPopupRow(0));
        assertEquals("维修保养", text(release, R.id.tv_serviceType_release));
        release.<EditText>findViewById(R.id.et_content_release).setText("锅炉漏水需要维修");
        // 相册：选图器替身给出占位图
        GridView photos = release.findViewById(R.id.gv_photo_release);
        // Tapping the first grid cell opens a dialog whose OK button adds the picture; the grid
        // reaching two cells marks the picture as added.
        photos.getChildAt(0).findViewById(R.id.piv_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> photos.getAdapter().getCount() == 2);
        release.findViewById(R.id.tv_edit_title).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "发布成功".equals(org.robolectric.Shadows.shadowOf(ShadowDialog.getLatestDialog()).getTitle()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(release::isFinishing);

        // 工单"进行中"里有它，详情里是它的类别、内容、地点、联系电话和照片
        WorkOrderActivity orders = open(WorkOrderActivity.class);
        // The pager's first page is the in-progress tab, and its recycler view holds the order
        // rows.
        RecyclerView rows = ((View) orders.<ViewPager>findViewById(R.id.tl_pager_home).getChildAt(0)).findViewById(R.id.recyclerView);
        // Waits for the row's button too, since a row can be laid out before it is bound.
        waitUntil(() -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.tv_button_order) != null);
        View row = rows.getChildAt(0);
        assertEquals("维保派单中", ((TextView) row.findViewById(R.id.tv_companyName_order)).getText().toString());
        assertEquals("锅炉漏水需要维修", ((TextView) row.findViewById(R.id.tv_context_order)).getText().toString());
        row.findViewById(R.id.tv_button_order).performClick();
        OrderDetailsActivity details = open(OrderDetailsActivity.class, nextStarted(orders));
        // The details are loaded after opening, so a non-empty service type marks them as loaded.
        waitUntil(() -> text(details, R.id.tv_serviceTtype_details).length() > 0);
        assertEquals("未接单", text(details, R.id.tv_state_details));
        assertEquals("维修保养", text(details, R.id.tv_serviceTtype_details));
        assertEquals("锅炉漏水需要维修", text(details, R.id.tv_remark_details));
        assertEquals("贵阳市观山湖区示例路1号", text(details, R.id.tv_address_details));
        assertEquals("13800000001", text(details, R.id.tv_iphone_details));
        GridView pictures = details.findViewById(R.id.gv_list_img);
        assertEquals(1, pictures.getCount());
        // Only file names are compared, since the stored path need not match the relative path
        // given.
        assertEquals(new File("stubs/gallery/photo.png").getName(), new File((String) pictures.getAdapter().getItem(0)).getName());
    }

    @Test
    public void aMissingServiceTypeOrDescriptionShowsItsMessage() throws Exception {
        // Opened with the release type the home menu would pass, so no login is needed to reach
        // its checks.
        ReleaseActivity release = open(ReleaseActivity.class, new Intent().putExtra("releaseType", "2"));
        release.<EditText>findViewById(R.id.et_content_release).setText("锅炉漏水需要维修");
        release.findViewById(R.id.tv_edit_title).performClick();
        assertEquals("请选择服务类别", toast());

        release.findViewById(R.id.ll_serviceType_release).performClick();
        waitUntil(() -> pickPopupRow(1));
        // A single space is refused like empty content.
        release.<EditText>findViewById(R.id.et_content_release).setText(" ");
        release.findViewById(R.id.tv_edit_title).performClick();
        assertEquals("请输入服务内容", toast());
        assertFalse(release.isFinishing());
    }
}
