/*
 * Builds the workshop query and the queue-id request. Each one puts its arguments in a map, posts
 * it through the shared ApiService, and subscribes the caller's observer.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述 车间
 */

public class BoilerSubscribe {
    public static void getFindWorkshop(String companyId, Integer workshopId, String WorkshopName,
                                       String CompanyName,String ThirdId, Integer PageNum, Integer CurrentPage, DisposableObserver<HttpResponse> observer) {
        // Keys are case-sensitive. Here they use leading capitals, while getQueueId sends a
        // lowercase shopId. The order of the puts does not set the order of keys in the body,
        // because HashMap iterates by hash.
        Map<String, Object> params = new HashMap();
        params.put("WorkshopId", workshopId);
        params.put("WorkshopName", WorkshopName);
        params.put("CompanyName", CompanyName);
        params.put("PageNum", PageNum);
        params.put("CurrentPage", CurrentPage);
        // The companyId parameter is sent under CompanyId. It is a String while workshopId is an
        // Integer, and each value keeps its own type in the map.
        params.put("CompanyId", companyId);
        params.put("ThirdId", ThirdId);

        Observable<HttpResponse> observable = HttpApiService.getInstance().getApiService().findWorkshop(params);
        HttpApiService.getInstance().toSubscribe(observable, observer);
    }
    public static void getQueueId(String shopId, DisposableObserver<HttpResponse> observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        Observable<HttpResponse> observable = HttpApiService.getInstance().getApiService().queueId(params);
        HttpApiService.getInstance().toSubscribe(observable, observer);
    }

}
