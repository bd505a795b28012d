/*
 * Stand-in for the chat SDK's message (RongCloud IMLib): the conversation it belongs to, its
 * sender, its content and whether it was sent.
 */
package io.rong.imlib.model;

/**
 * Holds only the conversation, sender, content and sent status, unlike the SDK's Message, which
 * also has a message id and sent time. The status stays SENDING until RongIM.sendMessage sets it.
 */
public class Message {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderUserId;
    private MessageContent content;
    private SentStatus sentStatus = SentStatus.SENDING;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    @Override
    public String toString() {
        return "Message{" + conversationType + "/" + targetId + " from " + senderUserId + ": " + content + ", " + sentStatus + "}";
    }

    public enum SentStatus {
        SENDING, SENT, FAILED
    }
}
