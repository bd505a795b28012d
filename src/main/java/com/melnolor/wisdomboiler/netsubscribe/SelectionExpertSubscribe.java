/*
 * Requests the user list: getFindUserList hands an empty map to findUserList and subscribes the
 * caller's observer with toSubscribe.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;

public class SelectionExpertSubscribe {
    /**
     * 查询用户
     */
    public static void getFindUserList(DisposableObserver<HttpResponse> subscriber) {
       // The map stays empty, so the request carries no filters or paging.
       HashMap<String,Object>map=new HashMap<>();
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().findUserList(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable,subscriber);
    }
}
