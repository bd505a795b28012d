/*
 * Event object that carries one type string, set through setType.
 */
package com.melnolor.wisdomboiler.photo.event;

/**
 * EventBus 事件：type "1" 表示删除了一张图片
 */
public class MyEvent {
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
