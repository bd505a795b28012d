/*
 * Stand-in for the chat SDK's voice message content (RongCloud IMKit): the recording's Uri. The
 * chat stand-in sends text only, so nothing makes one yet.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class VoiceMessage extends MessageContent {
    private final Uri uri;

    public VoiceMessage(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
