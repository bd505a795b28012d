/*
 * Builds the requests for shift handover records: adding a full record, creating a record with
 * only the outgoing shift's fields, filling in the incoming shift's fields, querying, deleting,
 * and an update call. Each static method copies its arguments into a fresh map keyed by the
 * parameter names. It then passes the Observable from the matching getApiService() method to
 * toSubscribe with the caller's observer. getAddCreateRecord and getUpdSuccession split
 * getAddHandover's fields in two. The first sends the Handover* fields plus WorkshopThirdId, and
 * the second picks a record by HandoverId and sends the Succession* fields.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields and every method is static, so nothing ties one call to another. Whoever calls
 * getUpdSuccession or getDelHandover must already have a HandoverId to pass.
 */
public class HandoverSubscribe {
    /**
     * 添加交接班表
     */
    public static void getAddHandover(Integer HandoverType,
                                      String HandoverDate,
                                      String HandoverTime,
                                      Integer HandoverUserId,
                                      String HandoverUserName,
                                      Integer SuccessionType,
                                      String SuccessionDate,
                                      String SuccessionTime,
                                      Integer SuccessionUserId,
                                      String SuccessionUserName,
                                      String BoilerState,
                                      String AuxiliariesState,
                                      String Remarks,
                                      DisposableObserver<HttpResponse> subscriber) {
        // Thirteen entries: the outgoing shift's type, date, time, user id and name, the same five
        // for the incoming shift, then the two state texts and remarks. Dates and times travel as
        // separate strings, so formatting them is up to the caller.
        Map<String, Object> params = new HashMap<>();
        params.put("HandoverType", HandoverType);
        params.put("HandoverDate", HandoverDate);
        params.put("HandoverTime", HandoverTime);
        params.put("HandoverUserId", HandoverUserId);
        params.put("HandoverUserName", HandoverUserName);
        params.put("SuccessionType", SuccessionType);
        params.put("SuccessionDate", SuccessionDate);
        params.put("SuccessionTime", SuccessionTime);
        params.put("SuccessionUserId", SuccessionUserId);
        params.put("SuccessionUserName", SuccessionUserName);
        params.put("BoilerState", BoilerState);
        params.put("AuxiliariesState", AuxiliariesState);
        params.put("Remarks", Remarks);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().addHandover(params);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }

    /**
     * 修改交接班表
     */
    public static void getUpdHandover(DisposableObserver<HttpResponse> subscriber) {
        // The map is created empty and nothing is added, so updHandover is called with no
        // parameters; the method takes only the observer.
        HashMap<String, Object> map = new HashMap<>();
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().updHandover(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }

    /**
     * 删除交接班表
     */
    public static void getDelHandover(String HandoverId,
                                      DisposableObserver<HttpResponse> subscriber) {
        // HandoverId is a String here, as in getUpdSuccession and getFindHandover, while the user
        // ids in this class are Integers.
        Map<String, Object> map = new HashMap<>();
        map.put("HandoverId", HandoverId);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().delHandover(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }

    /**
     * 查询交接班表
     */
    public static void getFindHandover(String HandoverId,
                                       Integer HandoverUserId,
                                       String HandoverUserName,
                                       Integer SuccessionUserId,
                                       String SuccessionUserName,
                                       String CreationTime,
                                       Integer PageNum,
                                       Integer CurrentPage,
                                       DisposableObserver<HttpResponse> subscriber) {
        // Every filter is put in even when null, with PageNum and CurrentPage alongside for
        // paging. In a HashMap, a null value still creates its key.
        Map<String, Object> map = new HashMap<>();
        map.put("HandoverId", HandoverId);
        map.put("HandoverUserId", HandoverUserId);
        map.put("HandoverUserName", HandoverUserName);
        map.put("SuccessionUserId", SuccessionUserId);
        map.put("SuccessionUserName", SuccessionUserName);
        map.put("CreationTime", CreationTime);
        map.put("PageNum", PageNum);
        map.put("CurrentPage", CurrentPage);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().findHandover(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }

    /**
     * 创建一条记录
     */
    public static void getAddCreateRecord(String WorkshopThirdId,
                                          Integer HandoverType,
                                          String HandoverDate,
                                          String HandoverTime,
                                          Integer HandoverUserId,
                                          String HandoverUserName,
                                          String BoilerState,
                                          String AuxiliariesState,
                                          String Remarks,
                                          DisposableObserver<HttpResponse> subscriber) {
        // Carries the outgoing shift's fields plus WorkshopThirdId but no Succession* keys. Those
        // are sent only by getUpdSuccession, or all together by getAddHandover.
        Map<String, Object> params = new HashMap<>();
        params.put("WorkshopThirdId", WorkshopThirdId);
        params.put("HandoverType", HandoverType);
        params.put("HandoverDate", HandoverDate);
        params.put("HandoverTime", HandoverTime);
        params.put("HandoverUserId", HandoverUserId);
        params.put("HandoverUserName", HandoverUserName);
        params.put("BoilerState", BoilerState);
        params.put("AuxiliariesState", AuxiliariesState);
        params.put("Remarks", Remarks);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().addCreateRecord(params);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }

    /**
     * 补充后班交接信息
     */
    public static void getUpdSuccession(String HandoverId,
                                        Integer SuccessionType,
                                        String SuccessionDate,
                                        String SuccessionTime,
                                        Integer SuccessionUserId,
                                        String SuccessionUserName,
                                        DisposableObserver<HttpResponse> subscriber) {
        // HandoverId selects the record. The five Succession* values are the same ones
        // getAddHandover sends in a single request.
        Map<String, Object> params = new HashMap<>();
        params.put("HandoverId", HandoverId);
        params.put("SuccessionType", SuccessionType);
        params.put("SuccessionDate", SuccessionDate);
        params.put("SuccessionTime", SuccessionTime);
        params.put("SuccessionUserId", SuccessionUserId);
        params.put("SuccessionUserName", SuccessionUserName);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().updSuccession(params);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }

}
