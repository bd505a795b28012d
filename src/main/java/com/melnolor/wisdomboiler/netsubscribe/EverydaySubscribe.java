/*
 * Queries everyday entries by putting the id, text, type and paging arguments into a map, posting
 * it through findEveryday, and handing the Observable with the caller's observer to toSubscribe.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class EverydaySubscribe {
    public static void getFindEveryday(Integer EverydayId, String EverydayText,
                                      Integer EverydayType, Integer PageNum, Integer CurrentPage,
                                      DisposableObserver<HttpResponse> observer) {
        Map<String, Object> params = new HashMap();
        params.put("EverydayId", EverydayId);
        params.put("EverydayText", EverydayText);
        params.put("EverydayType", EverydayType);
        // PageNum and CurrentPage are Integers and may be null. HashMap stores null values, so
        // both keys are present either way.
        params.put("PageNum", PageNum);
        params.put("CurrentPage", CurrentPage);
        Observable<HttpResponse> observable = HttpApiService.getInstance().getApiService().findEveryday(params);
        HttpApiService.getInstance().toSubscribe(observable, observer);
    }

}
