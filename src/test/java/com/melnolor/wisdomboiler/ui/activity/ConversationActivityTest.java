/*
 * Robolectric tests of the customer-service chat and of the names in the conversation list. A user
 * with UserId and Token set gets from MainActivity a chat intent whose data carries the target and
 * title. ConversationActivity shows that title and a phone entry whose dialog starts a call only
 * once CALL_PHONE is granted. A guest gets a toast and no screen. The last test creates a group,
 * builds IMAPPContext and checks how SubConversationListActivtiy names known and unknown groups
 * and users.
 */
package com.melnolor.wisdomboiler.ui.activity;

import static com.melnolor.wisdomboiler.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melnolor.wisdomboiler.IMAPPContext;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.netsubscribe.GroupSubscribe;
import com.tencent.mmkv.MMKV;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 首页的在线客服会话，会话记录里的名字 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    /**
     * The default locale is saved when the test object is made so tearDown can restore it.
     * Locale.setDefault is process-wide and would otherwise leak into later tests.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void theHomePageOpensTheCustomerServiceChatWithItsPhoneEntry() throws Exception {
        MMKV.defaultMMKV().encode("UserId", 1);
        // The guest test leaves UserId and Token unset and gets the register toast instead.
        MMKV.defaultMMKV().encode("Token", "13800000001@t");
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.rl_consultation_home).performClick();
        Intent chat = nextStarted(main);
        assertEquals("customer_service", chat.getData().getLastPathSegment());
        assertEquals("在线客服", chat.getData().getQueryParameter("title"));

        Locale.setDefault(new Locale("tr", "TR")); // the type "customer_service" on a Turkish phone
        ConversationActivity conversation = open(ConversationActivity.class, chat);
        // Turkish case rules treat the letter i differently from English, so this checks that the
        // title and the phone entry still appear under that locale.
        assertEquals("在线客服", conversation.<TextView>findViewById(R.id.tv_title_title).getText().toString());
        View phone = conversation.findViewById(R.id.img_edit_title);
        assertEquals(View.VISIBLE, phone.getVisibility());
        phone.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("客服电话", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        // the call waits for the CALL_PHONE permission, then the user taps again
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(conversation).getLastRequestedPermission().requestedPermissions);
        // The first tap only requests the permission, seen as a started permission-request
        // activity, and starts no call.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(conversation).getNextStartedActivity().getAction());
        shadowOf(conversation.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // After granting, the same dialog button is tapped again and this time starts an
        // ACTION_CALL intent.
        dialog.findViewById(R.id.btn_ok).performClick();
        Intent call = nextStarted(conversation);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-00000000", call.getDataString());
    }

    @Test
    public void aGuestIsAskedToRegisterFirst() throws Exception {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.rl_consultation_home).performClick();
        assertEquals("注册后使用本功能", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** 会话记录里的名字：认识的群和用户取其名，不认识的取会话自己的标题，不取上一次查到的 */
    @Test
    public void theConversationListNamesUnknownGroupsAndUsersByTheirOwnTitles() throws Exception {
        MMKV.defaultMMKV().encode("Telephone", "13800000001");
        // The group is created with the stored Telephone as its member before IMAPPContext is
        // built, so its info can later be looked up by id.
        call(sub -> GroupSubscribe.getCreateGroup("77", "一号锅炉房群", Collections.singletonList("13800000001"), sub));
        new IMAPPContext(RuntimeEnvironment.getApplication());
        // The group and the second user must both resolve before any conversation is added.
        waitUntil(() -> RongIM.getInstance().getGroupInfo("77") != null
                && RongIM.getInstance().getUserInfo("13800000002") != null);

        // Four conversations are added: two unknown ones with their own titles, and two known
        // ones, the created group and the second user, with null titles.
        RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, "78", "新建的群");
        RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, "13900000009", "王工");
        RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, "13800000002", null);
        RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, "77", null);
        SubConversationListActivtiy list = open(SubConversationListActivtiy.class);
        List<String> rows = new ArrayList<>();
        // Only texts ending in a newline are taken as row names, and trim drops that newline.
        for (String t : texts(list.getWindow().getDecorView(), new ArrayList<>())) {
            if (t.endsWith("\n")) {
                rows.add(t.trim());
            }
        }
        // Known entries show their looked-up names and unknown ones their own titles, in the
        // list's order.
        assertEquals(Arrays.asList("一号锅炉房群", "ligong", "王工", "新建的群"), rows);
    }
}
