/*
 * Mutable holder for one handover record. The handing-over side and the succession side each carry
 * a user id, user name, type, date and time; the record also holds two state texts, remarks, a
 * creation time, its own id and workshop details. Every field has a plain getter and setter that
 * stores the value unchanged.
 */
package com.melnolor.wisdomboiler.request;

public class HandoverRequest {
    /**
     * AuxiliariesState and BoilerState are free text; no set of allowed values is enforced here.
     */
    private String AuxiliariesState;
    private String BoilerState;
    private String CreationTime;
    /**
     * Each side keeps its date and time as separate strings, so a caller combining them must parse
     * both; no format is checked.
     */
    private String HandoverDate;
    /**
     * HandoverId is a String while the user ids are ints.
     */
    private String HandoverId;
    private String HandoverTime;
    /**
     * The type codes and user ids are ints that read 0 when unset, which cannot be told apart from
     * a real 0.
     */
    private int HandoverType;
    private int HandoverUserId;
    private String HandoverUserName;
    private String Remarks;
    private String SuccessionDate;
    private String SuccessionTime;
    private int SuccessionType;
    private int SuccessionUserId;
    private String SuccessionUserName;
    /**
     * The workshop is held both by name and by WorkshopThirdId, declared below; the two are not
     * kept in step here.
     */
    private String WorkshopName;

    public String getWorkshopThirdId() {
        return WorkshopThirdId;
    }

    public void setWorkshopThirdId(String value) {
        this.WorkshopThirdId = value;
    }

    private String WorkshopThirdId;

    public String getWorkshopName() {
        return WorkshopName;
    }

    public void setWorkshopName(String value) {
        this.WorkshopName = value;
    }

    public String getHandoverId() {
        return HandoverId;
    }

    public void setHandoverId(String value) {
        this.HandoverId = value;
    }

    public String getBoilerState() {
        return BoilerState;
    }

    public void setBoilerState(String value) {
        this.BoilerState = value;
    }

    public String getHandoverUserName() {
        return HandoverUserName;
    }

    public void setHandoverUserName(String value) {
        this.HandoverUserName = value;
    }

    public int getSuccessionUserId() {
        return SuccessionUserId;
    }

    public void setSuccessionUserId(int value) {
        this.SuccessionUserId = value;
    }

    public String getSuccessionUserName() {
        return SuccessionUserName;
    }

    public void setSuccessionUserName(String value) {
        this.SuccessionUserName = value;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String value) {
        this.Remarks = value;
    }

    public String getHandoverDate() {
        return HandoverDate;
    }

    public void setHandoverDate(String value) {
        this.HandoverDate = value;
    }

    public int getSuccessionType() {
        return SuccessionType;
    }

    public void setSuccessionType(int value) {
        this.SuccessionType = value;
    }

    public String getSuccessionDate() {
        return SuccessionDate;
    }

    public void setSuccessionDate(String value) {
        this.SuccessionDate = value;
    }

    public String getCreationTime() {
        return CreationTime;
    }

    public void setCreationTime(String value) {
        this.CreationTime = value;
    }

    public int getHandoverType() {
        return HandoverType;
    }

    public void setHandoverType(int value) {
        this.HandoverType = value;
    }

    public String getSuccessionTime() {
        return SuccessionTime;
    }

    public void setSuccessionTime(String value) {
        this.SuccessionTime = value;
    }

    public int getHandoverUserId() {
        return HandoverUserId;
    }

    public void setHandoverUserId(int value) {
        this.HandoverUserId = value;
    }

    public String getAuxiliariesState() {
        return AuxiliariesState;
    }

    public void setAuxiliariesState(String value) {
        this.AuxiliariesState = value;
    }

    public String getHandoverTime() {
        return HandoverTime;
    }

    public void setHandoverTime(String value) {
        this.HandoverTime = value;
    }
}
