/*
 * Builds the company search and company creation requests. Each method copies its arguments into a
 * map under capitalized keys, gets the Observable from the shared ApiService, and passes it with
 * the caller's observer to toSubscribe.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class CompanySubscribe {
    /**
     * Province and City are Integers here but Strings in getAddCompany, and PageNum and
     * CurrentPage are Strings. The value types in the body therefore differ between the two calls
     * for the same key names.
     */
    public static void getFindCompany(Integer Province, String CompanyId, Integer City,
                                       String CompanyName,String ThirdId,String PageNum, String CurrentPage,
                                      DisposableObserver<HttpResponse> observer) {
        Map<String, Object> params = new HashMap();
        params.put("Province", Province);
        params.put("City", City);
        params.put("CompanyId", CompanyId);
        params.put("CompanyName", CompanyName);
        params.put("ThirdId", ThirdId);
        params.put("PageNum", PageNum);
        params.put("CurrentPage", CurrentPage);

        Observable<HttpResponse> observable = HttpApiService.getInstance().getApiService().findCompany(params);
        HttpApiService.getInstance().toSubscribe(observable, observer);
    }
    public static void getAddCompany(String CompanyName, String Phone, Integer Difference,
                                     String Initials,Integer CompanyLevel,String TypeId,
                                     String Province,String ProvinceName,String City,
                                     String CityName,String County,String CountyName,
                                     String Remarks,String CreatedDate,String CompanyAddress,
                                     DisposableObserver<HttpResponse> observer) {
        // There are fifteen keys, one per argument. Null arguments are kept as null values rather
        // than removed from the map.
        Map<String, Object> params = new HashMap();
        params.put("CompanyName", CompanyName);
        params.put("Phone", Phone);
        params.put("Difference", Difference);
        params.put("Initials", Initials);
        params.put("CompanyLevel", CompanyLevel);
        params.put("TypeId", TypeId);
        params.put("Province", Province);
        params.put("ProvinceName", ProvinceName);
        params.put("City", City);
        params.put("CityName", CityName);
        params.put("County", County);
        params.put("CountyName", CountyName);
        params.put("Remarks", Remarks);
        // CreatedDate is passed through as the caller's string. No date is generated or formatted
        // here.
        params.put("CreatedDate", CreatedDate);
        params.put("CompanyAddress", CompanyAddress);
        Observable<HttpResponse> observable = HttpApiService.getInstance().getApiService().addCompany(params);
        HttpApiService.getInstance().toSubscribe(observable, observer);
    }

}
