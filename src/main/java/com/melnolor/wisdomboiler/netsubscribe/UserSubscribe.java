/*
 * Looks up users by packing eight filter and paging values into a map, getting findUser's
 * Observable from the shared API service and handing it with the caller's observer to toSubscribe.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/*
* 用户信息相关
* */
public class UserSubscribe {

    // 查询用户信息
    public static void getFindUser (Integer UserId , String UserName, String Telephone , Integer UserType, Integer CompanyId,
                                    Integer Difference , Integer CurrentPage ,Integer PageNum, DisposableObserver<HttpResponse> disposableObserver){
        // Most of the long positional list is Integer, so mixing up UserType, CompanyId,
        // Difference, CurrentPage or PageNum still compiles; CurrentPage comes before PageNum
        // here.
        Map<String,Object> params = new HashMap<>();
        params.put("UserId",UserId );
        params.put("UserName",UserName );
        params.put("Telephone",Telephone );
        params.put("UserType",UserType );
        params.put("CompanyId",CompanyId );
        params.put("Difference",Difference );
        params.put("CurrentPage",CurrentPage );
        params.put("PageNum",PageNum );

        Observable findUser = HttpApiService.getInstance().getApiService().findUser(params);

        HttpApiService.getInstance().toSubscribe(findUser,disposableObserver);
    }
}
