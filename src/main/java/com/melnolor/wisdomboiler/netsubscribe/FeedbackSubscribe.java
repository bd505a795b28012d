/*
 * Sends one feedback entry: getAddFeedback puts the user id, opinion text and remarks into a fresh
 * map, routes it through addFeedback and toSubscribe on the HttpApiService singleton, and the
 * reply goes to the given observer.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only a static helper and no fields, so calls from any screen share nothing but the
 * HttpApiService singleton.
 */
public class FeedbackSubscribe {
    /**
     * 添加反馈
     *
     * @param UserId
     * @param FeedbackOpinion
     * @param Remarks
     * @param subscriber
     */
    public static void getAddFeedback(Integer UserId,
                                      String FeedbackOpinion,
                                      String Remarks,
                                      DisposableObserver<HttpResponse> subscriber) {
        // Key names copy the parameter names exactly, capitals included, because this map is what
        // addFeedback receives.
        Map<String, Object> map = new HashMap<>();
        map.put("UserId", UserId);
        map.put("FeedbackOpinion", FeedbackOpinion);
        map.put("Remarks", Remarks);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().addFeedback(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }

}
