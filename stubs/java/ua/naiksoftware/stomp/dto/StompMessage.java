/*
 * Stand-in for a STOMP frame received on a topic (StompProtocolAndroid): its payload text.
 */
package ua.naiksoftware.stomp.dto;

public class StompMessage {
    private final String payload;

    public StompMessage(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }
}
