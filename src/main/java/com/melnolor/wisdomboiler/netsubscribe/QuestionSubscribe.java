/*
 * Sends the question requests: adding, deleting, updating and querying. Each static method builds
 * a new map of its arguments and routes it through addQuestion, delQuestion, updQuestion or
 * findQuestion on the HttpApiService singleton's API service, then subscribes the caller's
 * observer with toSubscribe. A question carries the asking user, an ExpertId, its SetUp and
 * ConsultationType codes, remarks, and media given as ImageUrl and VideoUrl strings. The query
 * filters by question, user or expert details and pages the result.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state; each request uses its own map.
 */
public class QuestionSubscribe {
    /**
     * 添加问题表
     */
    public static void getAddQuestion(Integer UserId,
                                      String Describes,
                                      Integer SetUp,
                                      Integer ExpertId,
                                      Integer ConsultationType,
                                      String Remarks,
                                      String ImageUrl,
                                      String VideoUrl,
                                      DisposableObserver<HttpResponse> subscriber) {
        // Eight entries, one per parameter. ExpertId is a boxed Integer, so a null stays in the
        // map as a null-valued entry rather than being dropped.
        Map<String, Object> map = new HashMap<>();
        map.put("UserId", UserId);
        map.put("Describes", Describes);
        map.put("SetUp", SetUp);
        map.put("ExpertId", ExpertId);
        map.put("ConsultationType", ConsultationType);
        map.put("Remarks", Remarks);
        map.put("ImageUrl", ImageUrl);
        map.put("VideoUrl", VideoUrl);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().addQuestion(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }

    /**
     * 删除问题表
     */
    public static void getDelQuestion(Integer QuestionId,
                                      DisposableObserver<HttpResponse> subscriber) {
        // QuestionId alone identifies the question to remove.
        Map<String, Object> map = new HashMap<>();
        map.put("QuestionId", QuestionId);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().delQuestion(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }

    /**
     * 修改问题表
     */
    public static void getUpdQuestion(Integer QuestionId,
                                      Integer UserId,
                                      String Describes,
                                      Integer SetUp,
                                      Integer ExpertId,
                                      Integer ConsultationType,
                                      String Remarks,
                                      String ImageUrl,
                                      String VideoUrl,
                                      DisposableObserver<HttpResponse> subscriber) {
        // QuestionId picks the question; the other fields are those that getAddQuestion sends.
        Map<String, Object> map = new HashMap<>();
        // Every field is put in even when null, so the map always holds nine keys; how a null is
        // read is up to updQuestion.
        map.put("QuestionId", QuestionId);
        map.put("UserId", UserId);
        map.put("Describes", Describes);
        map.put("SetUp", SetUp);
        map.put("ExpertId", ExpertId);
        map.put("ConsultationType", ConsultationType);
        map.put("Remarks", Remarks);
        map.put("ImageUrl", ImageUrl);
        map.put("VideoUrl", VideoUrl);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().updQuestion(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }

    /**
     * 查询问题表
     */
    public static void getFindQuestion(Integer QuestionId,
                                       Integer UserId,
                                       Integer ExpertId,
                                       String ExpertName,
                                       String ExpertPhone,
                                       Integer PageNum,
                                       Integer CurrentPage,
                                       DisposableObserver<HttpResponse> subscriber) {
        // Filters by question id, user id, expert id, expert name and expert phone. PageNum and
        // CurrentPage come last, in the same order as in the expert find calls.
        Map<String, Object> map = new HashMap<>();
        map.put("QuestionId", QuestionId);
        map.put("UserId", UserId);
        map.put("ExpertId", ExpertId);
        map.put("ExpertName", ExpertName);
        map.put("ExpertPhone", ExpertPhone);
        map.put("PageNum", PageNum);
        map.put("CurrentPage", CurrentPage);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().findQuestion(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }
}
