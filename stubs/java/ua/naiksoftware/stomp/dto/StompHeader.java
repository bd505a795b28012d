/*
 * Stand-in for a STOMP frame header (StompProtocolAndroid): a key and a value.
 */
package ua.naiksoftware.stomp.dto;

public class StompHeader {
    private final String key;
    private final String value;

    public StompHeader(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
