/*
 * Exercises the work-order screen's four tabs against server data, with UserId 1 stored in MMKV
 * for every test. The tab helper switches the ViewPager and returns the page whose left edge
 * matches the pager's scroll. The rows helper counts adapter rows, treating a lone non-zero view
 * type as the empty view, and text reads one TextView. The tests cover pages of ten rows with
 * load-more and refresh, opening order details and the evaluation screen, the customer-service
 * call's permission request, and the tabs coming back when the orders fragment's view is rebuilt.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.netsubscribe.OrderSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.fragment.index.OrdersFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WorkOrderActivityTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
        // The UserId is written after freshStart, so every test opens the order screens as user 1.
        MMKV.defaultMMKV().encode("UserId", 1);
    }

    /** The page of tab n, shown. */
    static View tab(WorkOrderActivity orders, int n) throws Exception {
        ViewPager pager = orders.findViewById(R.id.tl_pager_home);
        // With smoothScroll false the pager jumps straight to page n, so its scrollX already
        // equals that page's left edge when the wait starts.
        pager.setCurrentItem(n, false);
        // A one-element array lets the lambda hand back the page it finds.
        View[] page = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Pages sit side by side, so the shown page is the child whose left equals
                // scrollX. For example, with 700-pixel pages tab 2 has left 1400 when scrollX is
                // 1400.
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    page[0] = pager.getChildAt(i);
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    /**
     * A single item whose view type is 0 is a real row and counts as 1. A single item of any other
     * type counts as 0.
     */
    static int rows(View page) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter();
        // 空视图也占一行
        return adapter.getItemCount() == 1 && adapter.getItemViewType(0) != 0 ? 0 : adapter.getItemCount();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void eachTabLoadsRefreshesAndPagesAndARowOpensItsOrder() throws Exception {
        // 已完成的订单共 21 条：三页
        int[] added = new int[1];
        for (int i = 0; i < 10; i++) {
            // Each of the ten orders is created with photos "[]". Only a success increments
            // added[0], so one failure keeps the wait below from being met.
            OrderSubscribe.getAddOrder(1, null, "13800000001", 1, null, "巡检" + i, "[]", 2, 2, null,
                    new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(HttpResponse response) {
                            added[0]++;
                        }

                        @Override
                        public void onFault(String errorMsg) {
                        }
                    }));
        }
        // All ten orders must exist before the screen opens, so that the first page load already
        // includes them.
        waitUntil(() -> added[0] == 10);
        WorkOrderActivity orders = open(WorkOrderActivity.class);
        // Tab 0 is fetched first so its page exists and can be checked for emptiness later.
        View being = tab(orders, 0);
        View completed = tab(orders, 1);
        // 一页 10 条，刷新不重复；不满一页才没有更多
        waitUntil(() -> rows(completed) == 10);
        SmartRefreshLayout refresh = completed.findViewById(R.id.refreshLayout);
        // The paging runs 10 rows, then 20, then a short page of 1 making 21. Only after that
        // short page does autoLoadMore return false.
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> rows(completed) == 20);
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> rows(completed) == 21);
        assertFalse(refresh.autoLoadMore());
        assertTrue(refresh.autoRefresh());
        // A refresh starts again from the first page, giving 10 rows rather than 31, and loading
        // more works again afterwards.
        waitUntil(() -> rows(completed) == 10);
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> rows(completed) == 20);
        // Tab 0 shows only the empty view with this data.
        assertEquals(0, rows(being));
        View evaluate = tab(orders, 2);
        // The evaluate and after-sale tabs each hold one order.
        waitUntil(() -> rows(evaluate) == 1);
        View afterSale = tab(orders, 3);
        waitUntil(() -> rows(afterSale) == 1);

        RecyclerView list = tab(orders, 1).findViewById(R.id.recyclerView);
        list.scrollToPosition(0);
        // The wait needs both a holder at position 0 and its bound order text, because
        // scrollToPosition only asks for a layout.
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_context_order) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("年度保养第1次", text(row, R.id.tv_context_order));
        row.findViewById(R.id.tv_button_order).performClick();
        Intent next = nextStarted(orders);
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The first completed row's button opens details for order_id 1.
        assertEquals(1, next.getIntExtra("order_id", 0));

        OrderDetailsActivity details = open(OrderDetailsActivity.class, next);
        View d = details.getWindow().getDecorView();
        // The details arrive asynchronously, and the state text changing to the in-progress value
        // is the sign that they have loaded.
        waitUntil(() -> text(d, R.id.tv_state_details).equals("进行中"));
        assertEquals("示例维保服务公司", text(d, R.id.tv_campany_details));
        assertEquals("王师傅 13900000009", text(d, R.id.tv_user_details));
        assertEquals("示例热力有限公司", text(d, R.id.tv_companyName_details));
        // The photo grid's adapter item is the image URL string itself.
        assertEquals("http://boiler.example/img/order1.png", details.<GridView>findViewById(R.id.gv_list_img).getAdapter().getItem(0));
        ListView boilers = details.findViewById(R.id.mlv_boiler_list);
        ListView auxiliaries = details.findViewById(R.id.mlv_auxiliaries_list);
        // Calling getView with a null convertView inflates a row directly, so the ListView never
        // has to be laid out.
        assertEquals("1号锅炉", text(boilers.getAdapter().getView(0, null, boilers), R.id.tv_name_name));
        assertEquals("正常", text(boilers.getAdapter().getView(0, null, boilers), R.id.tv_iphone_details));
        assertEquals("异常", text(auxiliaries.getAdapter().getView(0, null, auxiliaries), R.id.tv_iphone_details));

        // 客服电话：没有拨号权限时先申请，给了以后再点才拨出
        details.findViewById(R.id.img_edit_title).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without CALL_PHONE, confirming the dialog requests that permission instead of starting
        // ACTION_CALL.
        assertNotEquals(Intent.ACTION_CALL, nextStarted(details).getAction());
        assertArrayEquals(new String[]{android.Manifest.permission.CALL_PHONE},
                shadowOf(details).getLastRequestedPermission().requestedPermissions);
        // After the grant the same tap and confirm start ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        details.findViewById(R.id.img_edit_title).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Intent.ACTION_CALL, nextStarted(details).getAction());

        // 上面加的订单没有照片（"[]"）：详情里没有空的照片格
        OrderDetailsActivity bare = open(OrderDetailsActivity.class, new Intent().putExtra("order_id", 14));
        waitUntil(() -> text(bare.getWindow().getDecorView(), R.id.tv_remark_details).startsWith("巡检"));
        assertEquals(0, bare.<GridView>findViewById(R.id.gv_list_img).getAdapter().getCount());
    }

    @Test
    public void theOtherTabsLoadMoreUntilAShortPage() throws Exception {
        // 进行中、评价、售后各 21 条：三页
        serverData(data -> {
            JsonArray all = data.getAsJsonArray("order");
            // count has one slot for each State from 0 to 4 and holds how many orders each state
            // already has.
            int[] count = new int[5];
            for (JsonElement e : all) {
                count[e.getAsJsonObject().get("State").getAsInt()]++;
            }
            JsonObject first = all.get(0).getAsJsonObject();
            for (int state : new int[]{1, 3, 4}) {
                // Each of states 1, 3 and 4 is topped up to 21, and nothing is added if a state
                // already has 21 or more.
                for (int n = count[state]; n < 21; n++) {
                    // deepCopy keeps the first order's other fields. Only OrderId and State are
                    // changed.
                    JsonObject order = first.deepCopy();
                    // all grows with each add, so the ids stay distinct. With 30 orders, for
                    // example, the copies get 130, then 131, and so on.
                    order.addProperty("OrderId", 100 + all.size());
                    order.addProperty("State", state);
                    all.add(order);
                }
            }
        });
        WorkOrderActivity orders = open(WorkOrderActivity.class);
        // Tabs 0, 2 and 3 are the ones the topped-up states fill, and each is paged 10, 20, 21
        // like the completed tab.
        for (int n : new int[]{0, 2, 3}) {
            View page = tab(orders, n);
            waitUntil(() -> rows(page) == 10);
            SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
            assertTrue(refresh.autoLoadMore());
            waitUntil(() -> rows(page) == 20);
            assertTrue(refresh.autoLoadMore());
            waitUntil(() -> rows(page) == 21);
            assertFalse(refresh.autoLoadMore());
        }
    }

    @Test
    public void theOrdersPageShowsItsTabsAgainWhenItsViewIsMadeAnew() throws Exception {
        MainActivity main = open(MainActivity.class);
        FragmentManager manager = main.getSupportFragmentManager();
        // commitNow puts the orders fragment in place synchronously, so its pager can be looked up
        // at once.
        manager.beginTransaction().replace(R.id.fl_content_main, new OrdersFragment()).commitNow();
        ViewPager first = main.findViewById(R.id.tl_pager_home);
        // Two children are the current page plus the neighbour that ViewPager keeps by its default
        // offscreen limit of 1.
        waitUntil(() -> first.getChildCount() == 2);
        // 离开订单页再回来，它的视图重建
        manager.beginTransaction().replace(R.id.fl_content_main, new Fragment()).addToBackStack(null).commit();
        // commit only queues the replacement, so it is executed before the back stack is popped.
        manager.executePendingTransactions();
        // Popping restores the orders fragment, which creates its view again.
        manager.popBackStackImmediate();
        // The pager is looked up again because the first one belonged to the discarded view.
        ViewPager pager = main.findViewById(R.id.tl_pager_home);
        waitUntil(() -> pager.getChildCount() == 2);
    }

    @Test
    public void aReopenedWorkOrderScreenLoadsOnceMoreAndTheEvaluateRowOpensTheEvaluation() throws Exception {
        // A first screen is opened and finished so that the second instance must load its data on
        // its own.
        open(WorkOrderActivity.class).finish();
        WorkOrderActivity orders = open(WorkOrderActivity.class);
        View evaluate = tab(orders, 2);
        waitUntil(() -> rows(evaluate) == 1);
        View completed = tab(orders, 1);
        waitUntil(() -> rows(completed) == 10);

        RecyclerView list = tab(orders, 2).findViewById(R.id.recyclerView);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_context_order) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The evaluate row's button reads "去评价" and opens OrderEvaluateActivity with that row's
        // order_id, 12.
        assertEquals("去评价", text(row, R.id.tv_button_order));
        row.findViewById(R.id.tv_button_order).performClick();
        Intent next = nextStarted(orders);
        assertEquals(OrderEvaluateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("order_id", 0));
    }
}
