/*
 * Alarm record that is Serializable so a list of them can travel as an Intent extra. Every field
 * is a String, long or Long, which keeps it serializable without extra work.
 */
package com.melnolor.wisdomboiler.bean;

import java.io.Serializable;

/**
 * 告警信息（监控页面 JS 回调的 JSON），列表作为 Intent extra 传递
 */
public class CallMessage implements Serializable {
    private String id;
    /**
     * time is a primitive and reads 0 when absent, while startTime is boxed and can be null, so
     * callers must null-check it before unboxing.
     */
    private long time;
    private Long startTime;
    private String name;
    private String description;
    private String confirmTime;
    private String confirmPersonId;
    private String confirmPerson;

    public String getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public String getConfirmPersonId() {
        return confirmPersonId;
    }

    public String getConfirmPerson() {
        return confirmPerson;
    }
}
