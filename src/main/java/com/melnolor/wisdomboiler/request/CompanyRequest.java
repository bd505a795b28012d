/*
 * Mutable data holder for a company: fifteen private fields read and written through paired
 * getters and setters that do no checking, so nulls pass through and int fields default to 0.
 */
package com.melnolor.wisdomboiler.request;

public class CompanyRequest {
    /**
     * Each region level is held twice, as City/CityName, County/CountyName and
     * Province/ProvinceName; nothing here keeps a value and its name in step, so a caller must set
     * both.
     */
    private String City;
    private String CityName;
    /**
     * CompanyId, CompanyLevel and Difference are ints and read 0 until set. CompanyId is an int
     * here but a String in LoginRequest, so a value moved between the two classes needs a
     * conversion.
     */
    private int CompanyId;
    private int CompanyLevel;
    private String CompanyName;
    private String County;
    private String CountyName;
    private int Difference;
    private String Initials;
    private String Province;
    private String ProvinceName;
    private String Remarks;
    /**
     * ThirdId and TypeId are strings and stay null until set; their accessors are listed first,
     * which has no effect on behaviour.
     */
    private String ThirdId;
    private String TypeId;
    private String CompanyAddress;

    public String getThirdId() {
        return ThirdId;
    }

    public void setThirdId(String value) {
        this.ThirdId = value;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String value) {
        this.City = value;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String value) {
        this.CityName = value;
    }

    public int getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(int value) {
        this.CompanyId = value;
    }

    public int getCompanyLevel() {
        return CompanyLevel;
    }

    public void setCompanyLevel(int value) {
        this.CompanyLevel = value;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String value) {
        this.CompanyName = value;
    }

    public String getCounty() {
        return County;
    }

    public void setCounty(String value) {
        this.County = value;
    }

    public String getCountyName() {
        return CountyName;
    }

    public void setCountyName(String value) {
        this.CountyName = value;
    }

    public int getDifference() {
        return Difference;
    }

    public void setDifference(int value) {
        this.Difference = value;
    }

    public String getInitials() {
        return Initials;
    }

    public void setInitials(String value) {
        this.Initials = value;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String value) {
        this.Province = value;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String value) {
        this.ProvinceName = value;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String value) {
        this.Remarks = value;
    }

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String value) {
        this.TypeId = value;
    }

    public String getCompanyAddress() {
        return CompanyAddress;
    }

    public void setCompanyAddress(String value) {
        this.CompanyAddress = value;
    }
}
