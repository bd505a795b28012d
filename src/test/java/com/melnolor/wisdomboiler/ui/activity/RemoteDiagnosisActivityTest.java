/*
 * Every case starts signed in as 13800000001. It walks the remote diagnosis flow: an equipment
 * type is picked from a menu filled by the server, the expert tree opens with default members
 * already counted against a cap of five, and the selection becomes a group conversation. A message
 * is sent there, and the conversation list row leads back to the same group. One case edits the
 * server's contact data first to change the defaults and add an expert without an account.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melnolor.wisdomboiler.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 远程诊断：选设备类型，从通讯录树中选专家，建群并在群聊中发消息，会话记录 */
@RunWith(RobolectricTestRunner.class)
public class RemoteDiagnosisActivityTest {
    @Before
    public void setUp() throws Exception {
        freshStart();
        LoginActivity login = open(LoginActivity.class);
        login.<EditText>findViewById(R.id.de_login_phone).setText("13800000001");
        login.<EditText>findViewById(R.id.de_login_password).setText("123456");
        login.findViewById(R.id.de_login_sign).performClick();
        // Consumes the screen started by the login, so later nextStarted calls in a case see only
        // that case's screens.
        nextStarted(login);
    }

    /** 树中名为 name 的一行 */
    private static View row(ListView tree, String name) {
        for (int i = 0; i < tree.getAdapter().getCount(); i++) {
            View row = tree.getAdapter().getView(i, null, tree);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * The submit button shows "确定(selected/5)".
     */
    private static String counter(Activity a) {
        return ((TextView) a.findViewById(R.id.btn_submits_expert)).getText().toString();
    }

    private static void pickFirstType(Activity a) throws InterruptedException {
        // The menu's two types come from the server, so the type row is tapped again until the
        // menu has both; a short menu is dismissed first.
        waitUntil(() -> {
            a.findViewById(R.id.ll_equipmentType_remote).performClick();
            AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
            boolean loaded = menu.getListView().getCount() == 2;
            if (!loaded) {
                menu.dismiss();
            }
            return loaded;
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("锅炉", a.<TextView>findViewById(R.id.tv_equipmentType_remote).getText().toString());
    }

    @Test
    public void expertsPickedFromTheTreeMeetInAGroupChat() throws Exception {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.rb_order_main).performClick();
        pickFirstType(main);
        main.findViewById(R.id.btn_launch_diagnosis).performClick();
        SelectionExpertActivity select = open(SelectionExpertActivity.class, nextStarted(main));

        ListView tree = select.findViewById(R.id.lv_list_expert);
        waitUntil(() -> tree.getAdapter() != null);
        // Four members are counted before any tap, so one more reaches the cap.
        assertEquals("确定(4/5)", counter(select));
        row(tree, "周工").findViewById(R.id.ll_convert_view).performClick();
        assertEquals("确定(5/5)", counter(select));
        row(tree, "吴工").findViewById(R.id.ll_convert_view).performClick();
        // A sixth member is refused with a toast and not counted.
        assertEquals("最多只能选择 5 个", toast());
        // Tapping a selected expert again deselects him, freeing a place for 吴工.
        row(tree, "周工").findViewById(R.id.ll_convert_view).performClick();
        assertEquals("已选择：4人", select.<TextView>findViewById(R.id.tv_submit_expert).getText().toString());
        row(tree, "吴工").findViewById(R.id.ll_convert_view).performClick();
        assertEquals("确定(5/5)", counter(select));

        select.findViewById(R.id.btn_submits_expert).performClick();
        Intent chat = nextStarted(select);
        // The chat is started by a URI whose last segment is "group", with the member count in the
        // title and the group id as targetId.
        assertEquals("group", chat.getData().getLastPathSegment());
        assertEquals("群聊(5)", chat.getData().getQueryParameter("title"));

        ConversationActivity conversation = open(ConversationActivity.class, chat);
        assertEquals("群聊(5)", conversation.<TextView>findViewById(R.id.tv_title_title).getText().toString());
        // The member line starts with "群成员：" and names each member; zhangsan is the logged-in
        // user.
        List<String> shown = texts(conversation.getWindow().getDecorView(), new ArrayList<>());
        String members = shown.stream().filter(t -> t.startsWith("群成员：")).findFirst().orElse("");
        assertTrue(members, members.contains("zhangsan") && members.contains("ligong")
                && members.contains("在线客服") && members.contains("吴工"));
        conversation.<EditText>findViewById(android.R.id.edit).setText("锅炉压力异常，请帮忙看看");
        clickText(conversation.getWindow().getDecorView(), "发送");
        // A sent message shows as "sender：text" under the logged-in user's name.
        assertTrue(texts(conversation.getWindow().getDecorView(), new ArrayList<>()).contains("zhangsan：锅炉压力异常，请帮忙看看"));

        // 会话记录列出这个群，点开回到群聊
        main.findViewById(R.id.img_edit_title).performClick();
        Intent record = nextStarted(main);
        assertEquals(SubConversationListActivtiy.class.getName(), record.getComponent().getClassName());
        SubConversationListActivtiy list = open(SubConversationListActivtiy.class, record);
        String group = chat.getData().getQueryParameter("targetId");
        // The conversation list row reads the group id, a newline, and the last message.
        clickText(list.getWindow().getDecorView(), group + "\n锅炉压力异常，请帮忙看看");
        // Opening the row starts the same group URI as the selection did.
        assertEquals(chat.getData(), nextStarted(list).getData());
    }

    @Test
    public void eachExpertCountsOnceAndOneWithoutAnAccountShowsByHisNumber() throws Exception {
        // 在线专家 is no default here but 郑工, an expert with no user account: two defaults
        serverData(data -> {
            for (JsonElement e : data.getAsJsonArray("contact")) {
                JsonObject contact = e.getAsJsonObject();
                if (contact.get("Name").getAsString().equals("在线专家")) {
                    contact.addProperty("Name", "郑工");
                    contact.addProperty("SuperiorId", 7);
                    contact.addProperty("Telephone", "13800000023");
                }
            }
        });
        SelectionExpertActivity select = open(SelectionExpertActivity.class);
        ListView tree = select.findViewById(R.id.lv_list_expert);
        waitUntil(() -> tree.getAdapter() != null);
        // Three members are counted before any tap here, so two additions reach the cap.
        assertEquals("确定(3/5)", counter(select));
        row(tree, "周工").findViewById(R.id.ll_convert_view).performClick();
        row(tree, "吴工").findViewById(R.id.ll_convert_view).performClick();
        assertEquals("确定(5/5)", counter(select));
        row(tree, "郑工").findViewById(R.id.ll_convert_view).performClick();
        assertEquals("最多只能选择 5 个", toast());
        row(tree, "吴工").findViewById(R.id.ll_convert_view).performClick();
        assertEquals("已选择：4人", select.<TextView>findViewById(R.id.tv_submit_expert).getText().toString());
        row(tree, "郑工").findViewById(R.id.ll_convert_view).performClick();
        assertEquals("确定(5/5)", counter(select));

        select.findViewById(R.id.btn_submits_expert).performClick();
        ConversationActivity conversation = open(ConversationActivity.class, nextStarted(select));
        List<String> shown = texts(conversation.getWindow().getDecorView(), new ArrayList<>());
        String members = shown.stream().filter(t -> t.startsWith("群成员：")).findFirst().orElse("");
        // 郑工 has no account, so the member line shows his telephone 13800000023 rather than his
        // name.
        assertTrue(members, members.contains("zhangsan") && members.contains("周工") && members.contains("13800000023"));
    }

    /**
     * Walks the whole view tree and clicks every TextView whose text matches exactly; when none
     * matches, nothing is clicked and nothing fails.
     */
    private static void clickText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            v.performClick();
            return;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clickText(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }

    @Test
    public void theRemoteDiagnosisScreenPicksATypeAndLaunchesTheSelection() throws Exception {
        RemoteDiagnosisActivity remote = open(RemoteDiagnosisActivity.class);
        // The company name shown is the logged-in user's company, read without waiting.
        assertEquals("示例热力有限公司", remote.<TextView>findViewById(R.id.tv_companyName_remote).getText().toString());
        pickFirstType(remote);
        remote.findViewById(R.id.btn_launch_diagnosis).performClick();
        assertEquals(SelectionExpertActivity.class.getName(), nextStarted(remote).getComponent().getClassName());
        // The title bar's edit image opens the conversation list here as it does on the main
        // screen.
        remote.findViewById(R.id.img_edit_title).performClick();
        assertEquals(SubConversationListActivtiy.class.getName(), nextStarted(remote).getComponent().getClassName());
    }
}
