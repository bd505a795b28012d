/*
 * Queries communic records by building a key map, posting it through findCommunic, and delivering
 * the result to the caller's observer.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class CommunicSubscribe {
    public static void getFindCommunic(Integer communicId, String workshopId, String communicName,
                                       String thirdId, Integer pageNum, Integer currentPage, DisposableObserver<HttpResponse> observer) {
        Map<String, Object> params = new HashMap();
        params.put("CommunicId", communicId);
        params.put("CommunicName", communicName);
        params.put("WorkshopId", workshopId);
        params.put("ThirdId", thirdId);
        // The paging keys here are lowercase pageNum and currentPage, unlike the PageNum and
        // CurrentPage spelling used by the other query builders. The server receives exactly these
        // strings.
        params.put("pageNum", pageNum);
        params.put("currentPage", currentPage);

        Observable<HttpResponse> observable = HttpApiService.getInstance().getApiService().findCommunic(params);
        HttpApiService.getInstance().toSubscribe(observable, observer);
    }

}
