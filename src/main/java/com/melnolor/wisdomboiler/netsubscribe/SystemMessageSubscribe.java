/*
 * Queries system messages by packing the filters and paging values into a map, getting
 * findSystemMessage's Observable from the shared API service, and subscribing the caller's
 * observer through toSubscribe.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/*
 * 系统消息
 * */
public class SystemMessageSubscribe {

    // 查询系统消息
    public static void getFindSystemMessage(Integer SystemId , Integer UserId,String SystemTime , String UserName , Integer State , Integer CurrentPage  ,Integer PageNum, DisposableObserver<HttpResponse>disposableObserver){
        // Unlike the sign-in and single-system queries, CurrentPage precedes PageNum in this
        // argument list, and since both are Integer a swap is not caught at compile time.
        Map<String,Object> params = new HashMap<>();

        params.put("SystemId",SystemId);
        params.put("UserId",UserId);
        params.put("SystemTime",SystemTime );
        params.put("UserName",UserName );
        params.put("State",State );
        params.put("CurrentPage",CurrentPage );
        params.put("PageNum",PageNum );

        Observable findSystemMessage = HttpApiService.getInstance().getApiService().findSystemMessage(params);

        HttpApiService.getInstance().toSubscribe(findSystemMessage,disposableObserver);
    }
}
