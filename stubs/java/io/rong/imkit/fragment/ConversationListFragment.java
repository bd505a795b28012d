/*
 * Stand-in for the chat SDK's conversation list part (RongCloud IMKit's ConversationListFragment):
 * lists the conversations that RongIM holds, newest first, with their names (from the group or
 * user info provider, else the title they were opened with) and last message; a tap opens the
 * conversation through RongIM.startConversation. Views built in code.
 */
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.List;

/**
 * Unlike the SDK's conversation list, each conversation is one text item with its name and its
 * last text message, with no portraits, unread counts or times. The list is rebuilt only in
 * onResume.
 */
public class ConversationListFragment extends Fragment {
    private LinearLayout listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getActivity());
        listView = new LinearLayout(getActivity());
        listView.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(listView);
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        listView.removeAllViews();
        List<Conversation> conversations = RongIM.getInstance().getConversationList();
        if (conversations.isEmpty()) {
            TextView empty = new TextView(getActivity());
            empty.setText("暂无会话");
            listView.addView(empty);
        }
        for (final Conversation conversation : conversations) {
            final String title = titleOf(conversation);
            List<Message> messages = RongIM.getInstance().getMessages(conversation.getConversationType(), conversation.getTargetId());
            String last = "";
            if (!messages.isEmpty() && messages.get(messages.size() - 1).getContent() instanceof TextMessage) {
                last = ((TextMessage) messages.get(messages.size() - 1).getContent()).getContent();
            }
            TextView item = new TextView(getActivity());
            item.setPadding(24, 24, 24, 24);
            item.setText(title + "\n" + last);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                            conversation.getTargetId(), conversation.getConversationTitle());
                }
            });
            listView.addView(item);
        }
    }

    private String titleOf(Conversation conversation) {
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongIM.getInstance().getGroupInfo(conversation.getTargetId());
            if (group != null && group.getName() != null) {
                return group.getName();
            }
        } else if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
            UserInfo user = RongIM.getInstance().getUserInfo(conversation.getTargetId());
            if (user != null && user.getName() != null) {
                return user.getName();
            }
        }
        return conversation.getConversationTitle() != null ? conversation.getConversationTitle() : conversation.getTargetId();
    }
}
