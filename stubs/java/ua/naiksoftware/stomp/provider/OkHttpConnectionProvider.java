/*
 * Stand-in for the STOMP client's OkHttp web socket (StompProtocolAndroid): with no broker, its
 * stream of raw messages stays quiet.
 */
package ua.naiksoftware.stomp.provider;

import io.reactivex.Observable;

public class OkHttpConnectionProvider {

    public Observable<String> messages() {
        return Observable.never();
    }
}
