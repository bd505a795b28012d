package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.tencent.mmkv.MMKV;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 系统消息：用户自己的消息，刷新后分页加载；我的消息的两个页签
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    private static void login(String phone) throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.<EditText>findViewById(R.id.de_login_phone).setText(phone);
        login.<EditText>findViewById(R.id.de_login_password).setText("123456");
        login.findViewById(R.id.de_login_sign).performClick();
        waitUntil(() -> MMKV.defaultMMKV().decodeString("Token") != null);
        nextStarted(login);
    }

    /** 列表里显示的消息标题 */
    private static List<String> titles(SystemMessageActivity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.tv_title_system);
            if (title != null) {
                titles.add(title.getText() + " " + rv.getChildAt(i).<TextView>findViewById(R.id.tv_content_system).getText());
            }
        }
        return titles;
    }

    /** 让服务器的应答有时间回来 */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theUsersMessagesAreShownThenTheNextPageIsAskedFor() throws Exception {
        login("13800000001");
        SystemMessageActivity a = open(SystemMessageActivity.class);
        assertEquals("系统消息", a.<TextView>findViewById(R.id.tv_title_title).getText().toString());
        waitUntil(() -> titles(a).size() == 1);
        assertEquals("欢迎使用 您的账号已通过审核。", titles(a).get(0));

        a.<SmartRefreshLayout>findViewById(R.id.refreshLayout).autoLoadMore();
        settle();
        assertEquals(1, titles(a).size());
    }

    @Test
    public void anotherUserSeesNoneOfThemButTheEmptyView() throws Exception {
        login("13800000002");
        SystemMessageActivity a = open(SystemMessageActivity.class);
        settle();
        assertTrue(titles(a).isEmpty());
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        assertEquals(1, rv.getChildCount());
        View empty = rv.getChildAt(0);
        while (empty instanceof ViewGroup) {
            empty = ((ViewGroup) empty).getChildAt(0);
        }
        assertEquals("暂无数据", ((TextView) empty).getText().toString());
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
        assertNull(shadowOf(a).getNextStartedActivity());

        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.ll_layout_alrm).performClick();
        assertEquals(BoilerMonitorActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
