/*
 * Submits an evaluation by mapping six arguments to capitalized keys and posting them through
 * addEvaluate. The response is delivered to the caller's observer through toSubscribe.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class EvaluateSubscribe {
    public static void getAddEvaluate(Integer UserId, String Grade, Integer OrderId,
                                      String Title, String Content, String EvaluationTime,
                                      DisposableObserver<HttpResponse> observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", UserId);
        params.put("OrderId", OrderId);
        // Grade is passed as a String and EvaluationTime as the caller's own string. Neither is
        // checked or converted here.
        params.put("Grade", Grade);
        params.put("Title", Title);
        params.put("Content", Content);
        params.put("EvaluationTime", EvaluationTime);
        Observable<HttpResponse> observable = HttpApiService.getInstance().getApiService().addEvaluate(params);
        HttpApiService.getInstance().toSubscribe(observable, observer);
    }

}
