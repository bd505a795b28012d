/*
 * Holds one workshop record as plain getters and setters, with no validation and no shared state.
 * It covers codes and names for province, city and county, company and contact details,
 * coordinates, address and id fields. It also holds a checked flag and a numeric State, and
 * setters can run in any order.
 */
package com.melnolor.wisdomboiler.request;

public class WorkshopRequest {
    /**
     * City : 110100
     * CityName : 北京市
     * CompanyId : 2
     * County : 110101
     * CountyName : 东城区
     * Province : 110000
     * ProvinceName : 北京市
     * Remarks : string
     * WorkshopId : 1
     * WorkshopName : 水车
     * ThirdId": "string",
     */

    private String City;
    private String CityName;
    /**
     * CompanyId is a String while WorkshopId is an int, even though the sample above shows numbers
     * for both.
     */
    private String CompanyId;
    private String CompanyName;
    private String Contacts;
    private String ContactsNumber;
    private String County;
    private String CountyName;
    private String CreatedDate;
    /**
     * Latitude and Longitude are text, and nothing here converts or range-checks them.
     */
    private String Latitude;
    private String Longitude;
    private String MailBox;
    private String Province;
    private String ProvinceName;
    private String Remarks;
    private String WorkshopAddress;
    /**
     * WorkshopId and State start at 0, so a value that was never set reads as 0.
     */
    private int WorkshopId;
    private String WorkshopName;
    private String ThirdId;
    /**
     * isChecked is not among the keys listed above, starts false, and is reached through
     * isChecked() and setChecked().
     */
    private boolean isChecked;
    private int State;

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The parameter is named checked but is assigned to isChecked, and no other field changes.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getContacts() {
        return Contacts;
    }

    public void setContacts(String contacts) {
        Contacts = contacts;
    }

    public String getContactsNumber() {
        return ContactsNumber;
    }

    public void setContactsNumber(String contactsNumber) {
        // ContactsNumber and MailBox are stored without any format check.
        ContactsNumber = contactsNumber;
    }

    public String getCounty() {
        return County;
    }

    public void setCounty(String county) {
        County = county;
    }

    public String getCountyName() {
        return CountyName;
    }

    public void setCountyName(String countyName) {
        CountyName = countyName;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    /**
     * CreatedDate is stored as the given text, with no date parsing here.
     */
    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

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

    public String getMailBox() {
        return MailBox;
    }

    public void setMailBox(String mailBox) {
        MailBox = mailBox;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getWorkshopAddress() {
        return WorkshopAddress;
    }

    public void setWorkshopAddress(String workshopAddress) {
        WorkshopAddress = workshopAddress;
    }

    public int getWorkshopId() {
        return WorkshopId;
    }

    public void setWorkshopId(int workshopId) {
        WorkshopId = workshopId;
    }

    public String getWorkshopName() {
        return WorkshopName;
    }

    public void setWorkshopName(String workshopName) {
        WorkshopName = workshopName;
    }

    public String getThirdId() {
        return ThirdId;
    }

    public void setThirdId(String thirdId) {
        ThirdId = thirdId;
    }
}
