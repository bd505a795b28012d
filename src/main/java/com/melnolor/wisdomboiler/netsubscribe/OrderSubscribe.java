/*
 * Wraps the order requests: adding, deleting, updating, fetching progress and querying. Each
 * static method fills a fresh map from its arguments, gets the Observable from the matching
 * getApiService() method, and passes it with the caller's observer to toSubscribe on the
 * HttpApiService singleton. The add call carries the full order, including a PatrolId and the
 * service and equipment type ids. The delete, update and progress calls send only a PhoneNumber
 * entry. The query call combines OrderId, UserId and State filters with paging.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * No fields; every method is static and independent of the others.
 */
public class OrderSubscribe {
    /**
     * 添加订单表
     *
     * @param UserId
     * @param PatrolId
     * @param UserPhone
     * @param ServiceTypeId
     * @param EquipmentTypeId
     * @param Content
     * @param Picture
     * @param State
     * @param OrderType
     * @param Remarks
     * @param subscriber
     */
    public static void getAddOrder(Integer UserId,
                                   String PatrolId,
                                   String UserPhone,
                                   Integer ServiceTypeId,
                                   String EquipmentTypeId,
                                   String Content,
                                   String Picture,
                                   Integer State,
                                   Integer OrderType,
                                   String Remarks,
                                   DisposableObserver<HttpResponse> subscriber) {
        // Ten entries, one per parameter. EquipmentTypeId is a String while ServiceTypeId is an
        // Integer, so callers must pass them in those types, and Picture is sent as a single
        // String.
        Map<String, Object> map = new HashMap<>();
        map.put("UserId", UserId);
        map.put("PatrolId", PatrolId);
        map.put("UserPhone", UserPhone);
        map.put("ServiceTypeId", ServiceTypeId);
        map.put("EquipmentTypeId", EquipmentTypeId);
        map.put("Content", Content);
        map.put("Picture", Picture);
        map.put("State", State);
        map.put("OrderType", OrderType);
        map.put("Remarks", Remarks);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().addOrder(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }

    /**
     * 删除订单表
     *
     * @param PhoneNumber
     * @param subscriber
     */
    public static void getDelOrder(String PhoneNumber,
                                   DisposableObserver<HttpResponse> subscriber) {
        // Only PhoneNumber is sent; no order id is part of this request.
        Map<String, Object> map = new HashMap<>();
        map.put("PhoneNumber", PhoneNumber);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().delOrder(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }

    /**
     * 修改订单表
     *
     * @param PhoneNumber
     * @param subscriber
     */
    public static void getUpdOrder(String PhoneNumber,
                                   DisposableObserver<HttpResponse> subscriber) {
        // Same payload as getDelOrder, sent to updOrder instead, with no new field values
        // included.
        Map<String, Object> map = new HashMap<>();
        map.put("PhoneNumber", PhoneNumber);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().updOrder(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }

    /**
     * 获取订单进度
     */
    public static void getUpdOrderState(String PhoneNumber,
                                        DisposableObserver<HttpResponse> subscriber) {
        // Sends the single PhoneNumber entry through updOrderState; what comes back is decided by
        // that service method.
        Map<String, Object> map = new HashMap<>();
        map.put("PhoneNumber", PhoneNumber);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().updOrderState(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }

    /**
     * 查询订单表
     *
     * @param OrderId
     * @param UserId
     * @param PageNum
     * @param CurrentPage
     * @param State
     * @param subscriber
     */
    public static void getFindOrder(Integer OrderId,
                                    Integer UserId,
                                    Integer PageNum,
                                    Integer CurrentPage,
                                    Integer State,
                                    DisposableObserver<HttpResponse> subscriber) {
        // PageNum and CurrentPage are both boxed Integers placed side by side, so swapping them
        // still compiles. State filters the orders alongside OrderId and UserId.
        Map<String, Object> map = new HashMap<>();
        map.put("OrderId", OrderId);
        map.put("UserId", UserId);
        map.put("PageNum", PageNum);
        map.put("CurrentPage", CurrentPage);
        map.put("State", State);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().findOrder(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }
}
