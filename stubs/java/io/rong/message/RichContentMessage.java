/*
 * Stand-in for the chat SDK's rich (picture and text) message content (RongCloud IMKit): its
 * text. The chat stand-in sends text only, so nothing makes one yet.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class RichContentMessage extends MessageContent {
    private final String content;

    public RichContentMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
