/*
 * Read-only service type pair; ServiceTypeId is a primitive int, so an absent id reads as 0.
 */
package com.melnolor.wisdomboiler.request;

/**
 * 服务类型（serviceType/findServiceType.action）
 */
public class ServiceTypeRequest {
    private int ServiceTypeId;
    private String Name;

    public int getServiceTypeId() {
        return ServiceTypeId;
    }

    public String getName() {
        return Name;
    }
}
