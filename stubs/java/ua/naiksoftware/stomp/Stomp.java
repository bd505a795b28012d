/*
 * Stand-in for the STOMP client library's entry point (StompProtocolAndroid): makes a client for a
 * broker address. There is no broker here (see StompClient).
 */
package ua.naiksoftware.stomp;

public class Stomp {

    public static StompClient over(ConnectionProvider provider, String uri) {
        return new StompClient(uri);
    }

    public enum ConnectionProvider {
        OKHTTP
    }
}
