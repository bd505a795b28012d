/*
 * Queries equipment subtypes by copying the filter and paging arguments into a map, posting it
 * through findEquipmentSubtype, and passing the Observable with the caller's observer to
 * toSubscribe.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class EquipmentSubtypeSubscribe {
    public static void getFindEquipmentSubtype(Integer EquipmentSubtypeId, String ThirdId, String EquipmentTypeId,
                                               String EquipmentSubtypeName, Integer PageNum, Integer CurrentPage, DisposableObserver<HttpResponse> observer) {
        Map<String, Object> params = new HashMap();
        // EquipmentSubtypeId is an Integer while EquipmentTypeId is a String, and each value keeps
        // its own type in the map.
        params.put("EquipmentSubtypeId", EquipmentSubtypeId);
        params.put("ThirdId", ThirdId);
        params.put("EquipmentTypeId", EquipmentTypeId);
        params.put("EquipmentSubtypeName", EquipmentSubtypeName);
        params.put("PageNum", PageNum);
        params.put("CurrentPage", CurrentPage);
        Observable<HttpResponse> observable = HttpApiService.getInstance().getApiService().findEquipmentSubtype(params);
        HttpApiService.getInstance().toSubscribe(observable, observer);
    }

}
