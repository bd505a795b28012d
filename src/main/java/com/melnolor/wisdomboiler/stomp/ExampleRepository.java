/*
 * Retrofit POST endpoint that sends a message as the msg query parameter and returns a
 * Completable.
 */
package com.melnolor.wisdomboiler.stomp;

import io.reactivex.Completable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ExampleRepository {

    @POST("hello-convert-and-send")
    Completable sendRestEcho(@Query("msg") String message);

}
