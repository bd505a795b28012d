/*
 * Queries service categories in two ways, both through findServiceType on the HttpApiService
 * singleton's API service: once with an empty map and once with a single Code entry. In each, the
 * Observable and the caller's observer are handed to toSubscribe.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 : 服务类别表相关api
 */
public class ServiceTypeSubscribe {
    /**
     * 查询服务类别表
     */
    public static void getFindServiceType(DisposableObserver<HttpResponse> subscriber) {
        // The map is empty, so findServiceType is called without filters.
        HashMap<String,Object>map=new HashMap<>();
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().findServiceType(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable,subscriber);
    }

    /**
     * Sends Code through the same findServiceType call as getFindServiceType, so the two differ
     * only in that one key.
     */
    public static void getFindService(String Code,
                                      DisposableObserver<HttpResponse>subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("Code", Code);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().findServiceType(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }
}
