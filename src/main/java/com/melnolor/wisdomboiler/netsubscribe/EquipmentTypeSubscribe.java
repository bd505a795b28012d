/*
 * Queries equipment types: the five filter and paging arguments become map entries, the map goes
 * to findEquipmentType, and the Observable is handed with the caller's observer to toSubscribe.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class EquipmentTypeSubscribe {
    public static void getFindEquipmentType(String EquipmentTypeId, String ThirdId,
                                               String EquipmentTypeName, Integer PageNum, Integer CurrentPage, DisposableObserver<HttpResponse> observer) {
        Map<String, Object> params = new HashMap();
        // EquipmentTypeId is a String here, the same type used for the EquipmentTypeId key that
        // EquipmentSubtypeSubscribe sends.
        params.put("EquipmentTypeId", EquipmentTypeId);
        params.put("ThirdId", ThirdId);
        params.put("EquipmentTypeName", EquipmentTypeName);
        params.put("PageNum", PageNum);
        params.put("CurrentPage", CurrentPage);
        Observable<HttpResponse> observable = HttpApiService.getInstance().getApiService().findEquipmentType(params);
        HttpApiService.getInstance().toSubscribe(observable, observer);
    }

}
