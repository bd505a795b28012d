/*
 * Sends a single-system query: the filter and paging arguments go into a map, the API service's
 * findSingleSystem builds the Observable, and toSubscribe delivers its result to the caller's
 * observer.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/*
* 子系统信息相关
* */
public class SingleSystemSubscribe {

    // 查询子系统
    public static void getFindSingleSystem(Integer SingleSystemId , String ThirdId, String WorkshopId , String SingleSystemName , Integer PageNum , Integer CurrentPage ,DisposableObserver<HttpResponse> disposableObserver){
        // ThirdId and WorkshopId are Strings while SingleSystemId is an Integer, and the map keeps
        // whichever type is passed; PageNum precedes CurrentPage in this argument list.
        Map<String,Object> params = new HashMap<>();
        params.put("SingleSystemId",SingleSystemId );
        params.put("ThirdId",ThirdId );
        params.put("WorkshopId",WorkshopId );
        params.put("SingleSystemName",SingleSystemName );
        params.put("PageNum",PageNum );
        params.put("CurrentPage",CurrentPage );

        Observable findSingleSystem = HttpApiService.getInstance().getApiService().findSingleSystem(params);

        HttpApiService.getInstance().toSubscribe(findSingleSystem,disposableObserver);


    }
}
