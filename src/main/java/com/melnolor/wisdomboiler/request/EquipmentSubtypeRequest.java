/*
 * Mutable holder for one equipment subtype: seven fields with plain getters and setters, no
 * validation and no link between the fields.
 */
package com.melnolor.wisdomboiler.request;

public class EquipmentSubtypeRequest {
    private String CreatedDate;
    /**
     * The subtype's own id is an int defaulting to 0, while EquipmentTypeId below is a String, so
     * comparing it with the int id in EquipmentTypeRequest needs a conversion.
     */
    private int EquipmentSubtypeId;
    private String EquipmentSubtypeName;
    private String EquipmentTypeId;
    /**
     * StopPictureId and WorkingPictureId are opaque strings; this class does not resolve or check
     * them.
     */
    private String StopPictureId;
    private String ThirdId;
    private String WorkingPictureId;

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String value) {
        this.CreatedDate = value;
    }

    public int getEquipmentSubtypeId() {
        return EquipmentSubtypeId;
    }

    public void setEquipmentSubtypeId(int value) {
        this.EquipmentSubtypeId = value;
    }

    public String getEquipmentSubtypeName() {
        return EquipmentSubtypeName;
    }

    public void setEquipmentSubtypeName(String value) {
        this.EquipmentSubtypeName = value;
    }

    public String getEquipmentTypeId() {
        return EquipmentTypeId;
    }

    public void setEquipmentTypeId(String value) {
        this.EquipmentTypeId = value;
    }

    public String getStopPictureId() {
        return StopPictureId;
    }

    public void setStopPictureId(String value) {
        this.StopPictureId = value;
    }

    public String getThirdId() {
        return ThirdId;
    }

    public void setThirdId(String value) {
        this.ThirdId = value;
    }

    public String getWorkingPictureId() {
        return WorkingPictureId;
    }

    public void setWorkingPictureId(String value) {
        this.WorkingPictureId = value;
    }
}
