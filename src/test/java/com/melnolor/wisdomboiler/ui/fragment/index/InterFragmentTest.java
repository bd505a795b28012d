/*
 * Exercises the expert list on two screens through Robolectric: the experts tab of MainActivity
 * and OnlineConsultationActivity. Helpers read the names of the rows that are laid out, choose an
 * entry in a DropdownButton's popup, tap a FlowLayout tag, and grow the served expert list to 21.
 * The tests check which names the dropdowns, tags and search leave, and which screen a row or
 * button opens with which extras. They also check that loading more fetches pages of 10 until a
 * short page arrives.
 */
package com.melnolor.wisdomboiler.ui.fragment.index;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.ui.activity.InterDetailsActivity;
import com.melnolor.wisdomboiler.ui.activity.MainActivity;
import com.melnolor.wisdomboiler.ui.activity.OnlineConsultationActivity;
import com.melnolor.wisdomboiler.ui.activity.RemoteDiagnosisActivity;
import com.melnolor.wisdomboiler.widget.DropdownButton;
import com.melnolor.wisdomboiler.widget.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 找专家：专家页签（InterFragment）和首页远程诊断入口（OnlineConsultationActivity） */
@RunWith(RobolectricTestRunner.class)
public class InterFragmentTest {
    /**
     * Default MMKV store that the screens read; setUp writes UserId 1, the token and UserState 1
     * after freshStart(), and the home-page test changes UserState itself.
     */
    private final MMKV kv = MMKV.defaultMMKV();

    @Before
    public void setUp() throws Exception {
        freshStart();
        kv.encode("UserId", 1);
        kv.encode("Token", "13800000001@t");
        kv.encode("UserState", 1);
    }

    /** 列表中各行的专家名 */
    private static List<String> names(Activity a) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Measuring and laying out by hand (480 wide, 4000 tall) makes the RecyclerView attach its
        // rows as child views; only those children are read, so the paging tests count adapter
        // items instead.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a tv_name_inter view are skipped rather than added as null.
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name_inter);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static List<String> namesAfterLoad(Activity a) throws InterruptedException {
        // A one-element array lets the lambda store the list it saw, since a lambda may only
        // capture effectively final locals; the first non-empty list ends the wait and is
        // returned.
        List<String>[] shown = new List[1];
        waitUntil(() -> !(shown[0] = names(a)).isEmpty());
        return shown[0];
    }

    /** 21 位专家：每页 10 位，三页 */
    private static void twentyOneExperts() throws Exception {
        serverData(data -> {
            JsonArray experts = data.getAsJsonArray("expert");
            // Ids 5 to 21 add 17 deep copies of the first expert to the four already served, 21 in
            // all, which is pages of 10, 10 and 1; deepCopy keeps each added object separate, so
            // setting one id leaves the others alone.
            for (int id = 5; id <= 21; id++) {
                JsonObject expert = experts.get(0).getAsJsonObject().deepCopy();
                expert.addProperty("ExpertId", id);
                expert.addProperty("ExpertName", "专家" + id);
                experts.add(expert);
            }
        });
    }

    /** 在筛选按钮弹出的菜单中选一项 */
    private static void pick(Activity a, int buttonId, int position) throws Exception {
        DropdownButton button = a.findViewById(buttonId);
        // The button is clicked first so its popup is showing, because
        // ListPopupWindow.performItemClick does nothing while the popup is hidden.
        button.performClick();
        // Reads the private field mPopup by reflection, so renaming that field in DropdownButton
        // makes this throw NoSuchFieldException.
        Field f = DropdownButton.class.getDeclaredField("mPopup");
        f.setAccessible(true);
        ((ListPopupWindow) f.get(button)).performItemClick(position);
    }

    private static TextView tag(Activity a, String text) {
        FlowLayout tags = a.findViewById(R.id.flowlayout);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) tags.getChildAt(i)).getText().toString().equals(text)) {
                return (TextView) tags.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void theExpertsTabListsExpertsNarrowsThemAndOpensOne() throws Exception {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.rb_inter_main).performClick();
        assertEquals(List.of("李工", "周工", "吴工", "郑工"), namesAfterLoad(main));

        // Entry 3 of the first dropdown leaves only 吴工 and entry 0 brings all four back, so the
        // later steps start from the full list.
        pick(main, R.id.db_item1_inter, 3);
        waitUntil(() -> names(main).equals(List.of("吴工")));
        pick(main, R.id.db_item1_inter, 0);
        waitUntil(() -> names(main).size() == 4);
        pick(main, R.id.db_item3_inter, 2);
        waitUntil(() -> names(main).equals(List.of("周工", "李工", "郑工", "吴工")));
        tag(main, "安全阀门").performClick();
        waitUntil(() -> names(main).equals(List.of("李工")));
        main.<EditText>findViewById(R.id.et_search).setText("辅机");
        main.findViewById(R.id.tv_search).performClick();
        waitUntil(() -> names(main).equals(List.of("郑工")));

        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The click goes to ll_layout_inter inside the first row, which after the search is 郑工.
        list.getChildAt(0).findViewById(R.id.ll_layout_inter).performClick();
        Intent details = nextStarted(main);
        assertEquals(InterDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The boxed int 4 must equal the extra, so expertId and favorableRate have to be Integer
        // extras; a Long or a String would fail these checks.
        assertEquals(4, details.getSerializableExtra("expertId"));
        assertEquals("郑工", details.getStringExtra("expertName"));
        assertEquals(90, details.getSerializableExtra("favorableRate"));

        main.findViewById(R.id.floatingActionButton).performClick();
        assertEquals(RemoteDiagnosisActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void remoteDiagnosisLoadsPageAfterPageUntilAShortOne() throws Exception {
        twentyOneExperts();
        OnlineConsultationActivity experts = open(OnlineConsultationActivity.class);
        RecyclerView list = experts.findViewById(R.id.recyclerView);
        // The adapter can still be unset while the first page loads, hence the null check before
        // counting 10 rows.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = experts.findViewById(R.id.refreshLayout);
        // autoLoadMore returns true when it starts loading: 10 rows become 20, then 21. The third
        // page holds 1 row, fewer than 10, so the next call returns false and no further page is
        // requested.
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> list.getAdapter().getItemCount() == 21);
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void remoteDiagnosisOnTheHomePageNeedsAnApprovedUserAndListsExperts() throws Exception {
        kv.encode("UserState", 0);
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.rl_remote_diagnosis_home).performClick();
        assertEquals("需要VIP权限才可进入", toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        kv.encode("UserState", 1);
        main = open(MainActivity.class);
        main.findViewById(R.id.rl_remote_diagnosis_home).performClick();
        Intent next = nextStarted(main);
        assertEquals(OnlineConsultationActivity.class.getName(), next.getComponent().getClassName());

        OnlineConsultationActivity experts = open(OnlineConsultationActivity.class, next);
        assertEquals(4, namesAfterLoad(experts).size());
        pick(experts, R.id.db_item3_inter, 1);
        waitUntil(() -> names(experts).equals(List.of("吴工", "李工", "周工", "郑工")));
        tag(experts, "冬季锅炉使用注意事项").performClick();
        waitUntil(() -> names(experts).equals(List.of("吴工")));
    }

    @Test
    public void loadingMoreAsksForEachPageUntilAShortOne() throws Exception {
        twentyOneExperts();
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.rb_inter_main).performClick();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> list.getAdapter().getItemCount() == 21);
        assertFalse(refresh.autoLoadMore());
        // Tapping the 全部 tag starts again from the first page: the count drops back to 10 and
        // autoLoadMore is accepted again, so the earlier end-of-list state was cleared.
        tag(main, "全部").performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the refresh header closes
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(refresh.autoLoadMore());
    }
}
