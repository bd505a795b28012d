/*
 * Requests a token by subscribing the caller's observer to the API service's findToken Observable,
 * sending no parameters.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;

public class TokenSubscribe {

    public static void getFindToken(DisposableObserver<HttpResponse>disposableObserver){
        // An empty map is still passed because findToken takes a parameter map.
        HashMap<String,Object>params=new HashMap<>();
        Observable findToken = HttpApiService.getInstance().getApiService().findToken(params);
        HttpApiService.getInstance().toSubscribe(findToken,disposableObserver);
    }
}
