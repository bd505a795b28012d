/*
 * Builds request maps for expert lookups and for sending a JiFen value, then hands each map to the
 * shared HttpApiService singleton. Every static method follows the same steps: it fills a new
 * HashMap with its arguments, using keys spelled exactly like the parameters. It then gets the
 * Observable from the matching getApiService() method and passes it, with the caller's
 * DisposableObserver, to toSubscribe. No state is kept between calls, each request gets its own
 * map, and the outcome reaches the caller only through the observer.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 : 专家列表api
 */
public class ExpertSubscribe {
    /**
     * 获取专家信息
     */
    public static void getFindExpert(Integer ExpertId,
                                     String ExpertName,
                                     Integer ExpertType,
                                     String Name,
                                     Integer Type,
                                     Integer PageNum,
                                     Integer CurrentPage,
                                     DisposableObserver<HttpResponse> subscriber) {
        // Keys are case-sensitive strings that must match what findExpert expects. A HashMap
        // accepts null values, so a filter passed as null is still stored under its key rather
        // than left out.
        Map<String, Object> params = new HashMap<>();
        params.put("ExpertId", ExpertId);
        params.put("ExpertName", ExpertName);
        params.put("ExpertType", ExpertType);
        params.put("Name", Name);
        params.put("Type", Type);
        params.put("PageNum", PageNum);
        params.put("CurrentPage", CurrentPage);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().findExpert(params);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }

    /**
     * 查询专家个人信息
     */
    public static void getFind(Integer ExpertId,
                               String ExpertName,
                               Integer ExpertType,
                               String Name,
                               String Names,
                               Integer Type,
                               Integer PageNum,
                               Integer CurrentPage,
                               DisposableObserver<HttpResponse> subscriber) {
        // Uses the same keys as getFindExpert plus Names. The map goes through find instead of
        // findExpert, so the two calls differ only in that extra key and the service method used.
        Map<String, Object> params = new HashMap<>();
        params.put("ExpertId", ExpertId);
        params.put("ExpertName", ExpertName);
        params.put("ExpertType", ExpertType);
        params.put("Name", Name);
        params.put("Names", Names);
        params.put("Type", Type);
        params.put("PageNum", PageNum);
        params.put("CurrentPage", CurrentPage);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().find(params);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }

    /**
     * Sends the user id, the expert id and a JiFen value through updExpertBranch. All three are
     * boxed Integers, so a caller can pass null, and the HashMap keeps that as a key with a null
     * value.
     */
    public static void getUpdExpertBranch(Integer UserId,
                                          Integer ExpertId,
                                          Integer JiFen,
                                          DisposableObserver<HttpResponse> subscriber) {
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", UserId);
        params.put("ExpertId", ExpertId);
        params.put("JiFen", JiFen);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().updExpertBranch(params);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }
}
