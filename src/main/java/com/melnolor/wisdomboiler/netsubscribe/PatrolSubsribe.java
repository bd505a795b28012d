/*
 * Builds the two offline inspection requests: adding an inspection record and querying records
 * page by page. Each static method copies its arguments into a new map and takes the Observable
 * from addPatrol or findPatrol on the HttpApiService singleton's API service. It then subscribes
 * the caller's observer with toSubscribe. Media are passed as Image and Video strings alongside
 * the boiler and auxiliary state texts.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 : 线下巡检api
 */
public class PatrolSubsribe {
    /**
     * 添加巡检表
     *
     * @param UserId
     * @param BoilerId
     * @param PatrolTime
     * @param BoilerState
     * @param AuxiliariesState
     * @param Image
     * @param Video
     * @param Remarks
     * @param subscriber
     */
    public static void getAddPatrol(Integer UserId,
                                    String BoilerId,
                                    String PatrolTime,
                                    String BoilerState,
                                    String AuxiliariesState,
                                    String Image,
                                    String Video,
                                    String Remarks,
                                    DisposableObserver<HttpResponse> subscriber) {
        // AuxiliariesState is put before BoilerState, the reverse of the parameter order. A
        // HashMap keeps no insertion order, so the order of these put calls has no effect on the
        // map.
        Map<String, Object> map = new HashMap<>();
        map.put("UserId", UserId);
        map.put("BoilerId", BoilerId);
        map.put("PatrolTime", PatrolTime);
        map.put("AuxiliariesState", AuxiliariesState);
        map.put("BoilerState", BoilerState);
        map.put("Image", Image);
        map.put("Video", Video);
        map.put("Remarks", Remarks);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().addPatrol(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }

    /**
     * 查询巡检
     *
     * @param PatrolId
     * @param UserId
     * @param UserName
     * @param PageNum
     * @param CurrentPage
     * @param subscriber
     */
    public static void getFindPatrol(String PatrolId,
                                     Integer UserId,
                                     String UserName,
                                     Integer PageNum,
                                     Integer CurrentPage,
                                     DisposableObserver<HttpResponse> subscriber) {
        // PatrolId is a String and UserId an Integer. UserName lets the query filter by name as
        // well as by id, with PageNum and CurrentPage for paging.
        Map<String, Object> map = new HashMap<>();
        map.put("PatrolId", PatrolId);
        map.put("UserId", UserId);
        map.put("UserName", UserName);
        map.put("PageNum", PageNum);
        map.put("CurrentPage", CurrentPage);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().findPatrol(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }
}
