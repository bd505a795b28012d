/*
 * Holds one token string from the server reply; with no setter, the field is filled by a
 * deserializer writing it directly.
 */
package com.melnolor.wisdomboiler.bean;

/**
 * 视频监控 token（api/findToken.action 返回的一行）
 */
public class AccessToken {
    private String AccessToken;

    public String getAccessToken() {
        return AccessToken;
    }
}
