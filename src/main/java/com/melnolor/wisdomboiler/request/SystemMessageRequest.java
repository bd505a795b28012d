/*
 * Holds one system message as plain fields with getter and setter pairs and no logic: id, title,
 * content, time, the user it concerns and a numeric State.
 */
package com.melnolor.wisdomboiler.request;

public class SystemMessageRequest {

    /**
     * "SystemTime": "string",
     "SystemTitle": "string",
     "SystemId": 0,
     "UserName": "string",
     "SystemContent": "string",
     "UserId": 0,
     "State": 0
     */
    private String SystemTime;
    private String SystemTitle;
    private int SystemId;
    private String UserName;
    private String SystemContent;
    private int UserId;
    /**
     * State, SystemId and UserId start at 0, so an unset value cannot be told apart from an
     * explicit 0.
     */
    private int State;

    public String getSystemTime() {
        return SystemTime;
    }

    public void setSystemTime(String systemTime) {
        SystemTime = systemTime;
    }

    public String getSystemTitle() {
        return SystemTitle;
    }

    public void setSystemTitle(String systemTitle) {
        SystemTitle = systemTitle;
    }

    public int getSystemId() {
        return SystemId;
    }

    public void setSystemId(int systemId) {
        SystemId = systemId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getSystemContent() {
        return SystemContent;
    }

    public void setSystemContent(String systemContent) {
        SystemContent = systemContent;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getState() {
        return State;
    }

    /**
     * Any int is accepted, and this class does not define what each State value means.
     */
    public void setState(int state) {
        State = state;
    }
}
