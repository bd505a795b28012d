/*
 * Robolectric tests for taking over a shift handover. setUp signs in ligong (UserId 2) as the
 * successor, handOver has zhangsan create a record through the same HandoverSubscribe call the
 * handover screen makes, and takeOver opens SuccessionActivity with that record's id. Tests check
 * the fields shown after takeover, how HandoverAdapter routes a taken record to read-only details
 * and an open one to SuccessionNotActivity, and the server's message for an unknown id. Each
 * takeover is waited on through the successor name, which appears only once the server's answer
 * has been applied.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.netsubscribe.HandoverSubscribe;
import com.melnolor.wisdomboiler.request.HandoverRequest;
import com.melnolor.wisdomboiler.ui.adapter.HandoverAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuccessionActivityTest {
    /**
     * One fixed workshop id is used for every handover record these tests create.
     */
    private static final String WORKSHOP = "a0000000-0000-4000-8000-000000000001";

    @Before
    public void setUp() throws Exception {
        freshStart();
        // 接班人 ligong 在本机登录
        MMKV.defaultMMKV().encode("UserId", 2);
        MMKV.defaultMMKV().encode("UserName", "ligong");
    }

    /** 一个设备状态列表显示的 名称=状态 */
    static String states(ListView list) {
        // A TreeMap sorts rows by device name, so toString gives a fixed order, e.g. {1#锅炉=正常}.
        Map<String, String> rows = new TreeMap<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built straight from the adapter instead of read from on-screen children, so
            // every row counts even when it is not laid out.
            android.view.View row = list.getAdapter().getView(i, null, list);
            rows.put(((TextView) row.findViewById(R.id.tv_name_name)).getText().toString(),
                    ((TextView) row.findViewById(R.id.tv_iphone_details)).getText().toString());
        }
        return rows.toString();
    }

    /** zhangsan 交班（交班页提交的同一请求），返回 HandoverId */
    private static String handOver(String remarks) throws Exception {
        // Arguments, in order: workshop, type 1 (shown as 早班), date, time, user 1 zhangsan, boiler
        // states where "2" is expected to show as 正常, auxiliary states where "1" is expected to
        // show as 异常, and the remark; getValue returns the new HandoverId.
        return call(sub -> HandoverSubscribe.getAddCreateRecord(WORKSHOP, 1, "2026-12-17", "08:00", 1, "zhangsan",
                "{\"1#锅炉\":\"2\"}", "{\"1#循环泵\":\"1\"}", remarks, sub)).getValue();
    }

    private static String text(Activity a, int id) {
        return a.<TextView>findViewById(id).getText().toString();
    }

    /**
     * The record id travels in the Succession_data extra, and the successor name ligong appearing
     * marks the takeover as done.
     */
    private static SuccessionActivity takeOver(String id) throws Exception {
        SuccessionActivity take = open(SuccessionActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SuccessionActivity.class).putExtra("Succession_data", id));
        waitUntil(() -> "ligong".equals(text(take, R.id.tv_successionName_succession)));
        return take;
    }

    @Test
    public void takingOverStoresTheSuccessorAndShowsBothSidesWithTheStates() throws Exception {
        String id = handOver("设备运行正常");
        SuccessionActivity take = takeOver(id);
        assertEquals("早班", text(take, R.id.tv_handoverType_succession));
        assertEquals("2026-12-17", text(take, R.id.tv_handoverDate_succession));
        assertEquals("08:00", text(take, R.id.tv_handoverTime_succession));
        assertEquals("zhangsan", text(take, R.id.tv_handoverName_succession));
        // The successor's shift follows the device clock: AM_PM 0 (morning) gives 早班, anything
        // else 晚班, so the assertion holds at any hour.
        assertEquals(Calendar.getInstance().get(Calendar.AM_PM) == 0 ? "早班" : "晚班", text(take, R.id.tv_successionType_succession));
        assertEquals("设备运行正常", text(take, R.id.tv_remark_details));
        assertEquals("{1#锅炉=正常}", states(take.findViewById(R.id.mlv_boiler_list)));
        assertEquals("{1#循环泵=异常}", states(take.findViewById(R.id.mlv_auxiliaries_list)));
    }

    @Test
    public void theHandoverListOpensATakenOverRecordReadOnlyAndAnOpenOneWithItsQr() throws Exception {
        String taken = handOver("已交接");
        String open = handOver("待接班");
        // Only the first record is taken over, leaving one taken and one open record for the list
        // test.
        takeOver(taken);

        // 交接记录列表（HandoverAdapter）
        JsonElement data = new Gson().toJsonTree(call(sub ->
                HandoverSubscribe.getFindHandover(null, null, null, null, null, null, null, null, sub)).getData());
        List<HandoverRequest> records = new ArrayList<>();
        for (JsonElement e : GsonUtil.StringToJsonArray(data.toString())) {
            records.add(new Gson().fromJson(e, HandoverRequest.class));
        }
        // A plain Activity hosts the RecyclerView, because the adapter is tested outside any app
        // screen.
        Activity host = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new HandoverAdapter(records));
        host.setContentView(list);
        // Rows exist only after layout, so the test waits until both records are bound as
        // children.
        waitUntil(() -> list.getChildCount() == 2);

        for (int i = 0; i < 2; i++) {
            // The server's record order is not assumed; each row is classified by comparing its
            // HandoverId with the taken one.
            boolean isTaken = records.get(i).getHandoverId().equals(taken);
            TextView successor = list.getChildAt(i).findViewById(R.id.tv_sname_handover);
            // An open record shows -- as its successor.
            assertEquals(isTaken ? "接班员工：ligong" : "接班员工：--", successor.getText().toString());
            list.getChildAt(i).findViewById(R.id.ll_layout_handover).performClick();
            Intent next = nextStarted(host);
            if (!isTaken) {
                assertEquals(SuccessionNotActivity.class.getName(), next.getComponent().getClassName());
                // An open record goes to SuccessionNotActivity carrying its id as HandoverId.
                assertEquals(open, next.getStringExtra("HandoverId"));
                continue;
            }
            assertEquals(SuccessionDetailsActivity.class.getName(), next.getComponent().getClassName());
            SuccessionDetailsActivity details = open(SuccessionDetailsActivity.class, next);
            waitUntil(() -> "ligong".equals(text(details, R.id.tv_successionName_succession)));
            assertEquals("zhangsan", text(details, R.id.tv_handoverName_succession));
            assertEquals("已交接", text(details, R.id.tv_remark_details));
            assertEquals("{1#锅炉=正常}", states(details.findViewById(R.id.mlv_boiler_list)));
        }
    }

    @Test
    public void takingOverAnUnknownRecordShowsTheServersMessage() throws Exception {
        // Id 999 matches no record, so the server's 记录不存在 message is expected as a toast.
        SuccessionActivity take = open(SuccessionActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SuccessionActivity.class).putExtra("Succession_data", "999"));
        waitForToast("记录不存在");
        // The handover name stays empty because no record data was applied.
        assertEquals("", text(take, R.id.tv_handoverName_succession));
    }
}
