package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 我的消息：系统消息和报警消息两个页签；报警消息一行打开锅炉监测并关闭本页
 */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Test
    public void theTwoMessageTabsAndTheAlarmRowOpeningTheMonitor() {
        NewsActivity a = open(NewsActivity.class);
        assertEquals("我的消息", a.<TextView>findViewById(R.id.tv_title_title).getText().toString());
        TabLayout tabs = a.findViewById(R.id.tl_tab_home);
        assertEquals(2, tabs.getTabCount());
        assertEquals("系统消息", tabs.getTabAt(0).getText().toString());
        assertEquals("报警消息", tabs.getTabAt(1).getText().toString());
        a.findViewById(R.id.ll_layout_system).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());

        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.<ViewPager>findViewById(R.id.tl_pager_home).getCurrentItem());
        a.findViewById(R.id.ll_layout_alrm).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BoilerMonitorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
