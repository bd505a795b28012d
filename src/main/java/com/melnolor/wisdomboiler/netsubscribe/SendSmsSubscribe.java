/*
 * Requests a verification code for one phone number: the number goes under the key PhoneNumber in
 * a new map, the map is passed to sendSms, and the resulting Observable is subscribed to the
 * caller's observer.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 : 发送验证码相关api
 */
public class SendSmsSubscribe {
    /**
     * 发送验证码
     */
    public static void getSendSms(String PhoneNumber,
                                  DisposableObserver<HttpResponse> subscriber) {
        // Same PhoneNumber key as LoginSubscribe.getVerifying.
        Map<String, Object> params = new HashMap<>();
        params.put("PhoneNumber", PhoneNumber);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().sendSms(params);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }
}
