/*
 * Queries and creates workshops. Both methods put their arguments into a map, get an Observable
 * from the shared API service and subscribe the caller's observer through toSubscribe. The query
 * sends only WorkShopThirdId. Creation sends fifteen string fields and no identifier for the
 * workshop itself.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class WorhSopSubcrbe {
    /**
     * 查询车间
     */
    public static void getFindWorhSopId(String workShopThirdId,DisposableObserver<HttpResponse>disposableObserver){
        Map<String,Object>params=new HashMap<>();
        // The key is spelled WorkShopThirdId with a capital S, unlike the lower-camel parameter;
        // the API method receives the key string, not the parameter name.
        params.put("WorkShopThirdId",workShopThirdId);
        Observable findWorkshop = HttpApiService.getInstance().getApiService().findWorhSopId(params);
        HttpApiService.getInstance().toSubscribe(findWorkshop,disposableObserver);
    }

    /*
    * 添加车间
    * */
    public static void getAddWorkshop (String CompanyId , String WorkshopName, String Province ,String City, String CityName,
                                       String County, String CountyName, String WorkshopAddress, String Contacts, String ContactsNumber,
                                       String Remarks, String MailBox, String Longitude, String Latitude, String CreatedDate ,DisposableObserver<HttpResponse> disposableObserver){
        // Every argument is a String, including CompanyId, which UserSubscribe passes as Integer.
        // Callers must pass Longitude before Latitude, even though the puts below add Latitude
        // first; HashMap keeps no insertion order in any case.
        Map<String,Object> params = new HashMap<>();
        params.put("CompanyId",CompanyId );
        params.put("WorkshopName",WorkshopName );
        params.put("Province",Province );
        params.put("City",City );
        params.put("CityName",CityName );
        params.put("County",County );
        params.put("CountyName",CountyName );
        params.put("WorkshopAddress",WorkshopAddress );
        params.put("Contacts",Contacts );
        params.put("ContactsNumber",ContactsNumber );
        params.put("Remarks",Remarks );
        params.put("MailBox",MailBox );
        params.put("Latitude",Latitude);
        params.put("Longitude",Longitude);
        params.put("CreatedDate",CreatedDate );

        Observable addWorkshop = HttpApiService.getInstance().getApiService().addWorkshop(params);

        HttpApiService.getInstance().toSubscribe(addWorkshop,disposableObserver);
    }
}
