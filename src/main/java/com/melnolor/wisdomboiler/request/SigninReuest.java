/*
 * Holds one sign-in record as plain fields with accessors: who signed in, when and where, plus a
 * second time and coordinate pair for signing back. Coordinates and times are Strings, and nothing
 * here parses them.
 */
package com.melnolor.wisdomboiler.request;

public class SigninReuest {


    /**
     * "UserId": 0,
     "UserName": "string",
     "Remarks": "string",
     "SigninId": "string",
     "SigninTime": "string",
     "Latitude": "string",
     "SignbackTime": "string",
     "SignbackLng": "string",
     "SignbackLat": "string",
     "Longitude": "string"
     */

    private int UserId;
    private String UserName;
    private String Remarks;
    private String SigninId;
    private String SigninTime;
    /**
     * Latitude and Longitude hold the sign-in position, and SignbackLat and SignbackLng hold a
     * separate sign-back position; setting one pair never changes the other.
     */
    private String Latitude;
    private String SignbackTime;
    private String SignbackLng;
    private String SignbackLat;
    private String Longitude;
    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getSigninId() {
        return SigninId;
    }

    public void setSigninId(String signinId) {
        SigninId = signinId;
    }

    public String getSigninTime() {
        return SigninTime;
    }

    public void setSigninTime(String signinTime) {
        SigninTime = signinTime;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getSignbackTime() {
        return SignbackTime;
    }

    /**
     * SignbackTime is independent of SigninTime, and nothing here checks that it comes later or
     * that both are set.
     */
    public void setSignbackTime(String signbackTime) {
        SignbackTime = signbackTime;
    }

    public String getSignbackLng() {
        return SignbackLng;
    }

    public void setSignbackLng(String signbackLng) {
        SignbackLng = signbackLng;
    }

    public String getSignbackLat() {
        return SignbackLat;
    }

    public void setSignbackLat(String signbackLat) {
        SignbackLat = signbackLat;
    }
}
