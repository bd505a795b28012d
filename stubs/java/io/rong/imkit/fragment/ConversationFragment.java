/*
 * Stand-in for the chat SDK's conversation part (RongCloud IMKit's ConversationFragment), placed in
 * the conversation screen's layout. It reads the host's Uri
 * (rong://<package>/conversation/<type>?targetId=..&title=..), shows a group's members (from the
 * call kit's member provider) and the conversation's messages with their senders' names (from the
 * user info provider), and sends typed text as a TextMessage through RongIM. Views built in code.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Unlike the SDK's message view, this builds a plain column of text lines, each with the sender's
 * name, a TextMessage's text (any other content shows as empty text) and a mark for failed sends.
 * Only messages held in RongIM's memory appear. The lines are redrawn only in onResume and after a
 * send from this screen.
 */
public class ConversationFragment extends Fragment {
    private Conversation.ConversationType type;
    private String targetId;
    private TextView membersView;
    private LinearLayout messagesView;
    private EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        membersView = new TextView(getActivity());
        membersView.setVisibility(View.GONE);
        root.addView(membersView);
        ScrollView scroll = new ScrollView(getActivity());
        messagesView = new LinearLayout(getActivity());
        messagesView.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messagesView);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(getActivity());
        input = new EditText(getActivity());
        input.setId(android.R.id.edit);
        input.setHint("输入消息");
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("发送");
        bar.addView(send);
        root.addView(bar);

        Uri data = getActivity().getIntent().getData();
        if (data != null) {
            type = Conversation.ConversationType.valueOf(data.getLastPathSegment().toUpperCase(Locale.US));
            targetId = data.getQueryParameter("targetId");
            RongIM.getInstance().getConversation(type, targetId, data.getQueryParameter("title"));
        }
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (type == null || TextUtils.isEmpty(text)) {
                    return;
                }
                RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)));
                input.setText("");
                showMessages();
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (type == null) {
            return;
        }
        // 群成员由会话页面设置的 provider 给出
        RongCallKit.GroupMembersProvider provider = RongCallKit.getGroupMemberProvider();
        if (type == Conversation.ConversationType.GROUP && provider != null) {
            showMembers(provider.getMemberList(targetId, new RongCallKit.OnGroupMembersResult() {
                @Override
                public void onGotMemberList(ArrayList<String> userIds) {
                    showMembers(userIds);
                }
            }));
        }
        showMessages();
    }

    private void showMembers(List<String> userIds) {
        if (userIds == null || userIds.isEmpty()) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (String userId : userIds) {
            names.add(nameOf(userId));
        }
        membersView.setText("群成员：" + TextUtils.join("、", names));
        membersView.setVisibility(View.VISIBLE);
    }

    private void showMessages() {
        messagesView.removeAllViews();
        for (Message message : RongIM.getInstance().getMessages(type, targetId)) {
            TextView line = new TextView(getActivity());
            String text = message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent() : "";
            line.setText(nameOf(message.getSenderUserId()) + "：" + text
                    + (message.getSentStatus() == Message.SentStatus.FAILED ? "（发送失败）" : ""));
            messagesView.addView(line);
        }
    }

    private String nameOf(String userId) {
        if (userId == null) {
            return "我";
        }
        UserInfo info = RongIM.getInstance().getUserInfo(userId);
        return info != null && info.getName() != null ? info.getName() : userId;
    }
}
