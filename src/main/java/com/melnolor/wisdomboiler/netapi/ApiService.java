/*
 * Declares the HTTP routes the app calls as Retrofit methods. Every method sends its Map as the
 * @Body of a POST to the annotated path and returns an RxJava Observable of the shared
 * HttpResponse type. Retrofit builds the implementation from these annotations, so the interface
 * holds no logic or state. The netsubscribe classes fill the parameter maps, call the matching
 * method through HttpApiService, and pass the Observable with their observer to toSubscribe. The
 * returned Observable is cold, so nothing is sent until it is subscribed.
 */
package com.melnolor.wisdomboiler.netapi;

import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths without a leading slash are appended to the base URL's path, which Retrofit requires to
 * end with a slash. A path string is not checked at compile time, so a typo only shows up as a
 * server error at runtime.
 */
public interface ApiService {
    //注册
    @POST("api/register.action")
    Observable<HttpResponse> register(@Body Map<String, Object> params);
    /**
     * Retrofit does not inspect the map: key spelling, key case and value types are left to the
     * callers in netsubscribe and to the converter that serializes the body.
     */
    @POST("api/login.action")
    Observable<HttpResponse> login(@Body Map<String, Object> params);
    @POST("api/appUpdate.action")
    Observable<HttpResponse> appUpdate(@Body Map<String, Object> params);
    @POST("api/sendSms.action")
    Observable<HttpResponse> sendSms(@Body Map<String, Object> params);
    /**
     * Method name and route differ here: verifying posts to api/codeLogin.action.
     */
    @POST("api/codeLogin.action")
    Observable<HttpResponse> verifying(@Body Map<String, Object> params);
    /**
     * reset posts to the password route under the user/ prefix, not api/.
     */
    @POST("user/updUserPassword.action")
    Observable<HttpResponse> reset(@Body Map<String, Object> params);
    @POST("api/findToken.action")
    Observable<HttpResponse> findToken(@Body Map<String, Object> params);
    @POST("api/findUserList.action")
    Observable<HttpResponse> findUserList(@Body Map<String, Object> params);
    @POST("api/createGroup.action")
    Observable<HttpResponse> createGroup(@Body Map<String, Object> params);
    @POST("api/groupChat.action")
    Observable<HttpResponse> groupChat(@Body Map<String, Object> params);
    @POST("groupUser/findGroupUser.action")
    Observable<HttpResponse> findGroupUser(@Body Map<String, Object> params);


    /**
     * The question routes follow the add, del, find and upd pattern that most groups below use,
     * with one method per server action.
     */
    @POST("question/addQuestion.action")
    Observable<HttpResponse> addQuestion(@Body Map<String, Object> params);
    @POST("question/delQuestion.action")
    Observable<HttpResponse> delQuestion(@Body Map<String, Object> params);
    @POST("question/findQuestion.action")
    Observable<HttpResponse> findQuestion(@Body Map<String, Object> params);
    @POST("question/updQuestion.action")
    Observable<HttpResponse> updQuestion(@Body Map<String, Object> params);

    @POST("company/findCompany.action")
    Observable<HttpResponse> findCompany(@Body Map<String, Object> params);
    @POST("company/addCompany.action")
    Observable<HttpResponse> addCompany(@Body Map<String, Object> params);
    @POST("signin/findSignin.action")
    Observable<HttpResponse> findSignin(@Body Map<String, Object> params);
    @POST("signin/addSignin.action")
    Observable<HttpResponse> addSignin(@Body Map<String, Object> params);
    @POST("signin/addSigninInteger.action")
    Observable<HttpResponse> addSigninInteger(@Body Map<String, Object> params);
    @POST("signin/updSignback.action")
    Observable<HttpResponse> updSignback(@Body Map<String, Object> params);
    @POST("everyday/findEveryday.action")
    Observable<HttpResponse> findEveryday(@Body Map<String, Object> params);
    /**
     * The order methods have singular names but their routes say Orders, so search by the path
     * string when tracing a call to the server.
     */
    @POST("order/addOrders.action")
    Observable<HttpResponse> addOrder(@Body Map<String, Object> params);
    @POST("order/findOrders.action")
    Observable<HttpResponse> findOrder(@Body Map<String, Object> params);
    /**
     * updOrderState targets updOrdersState.action, which is a separate route from updOrder's
     * updOrders.action.
     */
    @POST("order/updOrdersState.action")
    Observable<HttpResponse> updOrderState(@Body Map<String, Object> params);
    @POST("order/updOrders.action")
    Observable<HttpResponse> updOrder(@Body Map<String, Object> params);
    @POST("order/delOrders.action")
    Observable<HttpResponse> delOrder(@Body Map<String, Object> params);

    /**
     * Method names and routes do not line up one to one here. findProvince posts to
     * area/find.action and findProvinces to area/findProvince.action, while findCity and findCitys
     * go to same-named routes. In AreaSubscribe, getFindCity calls findCitys and getFindCitys
     * calls findCity, so check the route when changing either side.
     */
    @POST("area/find.action")
    Observable<HttpResponse> findProvince(@Body Map<String, Object> params);
    @POST("area/findCity.action")
    Observable<HttpResponse> findCity(@Body Map<String, Object> params);
    @POST("area/findProvince.action")
    Observable<HttpResponse> findProvinces(@Body Map<String, Object> params);
    @POST("area/findCitys.action")
    Observable<HttpResponse> findCitys(@Body Map<String, Object> params);

    //用户头像
    @POST("user/updUserImage.action")
    Observable<HttpResponse> updUserImage(@Body Map<String, Object> params);
    //昵称
    @POST("user/updUserName.action")
    Observable<HttpResponse> updUserName(@Body Map<String, Object> params);
    /**
     * Called from BoilerSubscribe.getQueueId with a single lowercase shopId key.
     */
    @POST("boilerData/queueId.action")
    Observable<HttpResponse> queueId(@Body Map<String, Object> params);
    /**
     * A leading slash makes Retrofit resolve the path from the host root and drop any path in the
     * base URL, so this route spells out its boiler/ segment itself. addVip and findSystemMessage
     * work the same way.
     */
    @POST("/boiler/vip/findVip.action")
    Observable<HttpResponse> findVip(@Body Map<String, Object> params);
    @POST("/boiler/vip/addVip.action")
    Observable<HttpResponse> addVip(@Body Map<String, Object> params);
    @POST("information/findInformation.action")
    Observable<HttpResponse> findInformation(@Body Map<String, Object> params);
    @POST("information/updInformation.action")
    Observable<HttpResponse> updInformation(@Body Map<String, Object> params);
    @POST("information/delInformation.action")
    Observable<HttpResponse> delInformation(@Body Map<String, Object> params);
    @POST("information/addInformation.action")
    Observable<HttpResponse> addInformation(@Body Map<String, Object> params);
    /**
     * find is the expert query at expert/find.action and is distinct from findExpert at
     * expert/findExpert.action.
     */
    @POST("expert/find.action")
    Observable<HttpResponse> find(@Body Map<String, Object> params);
    @POST("expert/findExpert.action")
    Observable<HttpResponse> findExpert(@Body Map<String, Object> params);
    @POST("expert/updExpertBranch.action")
    Observable<HttpResponse> updExpertBranch(@Body Map<String, Object> params);
    @POST("communic/findCommunic.action")
    Observable<HttpResponse> findCommunic(@Body Map<String, Object> params);
    /**
     * These four equipment routes back getFindEquipment, getUpdEquipment, getAddEquipment and
     * getDelEquipment in EquipmentSubscribe.
     */
    @POST("equipment/findEquipment.action")
    Observable<HttpResponse> findEquipment(@Body Map<String, Object> params);//设备信息
    @POST("equipment/updEquipment.action")
    Observable<HttpResponse> updEquipment(@Body Map<String, Object> params);
    @POST("equipment/addEquipment.action")
    Observable<HttpResponse> addEquipment(@Body Map<String, Object> params);
    @POST("equipment/delEquipment.action")
    Observable<HttpResponse> delEquipment(@Body Map<String, Object> params);
    /**
     * Only find routes exist in this interface for equipment subtypes and types.
     * EquipmentSubtypeSubscribe and EquipmentTypeSubscribe call them.
     */
    @POST("equipmentSubtype/findEquipmentSubtype.action")
    Observable<HttpResponse> findEquipmentSubtype(@Body Map<String, Object> params);
    @POST("equipmentType/findEquipmentType.action")
    Observable<HttpResponse> findEquipmentType(@Body Map<String, Object> params);
    @POST("evaluate/addEvaluate.action")
    Observable<HttpResponse> addEvaluate(@Body Map<String, Object> params);
    @POST("feedback/addFeedback.action")
    Observable<HttpResponse> addFeedback(@Body Map<String, Object> params);
    /**
     * Handover has add, del, find and upd routes, plus updSuccession and addCreateRecord, each a
     * separate server action under handover/.
     */
    @POST("handover/addHandover.action")
    Observable<HttpResponse> addHandover(@Body Map<String, Object> params);
    @POST("handover/delHandover.action")
    Observable<HttpResponse> delHandover(@Body Map<String, Object> params);
    @POST("handover/findHandover.action")
    Observable<HttpResponse> findHandover(@Body Map<String, Object> params);
    @POST("handover/updHandover.action")
    Observable<HttpResponse> updHandover(@Body Map<String, Object> params);
    @POST("handover/updSuccession.action")
    Observable<HttpResponse> updSuccession(@Body Map<String, Object> params);
    @POST("handover/addCreateRecord.action")
    Observable<HttpResponse> addCreateRecord(@Body Map<String, Object> params);

    @POST("patrol/findPatrol.action")
    Observable<HttpResponse> findPatrol(@Body Map<String, Object> params);
    @POST("patrol/addPatrol.action")
    Observable<HttpResponse> addPatrol(@Body Map<String, Object> params);
    /**
     * The route prefix is patformInfo, which differs from the method name. The string has to match
     * the server route exactly.
     */
    @POST("patformInfo/findPlatformInfo.action")
    Observable<HttpResponse> findPlatformInfo(@Body Map<String, Object> params);
    @POST("serviceType/findServiceType.action")
    Observable<HttpResponse> findServiceType(@Body Map<String, Object> params);
    @POST("singlesystem/findSingleSystem.action")
    Observable<HttpResponse> findSingleSystem(@Body Map<String, Object> params);
    /**
     * This route also has a leading slash, so it resolves from the host root like the vip routes.
     */
    @POST("/boiler/systemMessage/findSystemMessage.action")
    Observable<HttpResponse> findSystemMessage(@Body Map<String, Object> params);//消息
    @POST("user/findUser.action")
    Observable<HttpResponse> findUser(@Body Map<String, Object> params);
    @POST("workshop/findWorkshop.action")
    Observable<HttpResponse> findWorkshop(@Body Map<String, Object> params);
    @POST("workshop/addWorkshop.action")
    Observable<HttpResponse> addWorkshop(@Body Map<String, Object> params);
    /**
     * findWorhSopId sits under the patrol/ prefix, not workshop/, even though it is declared next
     * to the workshop methods.
     */
    @POST("patrol/findWorhSopId.action")
    Observable<HttpResponse> findWorhSopId(@Body Map<String, Object> params);

}
