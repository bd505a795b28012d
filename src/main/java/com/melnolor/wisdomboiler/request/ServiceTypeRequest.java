package com.melnolor.wisdomboiler.request;

/**
 * 服务类型（serviceType/findServiceType.action）
 */
public class ServiceTypeRequest {
    private String Name;

    public String getName() {
        return Name;
    }
}
