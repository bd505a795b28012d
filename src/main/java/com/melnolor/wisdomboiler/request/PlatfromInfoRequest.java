/*
 * Carries one platform info item and implements Android Parcelable so it can be passed between
 * components. writeToParcel writes the seven fields in a fixed order, and the protected Parcel
 * constructor reads them back in that same order. CREATOR calls that constructor when the platform
 * unpacks a parcel.
 */
package com.melnolor.wisdomboiler.request;

import android.os.Parcel;
import android.os.Parcelable;

public  class PlatfromInfoRequest implements Parcelable {
    /**
     * "CompanyThirdId": "string",
     "DateTimes": "string",
     "Address": "string",
     "Content": "string",
     "Title": "string",
     "PlatformInfoId": 0,
     "PicturePath": "string"
     */

    private String CompanyThirdId;
    private String DateTimes;
    private String Address;
    private String Content;
    private String Title;
    private int PlatformInfoId;
    private String PicturePath;

    public String getCompanyThirdId() {
        return CompanyThirdId;
    }

    public void setCompanyThirdId(String companyThirdId) {
        CompanyThirdId = companyThirdId;
    }

    public String getDateTimes() {
        return DateTimes;
    }

    public void setDateTimes(String dateTimes) {
        DateTimes = dateTimes;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getPlatformInfoId() {
        return PlatformInfoId;
    }

    public void setPlatformInfoId(int platformInfoId) {
        PlatformInfoId = platformInfoId;
    }

    public String getPicturePath() {
        return PicturePath;
    }

    public void setPicturePath(String picturePath) {
        PicturePath = picturePath;
    }

    /**
     * Returns 0 because no field is a file descriptor, so no special contents flag is needed.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly: five Strings, then PlatformInfoId
        // as an int, then PicturePath. Moving or adding a field on one side only shifts every
        // later read. The flags argument is not used.
        dest.writeString(this.CompanyThirdId);
        dest.writeString(this.DateTimes);
        dest.writeString(this.Address);
        dest.writeString(this.Content);
        dest.writeString(this.Title);
        dest.writeInt(this.PlatformInfoId);
        dest.writeString(this.PicturePath);
    }

    /**
     * Leaves every String null and PlatformInfoId at 0, for code that fills the object through
     * setters.
     */
    public PlatfromInfoRequest() {
    }

    protected PlatfromInfoRequest(Parcel in) {
        this.CompanyThirdId = in.readString();
        this.DateTimes = in.readString();
        this.Address = in.readString();
        this.Content = in.readString();
        this.Title = in.readString();
        this.PlatformInfoId = in.readInt();
        this.PicturePath = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances, and newArray
     * only allocates an array of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<PlatfromInfoRequest> CREATOR = new Parcelable.Creator<PlatfromInfoRequest>() {
        @Override
        public PlatfromInfoRequest createFromParcel(Parcel source) {
            return new PlatfromInfoRequest(source);
        }

        @Override
        public PlatfromInfoRequest[] newArray(int size) {
            return new PlatfromInfoRequest[size];
        }
    };
}
