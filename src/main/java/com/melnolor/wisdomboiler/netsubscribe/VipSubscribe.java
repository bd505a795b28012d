/*
 * Adds and queries VIP reminders. Each method puts its arguments into a map, gets an Observable
 * from the API service and subscribes the caller's observer through toSubscribe.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/*
* VIP提醒相关
* */
public class VipSubscribe {
    //添加VIP提醒
    public static void getAddVip(String Phone , String UserName , DisposableObserver<HttpResponse> disposableObserver){
        // Phone uses the same key name as getFindVip, which sends only that key.
        Map<String,Object>params = new HashMap<>();
        params.put("Phone",Phone);
        params.put("UserName",UserName );

        Observable addVip = HttpApiService.getInstance().getApiService().addVip(params);

        HttpApiService.getInstance().toSubscribe(addVip,disposableObserver);
    }

    // 查询Vip提醒
    public static void getFindVip(String Phone , DisposableObserver<HttpResponse> disposableObserver){
        // A null Phone is still put, which leaves the key present with a null value.
        Map<String,Object>params = new HashMap<>();
        params.put("Phone",Phone);

        Observable findVip = HttpApiService.getInstance().getApiService().findVip(params);

        HttpApiService.getInstance().toSubscribe(findVip,disposableObserver);
    }
}
