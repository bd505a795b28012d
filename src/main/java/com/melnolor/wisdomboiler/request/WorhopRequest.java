/*
 * Carries one equipment entry for a workshop and implements Android Parcelable so it can move
 * between components. writeToParcel writes fifteen values in an order that differs from the field
 * declarations. The protected Parcel constructor must read them back in exactly that order, and
 * CREATOR calls it when a parcel is unpacked. Apart from these steps, the class has only plain
 * getters and setters.
 */
package com.melnolor.wisdomboiler.request;

import android.os.Parcel;
import android.os.Parcelable;

public  class WorhopRequest implements Parcelable {
    /**
     * CommunicName": "string",
     * "Model": "string",
     * "WorkshopId": "string",
     * "EquipmentType2": null,
     * "DataGroupName": "string",
     * "EquipmentType": "string",
     * "Enable": true,
     * "EquipmentId": 0,
     * "EquipmentName": "string",
     * "Number": "string",
     * "Postal": "string",
     * "EquipmentTypeName": "string",
     * "ThirdId": "string",
     * "WorkshopName": "string"
     */

    private String CommunicName;
    private String Model;
    private String WorkshopId;
    private String DataGroupName;
    /**
     * EquipmentType2 may hold null, as in the sample above, and writeString and readString carry
     * null through unchanged.
     */
    private String EquipmentType2;
    private String EquipmentType;
    /**
     * With the no-argument constructor, Enable starts false and EquipmentId starts at 0.
     */
    private boolean Enable;
    private int EquipmentId;
    private String EquipmentName;
    private String Number;
    private String Postal;
    private String EquipmentTypeName;
    private String ThirdId;
    private String WorkshopName;
    /**
     * EquipmentSubtypeName is not among the keys listed above, and it is written and read last in
     * the parcel, after WorkshopName.
     */
    private String EquipmentSubtypeName;

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getEquipmentType() {
        return EquipmentType;
    }

    public void setEquipmentType(String equipmentType) {
        EquipmentType = equipmentType;
    }

    public String getEquipmentType2() {
        return EquipmentType2;
    }

    public void setEquipmentType2(String equipmentType2) {
        EquipmentType2 = equipmentType2;
    }

    public String getEquipmentTypeName() {
        return EquipmentTypeName;
    }

    public void setEquipmentTypeName(String equipmentTypeName) {
        EquipmentTypeName = equipmentTypeName;
    }

    public int getEquipmentId() {
        return EquipmentId;
    }

    public void setEquipmentId(int equipmentId) {
        EquipmentId = equipmentId;
    }

    public String getCommunicName() {
        return CommunicName;
    }

    public void setCommunicName(String communicName) {
        CommunicName = communicName;
    }

    public String getWorkshopId() {
        return WorkshopId;
    }

    public void setWorkshopId(String workshopId) {
        WorkshopId = workshopId;
    }

    public String getDataGroupName() {
        return DataGroupName;
    }

    public void setDataGroupName(String dataGroupName) {
        DataGroupName = dataGroupName;
    }

    public boolean isEnable() {
        return Enable;
    }

    public void setEnable(boolean enable) {
        Enable = enable;
    }

    public String getEquipmentName() {
        return EquipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        EquipmentName = equipmentName;
    }

    public String getPostal() {
        return Postal;
    }

    public void setPostal(String postal) {
        Postal = postal;
    }

    public String getThirdId() {
        return ThirdId;
    }

    public void setThirdId(String thirdId) {
        ThirdId = thirdId;
    }

    public String getWorkshopName() {
        return WorkshopName;
    }

    public void setWorkshopName(String workshopName) {
        WorkshopName = workshopName;
    }

    public String getEquipmentSubtypeName() {
        return EquipmentSubtypeName;
    }

    public void setEquipmentSubtypeName(String equipmentSubtypeName) {
        EquipmentSubtypeName = equipmentSubtypeName;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes Model, Number, the three equipment type Strings, EquipmentId, then the rest, and
        // the Parcel constructor mirrors this order. A new field needs its write and its read
        // inserted at the same position, or every later value lands in the wrong field. The flags
        // argument is not used.
        dest.writeString(this.Model);
        dest.writeString(this.Number);
        dest.writeString(this.EquipmentType);
        dest.writeString(this.EquipmentType2);
        dest.writeString(this.EquipmentTypeName);
        dest.writeInt(this.EquipmentId);
        dest.writeString(this.CommunicName);
        dest.writeString(this.WorkshopId);
        dest.writeString(this.DataGroupName);
        // The boolean goes into the parcel as one byte, 1 for true and 0 for false. For example,
        // Enable true writes 1, and the reader turns 1 back into true by testing != 0.
        dest.writeByte(this.Enable ? (byte) 1 : (byte) 0);
        dest.writeString(this.EquipmentName);
        dest.writeString(this.Postal);
        dest.writeString(this.ThirdId);
        dest.writeString(this.WorkshopName);
        dest.writeString(this.EquipmentSubtypeName);
    }

    /**
     * Leaves every String null, Enable false and EquipmentId 0, for callers that fill the object
     * through setters.
     */
    public WorhopRequest() {
    }

    protected WorhopRequest(Parcel in) {
        this.Model = in.readString();
        this.Number = in.readString();
        this.EquipmentType = in.readString();
        this.EquipmentType2 = in.readString();
        this.EquipmentTypeName = in.readString();
        this.EquipmentId = in.readInt();
        this.CommunicName = in.readString();
        this.WorkshopId = in.readString();
        this.DataGroupName = in.readString();
        // Any non-zero byte becomes true, so only a written 0 gives false.
        this.Enable = in.readByte() != 0;
        this.EquipmentName = in.readString();
        this.Postal = in.readString();
        this.ThirdId = in.readString();
        this.WorkshopName = in.readString();
        this.EquipmentSubtypeName = in.readString();
    }

    /**
     * Android reads this public static CREATOR field by name to rebuild instances, and newArray
     * only allocates an array of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<WorhopRequest> CREATOR = new Parcelable.Creator<WorhopRequest>() {
        @Override
        public WorhopRequest createFromParcel(Parcel source) {
            return new WorhopRequest(source);
        }

        @Override
        public WorhopRequest[] newArray(int size) {
            return new WorhopRequest[size];
        }
    };
}
