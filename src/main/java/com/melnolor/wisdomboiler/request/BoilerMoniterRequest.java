/*
 * Holds the Id string of a pushed message; with no setter, a deserializer fills the field
 * directly.
 */
package com.melnolor.wisdomboiler.request;

/**
 * 锅炉监控推送消息（STOMP 队列的内容）
 */
public class BoilerMoniterRequest {
    private String Id;

    public String getId() {
        return Id;
    }
}
