/*
 * Requests the app update check with an empty parameter map and delivers the HttpResponse to the
 * caller's observer through HttpApiService.toSubscribe.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;

/**
 * 功能描述 APP更新
 */

public class AppUpdateSubscribe {
    public static void appUpdate(DisposableObserver<HttpResponse> observer) {
        // The caller supplies no arguments, but the interface method requires a map, so an empty
        // one is passed.
        HashMap<String, Object> params = new HashMap<>();
        Observable<HttpResponse> observable = HttpApiService.getInstance().getApiService().appUpdate(params);
        HttpApiService.getInstance().toSubscribe(observable, observer);
    }
}
