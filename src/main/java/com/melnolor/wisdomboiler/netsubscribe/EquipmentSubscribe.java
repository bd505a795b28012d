/*
 * Builds the equipment add, find, update and delete requests. Each method maps its arguments to
 * capitalized keys in a fresh HashMap, calls the matching ApiService route, and hands the
 * Observable with the caller's observer to toSubscribe. No state is kept between calls, so the
 * methods can be called in any order.
 */
package com.melnolor.wisdomboiler.netsubscribe;

import com.melnolor.wisdomboiler.netutils.HttpApiService;
import com.melnolor.wisdomboiler.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class EquipmentSubscribe {
    /**
     * The add call sends no EquipmentId key. It is the only equipment call in this class that
     * sends CreatedDate.
     */
    public static void getAddEquipment(String workshopId, String equipmentName, String equipmentType,
                                       String equipmentType2, String manufacturer, String Model,
                                       String ProductionDate, String UseDate, Boolean Enable,
                                       String DesignLife, String Postal, String Remarks,String CreatedDate,
                                       String DataGroupName,
                                       DisposableObserver<HttpResponse> observer) {
        Map<String, Object> params = new HashMap();
        params.put("WorkshopId", workshopId);
        params.put("EquipmentName", equipmentName);
        // equipmentType2 is put before equipmentType, but HashMap keeps no insertion order, so the
        // order of the puts has no effect on the body.
        params.put("EquipmentType2", equipmentType2);
        params.put("EquipmentType", equipmentType);
        params.put("Manufacturer", manufacturer);
        params.put("Model", Model);
        params.put("ProductionDate", ProductionDate);
        params.put("UseDate", UseDate);
        // Enable is a Boolean object, so it can be null. A null is stored as a null value, not as
        // false.
        params.put("Enable", Enable);
        params.put("DesignLife", DesignLife);
        params.put("Postal", Postal);
        params.put("Remarks", Remarks);
        params.put("CreatedDate", CreatedDate);
        params.put("DataGroupName", DataGroupName);

        Observable<HttpResponse> observable = HttpApiService.getInstance().getApiService().addEquipment(params);
        HttpApiService.getInstance().toSubscribe(observable, observer);
    }
    /**
     * The PageNum and CurrentPage keys are filled from the lowercase pageNum and currentPage
     * parameters. The id, third id, name, workshop, type name and company name filters are sent as
     * given.
     */
    public static void getFindEquipment(Integer EquipmentId, String ThirdId, String EquipmentName,
                                        Integer pageNum, Integer currentPage,String WorkshopId,
                                        String EquipmentTypeName,String CompanyName,
                                        DisposableObserver<HttpResponse> observer) {
        Map<String, Object> params = new HashMap();
        params.put("EquipmentId", EquipmentId);
        params.put("ThirdId", ThirdId);
        params.put("EquipmentName", EquipmentName);
        params.put("PageNum", pageNum);
        params.put("CurrentPage", currentPage);
        params.put("WorkshopId", WorkshopId);
        params.put("EquipmentTypeName", EquipmentTypeName);
        params.put("CompanyName", CompanyName);
        Observable<HttpResponse> observable = HttpApiService.getInstance().getApiService().findEquipment(params);
        HttpApiService.getInstance().toSubscribe(observable, observer);
    }
    /**
     * Sends the same fields as getAddEquipment without CreatedDate, and adds EquipmentId.
     */
    public static void getUpdEquipment(Integer EquipmentId, String WorkshopId, String EquipmentName,
                                       String EquipmentType, String EquipmentType2, String Manufacturer,
                                       String Model, String ProductionDate, String UseDate,
                                       Boolean Enable, String DesignLife,String Postal,String Remarks,
                                       String DataGroupName, DisposableObserver<HttpResponse> observer) {
        Map<String, Object> params = new HashMap();
        params.put("EquipmentId", EquipmentId);
        params.put("WorkshopId", WorkshopId);
        params.put("EquipmentName", EquipmentName);
        params.put("EquipmentType2", EquipmentType2);
        params.put("EquipmentType", EquipmentType);
        params.put("Manufacturer", Manufacturer);
        params.put("Model", Model);
        params.put("ProductionDate", ProductionDate);
        params.put("UseDate", UseDate);
        params.put("Enable", Enable);
        params.put("DesignLife", DesignLife);
        params.put("Postal", Postal);
        params.put("Remarks", Remarks);
        params.put("DataGroupName", DataGroupName);

        Observable<HttpResponse> observable = HttpApiService.getInstance().getApiService().updEquipment(params);
        HttpApiService.getInstance().toSubscribe(observable, observer);
    }
    /**
     * Sends only the EquipmentId key. A null id is still put in the map and the request is still
     * made.
     */
    public static void getDelEquipment(Integer EquipmentId, DisposableObserver<HttpResponse> observer) {
        Map<String, Object> params = new HashMap();
        params.put("EquipmentId", EquipmentId);
        Observable<HttpResponse> observable = HttpApiService.getInstance().getApiService().delEquipment(params);
        HttpApiService.getInstance().toSubscribe(observable, observer);
    }

}
