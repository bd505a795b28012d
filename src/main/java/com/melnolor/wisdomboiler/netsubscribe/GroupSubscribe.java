/*
 * Wraps three group requests: creating a group with a member list, opening a group chat, and
 * looking up group members. Each static method packs its arguments into a new map and subscribes
 * the caller's observer to the matching HttpApiService call. The create call is the only one whose
 * map holds a collection, the List of member strings, rather than plain values. Nothing is cached,
 * and the observer passed in receives the HttpResponse.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述 : 群组api
 */
public class GroupSubscribe {
    /**
     * 创建群
     */
    public static void getCreateGroup(String Id,
                                      String Name,
                                      List<String> Members,
                                      DisposableObserver<HttpResponse> subscriber) {
        // The Members list itself, not a copy, is put into the map as the single value under one
        // key.
        Map<String, Object> map = new HashMap<>();
        map.put("Id", Id);
        map.put("Name", Name);
        map.put("Members", Members);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().createGroup(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }

    /**
     * 群聊
     */

    public static void getGroupChat(String Id,
                                    String Name,
                                    DisposableObserver<HttpResponse> subscriber) {
        // The variable is typed HashMap here rather than Map, which changes nothing about the two
        // entries put into it.
        HashMap<String, Object> map = new HashMap<>();
        map.put("Id", Id);
        map.put("Name", Name);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().groupChat(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }

    /**
     * 查找群组成员
     */

    public static void getFindGroupUser(String GroupUserPhone,
                                        String GroupUserId,
                                        String GroupId,
                                        DisposableObserver<HttpResponse> subscriber) {
        // All three lookup keys hold strings, ids included, so callers pass ids as text. A null
        // for any of them is kept as a null-valued entry.
        Map<String, Object> map = new HashMap<>();
        map.put("GroupUserPhone", GroupUserPhone);
        map.put("GroupUserId", GroupUserId);
        map.put("GroupId", GroupId);
        Observable<HttpResponse> httpResponseObservable = HttpApiService.getInstance().getApiService().findGroupUser(map);
        HttpApiService.getInstance().toSubscribe(httpResponseObservable, subscriber);
    }
}
