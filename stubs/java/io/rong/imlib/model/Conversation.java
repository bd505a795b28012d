/*
 * Stand-in for the chat SDK's conversation (RongCloud IMLib): its type, target id and title. The
 * type's name is the path segment of the conversation Uri (rong://<package>/conversation/<name>).
 */
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {
    private final ConversationType conversationType;
    private final String targetId;
    private String conversationTitle;

    public Conversation(ConversationType conversationType, String targetId, String conversationTitle) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.conversationTitle = conversationTitle;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public enum ConversationType {
        PRIVATE, GROUP, CUSTOMER_SERVICE;

        /** 会话 Uri 中的类型名，如 group */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }
}
