/*
 * Provides add, delete, update and query requests for page information as four static methods
 * built the same way. Each one puts exactly two entries, LoginName and LoginPwd, into a new map.
 * It sends that map through the matching getApiService() method (addInformation, delInformation,
 * updInformation or findInformation), then hands the Observable and the caller's observer to
 * toSubscribe. The methods differ only in which service method they choose, and none takes a field
 * describing the information itself.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 : 页面信息api
 */
public class InformationSubscribe {
    /**
     * 添加信息
     */
    public static void getAddInformation(String LoginName,
                                         String LoginPwd,
                                         DisposableObserver<HttpResponse> subscriber) {
        // The credentials are the only payload. The map is new on each call, so nothing from an
        // earlier request carries over.
        Map<String, Object> map = new HashMap<>();
        map.put("LoginName", LoginName);
        map.put("LoginPwd", LoginPwd);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().addInformation(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }


    /**
     * 删除信息
     */
    public static void getDelInformation(String LoginName,
                                         String LoginPwd,
                                         DisposableObserver<HttpResponse> subscriber) {
        // Same two keys as the add call; only the choice of delInformation tells them apart.
        Map<String, Object> map = new HashMap<>();
        map.put("LoginName", LoginName);
        map.put("LoginPwd", LoginPwd);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().delInformation(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }


    /**
     * 更新信息
     */
    public static void getUpdInformation(String LoginName,
                                         String LoginPwd,
                                         DisposableObserver<HttpResponse> subscriber) {
        // Again only LoginName and LoginPwd are sent, so the caller passes in no updated values.
        Map<String, Object> map = new HashMap<>();
        map.put("LoginName", LoginName);
        map.put("LoginPwd", LoginPwd);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().updInformation(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }

    /**
     * 查询信息
     */
    public static void getFindInformation(String LoginName,
                                          String LoginPwd,
                                          DisposableObserver<HttpResponse> subscriber) {
        // Sends the same pair to findInformation. Unlike the find calls in the other subscribe
        // classes, no paging keys are included.
        Map<String, Object> map = new HashMap<>();
        map.put("LoginName", LoginName);
        map.put("LoginPwd", LoginPwd);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().findInformation(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }
}
