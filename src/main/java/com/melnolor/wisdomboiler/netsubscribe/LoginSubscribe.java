/*
 * Sends the account requests: registration, login, renaming, password reset by phone, checking
 * whether a phone number is registered, and changing the avatar. Each static method copies its
 * arguments into a new map under keys named after the parameters. It obtains the Observable from
 * the matching getApiService() method and passes it, with the caller's DisposableObserver, to
 * HttpApiService.toSubscribe. The phone number is keyed differently across calls: Telephone for
 * register and reset, PhoneNumber for verifying, so the key has to follow the method. Passwords
 * are put in as given, with no hashing or checking here.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 : 登录注册相关api
 */
public class LoginSubscribe {
    /**
     * 注册
     */
    public static void getRegister(String UserName,
                                   Integer UserType,
                                   Integer UserLevel,
                                   Integer Integral,
                                   Boolean Locking,
                                   String MemberCard,
                                   String Password,
                                   String Names,
                                   String Telephone,
                                   Integer ProvinceId,
                                   Integer CityId,
                                   String CompanyId,
                                   String Role,
                                   DisposableObserver<HttpResponse> subscriber) {
        // Thirteen entries, one per parameter. Locking is a Boolean and the ids and counters are
        // Integers, so each goes into the map as a boxed value, and a null for any of them is kept
        // as a null-valued key.
        Map<String, Object> params = new HashMap<>();
        params.put("UserName", UserName);
        params.put("UserType", UserType);
        params.put("UserLevel", UserLevel);
        params.put("Integral", Integral);
        params.put("Locking", Locking);
        params.put("MemberCard", MemberCard);
        params.put("Password", Password);
        params.put("Names", Names);
        params.put("Telephone", Telephone);
        params.put("ProvinceId", ProvinceId);
        params.put("CityId", CityId);
        params.put("CompanyId", CompanyId);
        params.put("Role", Role);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().register(params);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }

    /**
     * 登录
     */
    public static void getLogin(String LoginName,
                                String LoginPwd,
                                DisposableObserver<HttpResponse> subscriber) {
        // LoginName and LoginPwd are the same two keys that the InformationSubscribe calls send.
        Map<String, Object> map = new HashMap<>();
        map.put("LoginName", LoginName);
        map.put("LoginPwd", LoginPwd);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().login(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }

    /**
     * 修改用户名
     */
    public static void getUpdUserName(Integer UserId,
                                      String UserName,
                                      DisposableObserver<HttpResponse> subscriber) {
        // UserId picks the account and UserName is the new value; both go to updUserName.
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", UserId);
        params.put("UserName", UserName);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().updUserName(params);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }

    /**
     * 忘记密码，重新设置密码
     */
    public static void getReset(String Telephone,
                                String Password,
                                DisposableObserver<HttpResponse> subscriber) {
        // The account is identified by Telephone rather than a user id, with Password as the new
        // value. This is the only call in the class that sends a new password for an existing
        // account.
        Map<String, Object> params = new HashMap<>();
        params.put("Telephone", Telephone);
        params.put("Password", Password);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().reset(params);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }

    /**
     * 验证手机号码是否已经注册
     */
    public static void getVerifying(String PhoneNumber,
                                    DisposableObserver<HttpResponse> subscriber) {
        // Uses the key PhoneNumber, the same as SendSmsSubscribe.getSendSms, whereas getRegister
        // and getReset key the number as Telephone.
        Map<String, Object> params = new HashMap<>();
        params.put("PhoneNumber", PhoneNumber);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().verifying(params);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }

    /**
     * 更改用户头像
     */
    public static void getUpdUserImage(Integer UserId,
                                    String UserImage,
                                    DisposableObserver<HttpResponse> subscriber) {
        // UserImage is a String, so the caller must turn the image into a string before this call.
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", UserId);
        params.put("UserImage", UserImage);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().updUserImage(params);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }
}
