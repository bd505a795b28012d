/*
 * Mutable holder for one equipment type: six fields with plain getters and setters and no checks.
 */
package com.melnolor.wisdomboiler.request;

public class EquipmentTypeRequest {
    private String CreatedDate;
    /**
     * An int id that reads 0 until set.
     */
    private int EquipmentTypeId;
    private String EquipmentTypeName;
    /**
     * The field is named IsCore, but its accessors are isCore and setCore, so bean-style tools see
     * the property as core; it defaults to false.
     */
    private boolean IsCore;
    private String Remarks;
    private String ThirdId;

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String value) {
        this.CreatedDate = value;
    }

    public String getThirdId() {
        return ThirdId;
    }

    public void setThirdId(String value) {
        this.ThirdId = value;
    }

    public boolean isCore() {
        return IsCore;
    }

    public void setCore(boolean value) {
        this.IsCore = value;
    }

    public String getEquipmentTypeName() {
        return EquipmentTypeName;
    }

    public void setEquipmentTypeName(String value) {
        this.EquipmentTypeName = value;
    }

    public int getEquipmentTypeId() {
        return EquipmentTypeId;
    }

    public void setEquipmentTypeId(int value) {
        this.EquipmentTypeId = value;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String value) {
        this.Remarks = value;
    }
}
