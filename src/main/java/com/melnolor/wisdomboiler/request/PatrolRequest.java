/*
 * Holds one patrol record as plain mutable fields with getter and setter pairs and no logic, so
 * fields can be set in any order. Image and Video are stored as Strings. Telephone, WorkshopName
 * and Name are kept alongside the listed keys.
 */
package com.melnolor.wisdomboiler.request;

public class PatrolRequest {
    /**
     * "UserId": 0,
     "UserName": "string",
     "BoilerId": "string",
     "EquipmentName": "string",
     "PatrolId": "string",
     "Video": "string",
     "PatrolTime": "string",
     "Remarks": "string",
     "BoilerState": "string",
     "AuxiliariesState": "string",
     "Telephone": "string",
     "Image": "string"
     */
    private int UserId;
    private String UserName;
    /**
     * BoilerId and PatrolId are Strings, so these ids can hold any text and start as null.
     */
    private String BoilerId;
    private String PatrolId;
    private String EquipmentName;
    private String Image;
    private String Remarks;
    private String Video;
    private String PatrolTime;
    /**
     * AuxiliariesState and BoilerState are free text, and nothing here limits them to a fixed set
     * of values.
     */
    private String AuxiliariesState;
    private String BoilerState;
    private String Telephone;
    private String WorkshopName;
    private String Name;

    public String getName() {
        return Name;
    }

    /**
     * Setters assign without checks, so null or empty values pass through unchanged to whoever
     * calls the getter.
     */
    public void setName(String name) {
        Name = name;
    }

    public String getWorkshopName() {
        return WorkshopName;
    }

    public void setWorkshopName(String workshopName) {
        WorkshopName = workshopName;
    }

    public String getAuxiliariesState() {
        return AuxiliariesState;
    }

    public void setAuxiliariesState(String auxiliariesState) {
        AuxiliariesState = auxiliariesState;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getBoilerState() {
        return BoilerState;
    }

    public void setBoilerState(String boilerState) {
        BoilerState = boilerState;
    }

    public String getBoilerId() {
        return BoilerId;
    }

    public void setBoilerId(String boilerId) {
        BoilerId = boilerId;
    }

    public String getPatrolId() {
        return PatrolId;
    }

    public void setPatrolId(String patrolId) {
        PatrolId = patrolId;
    }

    public String getEquipmentName() {
        return EquipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        EquipmentName = equipmentName;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getVideo() {
        return Video;
    }

    public void setVideo(String video) {
        Video = video;
    }

    public String getPatrolTime() {
        return PatrolTime;
    }

    /**
     * PatrolTime is stored as given, with no parsing or time-zone handling in this class.
     */
    public void setPatrolTime(String patrolTime) {
        PatrolTime = patrolTime;
    }
}
