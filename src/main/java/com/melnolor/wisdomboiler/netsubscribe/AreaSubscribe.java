/*
 * Wraps the four area lookups. Each method puts the same three keys (Id, ParentId and Name) into a
 * fresh map, gets the Observable from the shared ApiService, and passes it with the caller's
 * observer to toSubscribe. HashMap allows null values, so a null argument is stored under its key
 * rather than left out.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class AreaSubscribe {
    public static void getFindProvince(String Id, String ParentId, String Name, DisposableObserver<HttpResponse> observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", Id);
        params.put("ParentId", ParentId);
        params.put("Name", Name);
        Observable<HttpResponse> observable = HttpApiService.getInstance().getApiService().findProvince(params);
        HttpApiService.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Posts to area/findCitys.action through findCitys, not findCity.
     */
    public static void getFindCity(String Id, String ParentId, String Name, DisposableObserver<HttpResponse> observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", Id);
        params.put("ParentId", ParentId);
        params.put("Name", Name);
        Observable<HttpResponse> observable = HttpApiService.getInstance().getApiService().findCitys(params);
        HttpApiService.getInstance().toSubscribe(observable, observer);
    }
    /**
     * Posts to area/findProvince.action, whereas getFindProvince posts to area/find.action.
     */
    public static void getFindProvinces(String Id, String ParentId, String Name, DisposableObserver<HttpResponse> observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", Id);
        params.put("ParentId", ParentId);
        params.put("Name", Name);
        Observable<HttpResponse> observable = HttpApiService.getInstance().getApiService().findProvinces(params);
        HttpApiService.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Posts to area/findCity.action through findCity, the opposite of what getFindCity calls.
     */
    public static void getFindCitys(String Id, String ParentId, String Name, DisposableObserver<HttpResponse> observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", Id);
        params.put("ParentId", ParentId);
        params.put("Name", Name);
        Observable<HttpResponse> observable = HttpApiService.getInstance().getApiService().findCity(params);
        HttpApiService.getInstance().toSubscribe(observable, observer);
    }
}
