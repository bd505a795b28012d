/*
 * Builds request parameter maps for sign-in operations and hands each one to the shared
 * HttpApiService. Every method fills a HashMap, asks the singleton's API service for an
 * Observable, then passes it with the caller's DisposableObserver to toSubscribe. No state is kept
 * between calls, and results reach the caller only through that observer.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/*
*  签到相关
* */
public class SinginSubscribe {

    // 添加签到
    public static void getAddSignin(Integer UserId , String SigninTime , String Longitude , String Latitude , String Remarks ,DisposableObserver<HttpResponse> disposableObserver){
        // Null arguments are still stored, because HashMap accepts null values, so the key is
        // present with a null value.
        Map<String,Object> params = new HashMap<>();
        params.put("UserId",UserId);
        params.put("SigninTime",SigninTime);
        params.put("Longitude",Longitude);
        params.put("Latitude",Latitude );
        params.put("Remarks",Remarks );

        // The Observable is raw, so the compiler does not check that its items match the
        // observer's HttpResponse type.
        Observable addSignin = HttpApiService.getInstance().getApiService().addSignin(params);
        HttpApiService.getInstance().toSubscribe(addSignin,disposableObserver);
    }

    // 查询签到
    public static void getFindSignin(String SigninId ,Integer UserId , String UserName, Integer PageNum , Integer CurrentPage,String SigninTime,DisposableObserver<HttpResponse>disposableObserver){
        // PageNum comes before CurrentPage here, and both are Integer, so swapping them at a call
        // site compiles without error.
        Map<String,Object> params = new HashMap<>();
        params.put("SigninId",SigninId);
        params.put("UserId",UserId);
        params.put("UserName",UserName);
        params.put("PageNum",PageNum );
        params.put("CurrentPage",CurrentPage );
        params.put("SigninTime",SigninTime);

        Observable findSignin = HttpApiService.getInstance().getApiService().findSignin(params);

        HttpApiService.getInstance().toSubscribe(findSignin,disposableObserver);
    }

    // 更新签退
    public static void getUpdSignback ( String SigninId  , String SignbackTime , String SignbackLng , String SignbackLat ,DisposableObserver<HttpResponse>disposableObserver ){
        // Sign-back is keyed by the SigninId string, the same key name that getFindSignin sends.
        Map<String,Object> params = new HashMap<>();
        params.put("SigninId",SigninId );
        params.put("SignbackTime",SignbackTime );
        params.put("SignbackLng",SignbackLng );
        params.put("SignbackLat",SignbackLat );

        Observable updSignback = HttpApiService.getInstance().getApiService().updSignback(params);

        HttpApiService.getInstance().toSubscribe(updSignback,disposableObserver);
    }

    // 增加签到积分数
    public static void getAddSigninInteger  (Integer UserId , Integer JiFen ,DisposableObserver<HttpResponse>disposableObserver ){
        // Only the user id and the JiFen amount are sent, both as Integer values.
        Map<String,Object> params = new HashMap<>();
        params.put("UserId",UserId );
        params.put("JiFen",JiFen );

        Observable addSigninInteger = HttpApiService.getInstance().getApiService().addSigninInteger(params);

        HttpApiService.getInstance().toSubscribe(addSigninInteger,disposableObserver);

    }
}
