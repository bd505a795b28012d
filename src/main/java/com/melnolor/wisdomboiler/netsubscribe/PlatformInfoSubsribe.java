/*
 * Queries system messages: getFindPlatformInfo puts an info id, a CompanyThirdId, a State and two
 * paging values into a new map and subscribes the caller's observer to findPlatformInfo through
 * HttpApiService.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 : 系统消息api
 */
public class PlatformInfoSubsribe {
    /**
     * 查询信息表(系统消息)
     */
    public static void getFindPlatformInfo(Integer PlatformInfoId,
                                           String CompanyThirdId,
                                           Integer State,
                                           Integer CurrentPage,
                                           Integer PageNum,
                                           DisposableObserver<HttpResponse> subscriber) {
        // The parameters take CurrentPage before PageNum, the opposite of the other find methods
        // in this package. Both are Integers, so a caller copying the argument order from those
        // methods would swap them without a compile error.
        Map<String, Object> params = new HashMap<>();
        params.put("PlatformInfoId", PlatformInfoId);
        params.put("CompanyThirdId", CompanyThirdId);
        params.put("State", State);
        params.put("CurrentPage", CurrentPage);
        params.put("PageNum", PageNum);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().findPlatformInfo(params);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }
}
