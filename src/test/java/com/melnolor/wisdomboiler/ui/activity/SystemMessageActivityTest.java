/*
 * Robolectric tests for the system message list and the My Messages tabs. The first test waits for
 * a page of 10, then uses SmartRefreshLayout's autoLoadMore to load 10 more and then the last 6
 * (26 in all), expects loading to stop after the short page, and scrolls to the end to find the
 * final message. titles reads only the rows currently attached to the RecyclerView, so the last
 * row has to be scrolled into view and settled before it can be found. The second test checks the
 * two tabs and that only the alarm row opens BoilerMonitorActivity and finishes the screen.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 系统消息：刷新后上拉分页加载到最后一条；我的消息的两个页签
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    /** 列表里显示的消息标题 */
    private static List<String> titles(SystemMessageActivity a) {
        // Only attached children are read, not the whole adapter, so rows that are off screen are
        // missing from the result.
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.tv_title_system);
            // Children without a title view are skipped; each entry is the title and the content
            // joined by a space.
            if (title != null) {
                titles.add(title.getText() + " " + rv.getChildAt(i).<TextView>findViewById(R.id.tv_content_system).getText());
            }
        }
        return titles;
    }

    /** 让服务器的应答有时间回来 */
    private static void settle() throws InterruptedException {
        // Twenty-five rounds of looper idle plus a 20 ms sleep give about half a second for
        // background replies to be posted and run.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void pullingUpPagesThroughEveryMessageToTheLast() throws Exception {
        SystemMessageActivity a = open(SystemMessageActivity.class);
        assertEquals("系统消息", a.<TextView>findViewById(R.id.tv_title_title).getText().toString());
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The first request is expected to return a full page of 10 messages.
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("欢迎使用 欢迎使用智慧锅炉，请先完善锅炉房信息。", titles(a).get(0));

        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        // autoLoadMore returns true when it starts a load; the count then grows from 10 to 20.
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> rv.getAdapter().getItemCount() == 20);
        assertTrue(refresh.autoLoadMore());
        // 26 = 10 + 10 + 6: the third page holds only 6 of a possible 10.
        waitUntil(() -> rv.getAdapter().getItemCount() == 26);
        // 不满一页：没有更多数据
        assertFalse(refresh.autoLoadMore());
        // Position 25 is the last of the 26 rows; scrolling there binds it as a child so that
        // titles can see it.
        rv.scrollToPosition(25);
        settle();
        assertTrue(titles(a).contains("年度检验 锅炉定期检验请提前预约。"));
    }

    @Test
    public void myMessagesHasTheTwoTabsAndTheAlarmRowOpensTheMonitor() {
        NewsActivity a = open(NewsActivity.class);
        assertEquals("我的消息", a.<TextView>findViewById(R.id.tv_title_title).getText().toString());
        TabLayout tabs = a.findViewById(R.id.tl_tab_home);
        assertEquals(2, tabs.getTabCount());
        assertEquals("系统消息", tabs.getTabAt(0).getText().toString());
        assertEquals("报警消息", tabs.getTabAt(1).getText().toString());
        a.findViewById(R.id.ll_layout_system).performClick();
        // A tap on the system message row is expected to start nothing.
        assertNull(shadowOf(a).getNextStartedActivity());

        tabs.getTabAt(1).select();
        // Idling after selecting tab 1 lets the tab switch settle before the alarm row is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.ll_layout_alrm).performClick();
        assertEquals(BoilerMonitorActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The alarm row must both open the monitor and finish My Messages.
        assertTrue(a.isFinishing());
    }
}
