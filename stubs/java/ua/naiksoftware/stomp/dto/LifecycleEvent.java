/*
 * Stand-in for the STOMP client's connection event (StompProtocolAndroid): its type and, for an
 * error, the exception.
 */
package ua.naiksoftware.stomp.dto;

public class LifecycleEvent {
    private final Type type;
    private final Exception exception;

    public LifecycleEvent(Type type, Exception exception) {
        this.type = type;
        this.exception = exception;
    }

    public Type getType() {
        return type;
    }

    public Exception getException() {
        return exception;
    }

    public enum Type {
        OPENED, CLOSED, ERROR
    }
}
