/*
 * Stand-in for the chat SDK's image message content (RongCloud IMKit): the image's remote Uri.
 * The chat stand-in sends text only, so nothing makes one yet.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
    private final Uri remoteUri;

    public ImageMessage(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }
}
