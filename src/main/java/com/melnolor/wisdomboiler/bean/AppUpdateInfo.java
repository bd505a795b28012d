/*
 * Read-only holder for update details. All five fields are strings, including VersionCode, so any
 * numeric version comparison must parse it first.
 */
package com.melnolor.wisdomboiler.bean;

/**
 * 版本更新信息（api/appUpdate.action）
 */
public class AppUpdateInfo {
    private String AppName;
    private String UpdateMessage;
    private String UpdateUrl;
    private String VersionCode;
    private String VersionName;

    public String getAppName() {
        return AppName;
    }

    public String getUpdateMessage() {
        return UpdateMessage;
    }

    public String getUpdateUrl() {
        return UpdateUrl;
    }

    public String getVersionCode() {
        return VersionCode;
    }

    public String getVersionName() {
        return VersionName;
    }
}
