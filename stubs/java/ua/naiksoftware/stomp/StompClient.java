/*
 * Stand-in for the STOMP client (StompProtocolAndroid). No broker can be had and the code never
 * connects, so the lifecycle and the topics are streams that stay open and quiet.
 */
package ua.naiksoftware.stomp;

import io.reactivex.Flowable;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompMessage;

public class StompClient {
    private final String uri;
    private int clientHeartbeat;
    private int serverHeartbeat;

    StompClient(String uri) {
        this.uri = uri;
    }

    public StompClient withClientHeartbeat(int ms) {
        clientHeartbeat = ms;
        return this;
    }

    public StompClient withServerHeartbeat(int ms) {
        serverHeartbeat = ms;
        return this;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return Flowable.never();
    }

    public Flowable<StompMessage> topic(String destination) {
        return Flowable.never();
    }
}
