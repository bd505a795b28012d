/*
 * Equipment record that can be passed between Android components as a Parcelable. Twenty-one
 * fields have plain getters and setters; writeToParcel flattens them into a Parcel, and the
 * protected Parcel constructor, reached through CREATOR, rebuilds an object by reading them back.
 * Because a Parcel carries no field names, the write and read sequences must match value for
 * value, and both use an order that differs from the field declarations.
 */
package com.melnolor.wisdomboiler.request;

import android.os.Parcel;
import android.os.Parcelable;

public class EquipmentRequest implements Parcelable {
    private String CommunicName;
    private String CreatedDate;
    private String DataGroupName;
    private String DesignLife;
    /**
     * A primitive so it defaults to false; it crosses a Parcel as a single byte.
     */
    private boolean Enable;
    /**
     * The only int field, defaulting to 0 and written with writeInt, so its slot in the parcel
     * differs in type from the string slots around it.
     */
    private int EquipmentId;
    private String EquipmentName;
    private String EquipmentType;
    private String EquipmentType2;
    private String Manufacturer;
    private String Model;
    private String Number;
    private String Postal;
    private String ProductionDate;
    private String Remarks;
    private String ThirdId;
    private String UseDate;
    private String WorkshopId;
    private String WorkshopName;
    /**
     * Declared near the end but written and read right after EquipmentType, while
     * EquipmentSubtypeName goes last; the parcel order, not the declaration order, is what must be
     * kept.
     */
    private String EquipmentTypeName;
    private String EquipmentSubtypeName;

    public String getEquipmentSubtypeName() {
        return EquipmentSubtypeName;
    }

    public void setEquipmentSubtypeName(String value) {
        this.EquipmentSubtypeName = value;
    }

    public String getCommunicName() {
        return CommunicName;
    }

    public void setCommunicName(String value) {
        this.CommunicName = value;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String value) {
        this.CreatedDate = value;
    }

    public String getDataGroupName() {
        return DataGroupName;
    }

    public void setDataGroupName(String value) {
        this.DataGroupName = value;
    }

    public String getDesignLife() {
        return DesignLife;
    }

    public void setDesignLife(String value) {
        this.DesignLife = value;
    }

    public boolean isEnable() {
        return Enable;
    }

    public void setEnable(boolean value) {
        this.Enable = value;
    }

    public int getEquipmentId() {
        return EquipmentId;
    }

    public void setEquipmentId(int value) {
        this.EquipmentId = value;
    }

    public String getEquipmentName() {
        return EquipmentName;
    }

    public void setEquipmentName(String value) {
        this.EquipmentName = value;
    }

    public String getEquipmentType() {
        return EquipmentType;
    }

    public void setEquipmentType(String value) {
        this.EquipmentType = value;
    }

    public String getEquipmentType2() {
        return EquipmentType2;
    }

    public void setEquipmentType2(String value) {
        this.EquipmentType2 = value;
    }

    public String getManufacturer() {
        return Manufacturer;
    }

    public void setManufacturer(String value) {
        this.Manufacturer = value;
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

    public String getPostal() {
        return Postal;
    }

    public void setPostal(String value) {
        this.Postal = value;
    }

    public String getProductionDate() {
        return ProductionDate;
    }

    public void setProductionDate(String value) {
        this.ProductionDate = value;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String value) {
        this.Remarks = value;
    }

    public String getThirdId() {
        return ThirdId;
    }

    public void setThirdId(String value) {
        this.ThirdId = value;
    }

    public String getUseDate() {
        return UseDate;
    }

    public void setUseDate(String value) {
        this.UseDate = value;
    }

    public String getWorkshopId() {
        return WorkshopId;
    }

    public void setWorkshopId(String value) {
        this.WorkshopId = value;
    }

    public String getWorkshopName() {
        return WorkshopName;
    }

    public void setWorkshopName(String value) {
        this.WorkshopName = value;
    }

    public String getEquipmentTypeName() {
        return EquipmentTypeName;
    }

    public void setEquipmentTypeName(String value) {
        this.EquipmentTypeName = value;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor or other special object that would need
        // a contents flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are written by position only: a field added, removed or moved here must change at
        // the same position in the Parcel constructor, or every later read picks up the wrong
        // value or the wrong type.
        dest.writeString(this.CommunicName);
        dest.writeString(this.CreatedDate);
        dest.writeString(this.DataGroupName);
        dest.writeString(this.DesignLife);
        // Booleans are encoded as a byte: for example Enable = true writes 1, and the reader turns
        // that back into true with != 0; false writes 0.
        dest.writeByte(this.Enable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.EquipmentId);
        dest.writeString(this.EquipmentName);
        dest.writeString(this.EquipmentType);
        // EquipmentTypeName follows EquipmentType here rather than sitting at its declared place;
        // the reader mirrors this step.
        dest.writeString(this.EquipmentTypeName);
        dest.writeString(this.EquipmentType2);
        dest.writeString(this.Manufacturer);
        dest.writeString(this.Model);
        dest.writeString(this.Number);
        dest.writeString(this.Postal);
        dest.writeString(this.ProductionDate);
        dest.writeString(this.Remarks);
        dest.writeString(this.ThirdId);
        dest.writeString(this.UseDate);
        dest.writeString(this.WorkshopId);
        dest.writeString(this.WorkshopName);
        // Written last, so it must also be read last.
        dest.writeString(this.EquipmentSubtypeName);
    }

    /**
     * Public no-argument constructor for building an object field by field with the setters; all
     * strings start null, Enable false and EquipmentId 0.
     */
    public EquipmentRequest() {
    }

    /**
     * Reads in exactly the writeToParcel sequence; protected, so code outside the package and its
     * subclasses rebuilds objects through CREATOR.
     */
    protected EquipmentRequest(Parcel in) {
        this.CommunicName = in.readString();
        this.CreatedDate = in.readString();
        this.DataGroupName = in.readString();
        this.DesignLife = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for Enable.
        this.Enable = in.readByte() != 0;
        this.EquipmentId = in.readInt();
        this.EquipmentName = in.readString();
        this.EquipmentType = in.readString();
        this.EquipmentTypeName = in.readString();
        this.EquipmentType2 = in.readString();
        this.Manufacturer = in.readString();
        this.Model = in.readString();
        this.Number = in.readString();
        this.Postal = in.readString();
        this.ProductionDate = in.readString();
        this.Remarks = in.readString();
        this.ThirdId = in.readString();
        this.UseDate = in.readString();
        this.WorkshopId = in.readString();
        this.WorkshopName = in.readString();
        this.EquipmentSubtypeName = in.readString();
    }

    /**
     * CREATOR is the static field the Parcelable protocol looks up by name to unmarshal this
     * class; createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<EquipmentRequest> CREATOR = new Parcelable.Creator<EquipmentRequest>() {
        @Override
        public EquipmentRequest createFromParcel(Parcel source) {
            return new EquipmentRequest(source);
        }

        @Override
        public EquipmentRequest[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, for the framework to use
            // when unparceling arrays of this type.
            return new EquipmentRequest[size];
        }
    };
}
