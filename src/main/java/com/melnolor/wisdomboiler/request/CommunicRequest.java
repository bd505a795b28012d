/*
 * Mutable data holder for one Communic record: fifteen private fields, each exposed by a getter
 * and a setter that store or return the value with no validation, so nulls and any text pass
 * through unchanged. Nothing here parses the dates, checks the ids or links one field to another.
 */
package com.melnolor.wisdomboiler.request;

public class CommunicRequest {
    private String CollectorgroupsName;
    private String CommunicGroup;
    /**
     * An int, so an object whose id was never set reports 0 rather than null, and 0 cannot be told
     * apart from a real id of 0.
     */
    private int CommunicId;
    private String CommunicName;
    private String CommunicType;
    /**
     * CreatedDate and InstallDate are raw strings; their format is whatever the caller stores, and
     * nothing here converts or compares them.
     */
    private String CreatedDate;
    private String Edition;
    /**
     * A primitive boolean that defaults to false; its getter follows the bean form isEnables
     * rather than getEnables.
     */
    private boolean Enables;
    private String GroupingName;
    private String InstallDate;
    private String Model;
    private String Number;
    private String Parameter;
    /**
     * ThirdId and WorkshopId are strings that stay null until set, unlike the int CommunicId.
     */
    private String ThirdId;
    private String WorkshopId;

    public String getCollectorgroupsName() {
        return CollectorgroupsName;
    }

    public void setCollectorgroupsName(String value) {
        this.CollectorgroupsName = value;
    }

    public String getCommunicGroup() {
        return CommunicGroup;
    }

    public void setCommunicGroup(String value) {
        this.CommunicGroup = value;
    }

    public int getCommunicId() {
        return CommunicId;
    }

    public void setCommunicId(int value) {
        this.CommunicId = value;
    }

    public String getCommunicName() {
        return CommunicName;
    }

    public void setCommunicName(String value) {
        this.CommunicName = value;
    }

    public String getCommunicType() {
        return CommunicType;
    }

    public void setCommunicType(String value) {
        this.CommunicType = value;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String value) {
        this.CreatedDate = value;
    }

    public String getEdition() {
        return Edition;
    }

    public void setEdition(String value) {
        this.Edition = value;
    }

    public boolean isEnables() {
        return Enables;
    }

    public void setEnables(boolean value) {
        this.Enables = value;
    }

    public String getGroupingName() {
        return GroupingName;
    }

    public void setGroupingName(String value) {
        this.GroupingName = value;
    }

    public String getInstallDate() {
        return InstallDate;
    }

    public void setInstallDate(String value) {
        this.InstallDate = value;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String value) {
        this.Model = value;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String value) {
        this.Number = value;
    }

    public String getParameter() {
        return Parameter;
    }

    public void setParameter(String value) {
        this.Parameter = value;
    }

    public String getThirdId() {
        return ThirdId;
    }

    public void setThirdId(String value) {
        this.ThirdId = value;
    }

    public String getWorkshopId() {
        return WorkshopId;
    }

    public void setWorkshopId(String value) {
        this.WorkshopId = value;
    }
}
