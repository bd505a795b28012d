/*
 * Holds one VIP record as plain fields with accessors and no validation: id, user name, phone,
 * numeric State, time and info text.
 */
package com.melnolor.wisdomboiler.request;

public class VipRequest {

    /**
     * "UserName": "string",
     * "VipId": 0,
     * "Phone": "string",
     * "State": 0,
     * "Time": "string",
     * "Info": "string"
     */
    private String UserName;
    private int VipId;
    /**
     * Phone and Time are Strings stored as given, and nothing here checks their format.
     */
    private String Phone;
    /**
     * State and VipId start at 0 until set.
     */
    private int State;
    private String Time;
    private String Info;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getVipId() {
        return VipId;
    }

    public void setVipId(int vipId) {
        VipId = vipId;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }
}
