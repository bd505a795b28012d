/*
 * Stand-in for the chat SDK's kit (RongCloud IMKit). Its cloud can't be had, so this is a small
 * chat inside the app: connect names the current user, the conversations and their messages are
 * kept here while the app runs (init starts afresh), sending passes the send listener, names and
 * portraits come from the registered providers, and start...Chat opens the conversation screen
 * with rong://<package>/conversation/<type>?targetId=..&title=.. (see fragment/).
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIM {
    private static final RongIM instance = new RongIM();
    private static Context appContext;
    private static String currentUserId;
    /**
     * This listener is stored but never called, because no messages arrive from other users here;
     * the chat SDK hands each incoming message to it.
     */
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private static RongIMClient.ConnectionStatusListener connectionStatusListener;
    private static UserInfoProvider userInfoProvider;
    private static GroupInfoProvider groupInfoProvider;
    private static boolean cacheUserInfo;
    private static boolean cacheGroupInfo;
    private static final Map<String, UserInfo> userCache = new HashMap<>();
    private static final Map<String, Group> groupCache = new HashMap<>();
    // 会话（最近的在前）和各会话的消息
    private static final LinkedHashMap<String, Conversation> conversations = new LinkedHashMap<>();
    private static final Map<String, List<Message>> messages = new HashMap<>();
    private OnSendMessageListener sendMessageListener;

    public static RongIM getInstance() {
        return instance;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        currentUserId = null;
        userCache.clear();
        groupCache.clear();
        conversations.clear();
        messages.clear();
    }

    /**
     * The token names its user: the user id is the token's text before the first '@' (the whole
     * token when it has none).
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (appContext == null) {
            callback.onError(RongIMClient.ErrorCode.NOT_INIT);
            return;
        }
        if (TextUtils.isEmpty(token)) {
            currentUserId = null;
            if (connectionStatusListener != null) {
                connectionStatusListener.onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            }
            callback.onTokenIncorrect();
            return;
        }
        // Any non-empty token connects, with no check by a server as in the chat SDK, so
        // TOKEN_INCORRECT is reported only for an empty token.
        int at = token.indexOf('@');
        currentUserId = at > 0 ? token.substring(0, at) : token;
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        }
        callback.onSuccess(currentUserId);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
        cacheGroupInfo = isCacheGroupInfo;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        getConversation(type, targetId, title);
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startGroupChat(Context context, String groupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, groupId, title);
    }

    public void startCustomerServiceChat(Context context, String customServiceId, String title, CSCustomServiceInfo info) {
        startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, customServiceId, title);
    }

    /** 取会话，没有则新建；title 为空时保留原标题 */
    public Conversation getConversation(Conversation.ConversationType type, String targetId, String title) {
        String key = type.getName() + "/" + targetId;
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(type, targetId, title);
            conversations.put(key, conversation);
            messages.put(key, new ArrayList<Message>());
        } else if (!TextUtils.isEmpty(title)) {
            conversation.setConversationTitle(title);
        }
        return conversation;
    }

    public List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>(conversations.values());
        Collections.reverse(list);
        return list;
    }

    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        getConversation(type, targetId, null);
        return new ArrayList<>(messages.get(type.getName() + "/" + targetId));
    }

    /**
     * Sends as the current user: the send listener may change the message or drop it (null), the
     * message is kept in its conversation, and onSent is told the result (failed when no user is
     * connected).
     */
    public Message sendMessage(Message message) {
        message.setSenderUserId(currentUserId);
        if (sendMessageListener != null) {
            message = sendMessageListener.onSend(message);
            if (message == null) {
                return null;
            }
        }
        message.setSentStatus(currentUserId == null ? Message.SentStatus.FAILED : Message.SentStatus.SENT);
        Conversation conversation = getConversation(message.getConversationType(), message.getTargetId(), null);
        String key = message.getConversationType().getName() + "/" + message.getTargetId();
        conversations.remove(key);
        conversations.put(key, conversation);
        messages.get(key).add(message);
        if (sendMessageListener != null) {
            // onSent always gets a null error code here, while the chat SDK reports codes such as
            // NOT_IN_GROUP when its server refuses a message.
            sendMessageListener.onSent(message, null);
        }
        return message;
    }

    public UserInfo getUserInfo(String userId) {
        UserInfo info = userCache.get(userId);
        if (info == null && userInfoProvider != null && userId != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) {
                userCache.put(userId, info);
            }
        }
        return info;
    }

    public Group getGroupInfo(String groupId) {
        Group group = groupCache.get(groupId);
        if (group == null && groupInfoProvider != null && groupId != null) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null && cacheGroupInfo) {
                groupCache.put(groupId, group);
            }
        }
        return group;
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface OnSendMessageListener {
        /** 发送前调用：可改动消息，返回 null 则不发送 */
        Message onSend(Message message);

        /** 发送后调用：errorCode 为 null 表示没有错误码 */
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public enum SentMessageErrorCode {
        NOT_IN_DISCUSSION, NOT_IN_GROUP, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST
    }
}
