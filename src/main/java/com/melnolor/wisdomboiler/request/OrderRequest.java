/*
 * Holds one order record as plain mutable fields, read and written through getter and setter
 * pairs. There is no validation, no derived value and no shared state, so calls can come in any
 * order. Fields use a leading capital, as in the key list below. CompanyName, Names, Telephone,
 * CompanyAddress, CorporateName, AuxiliariesState, BoilerState and Name are carried as well,
 * although that list does not include them.
 */
package com.melnolor.wisdomboiler.request;

public class OrderRequest {


    /**
     * "State": 0,
     "ServiceTypeId": 0,
     "EquipmentTypeName": "string",
     "ServiceTypeName": "string",
     "OrderId": 0,
     "OrderTime": "string",
     "Content": "string",
     "UserPhone": "string",
     "Remarks": "string",
     "EquipmentTypeId": "string",
     "UserId": 0,
     "UserName": "string",
     "Picture": "string"
     */

    private int State;
    private int ServiceTypeId;
    /**
     * String fields start as null and stay null until set, and the getters return them as they
     * are, so callers must handle null.
     */
    private String EquipmentTypeName;
    private String ServiceTypeName;
    private String OrderTime;
    private int OrderId;
    private String Content;
    private String UserPhone;
    private String Remarks;
    /**
     * EquipmentTypeId is a String, while ServiceTypeId, OrderId and UserId are int, so code
     * reading these ids must not assume they share one type.
     */
    private String EquipmentTypeId;
    private String CompanyName;
    /**
     * Names and Name are separate fields with separate accessors, and setting one leaves the other
     * unchanged.
     */
    private String Names;
    private String Telephone;
    private int UserId;
    private String CompanyAddress;
    private String CorporateName;
    private String UserName;
    private String Picture;
    /**
     * AuxiliariesState and BoilerState are Strings, unlike the int State above, so they have no
     * numeric default and are null until set.
     */
    private String AuxiliariesState;
    private String BoilerState;
    private String Name;

    public String getTelephone() {
        return Telephone;
    }

    /**
     * Setters store the argument directly, including null or empty strings, and no trimming or
     * format check on phone numbers happens here.
     */
    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getNames() {
        return Names;
    }

    public void setNames(String names) {
        Names = names;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCompanyAddress() {
        return CompanyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        CompanyAddress = companyAddress;
    }

    /**
     * OrderTime is kept as text, and nothing here parses or validates it, so its format is
     * whatever the setter received.
     */
    public String getOrderTime() {
        return OrderTime;
    }

    public String getCorporateName() {
        return CorporateName;
    }

    public void setCorporateName(String corporateName) {
        CorporateName = corporateName;
    }

    public String getServiceTypeName() {
        return ServiceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        ServiceTypeName = serviceTypeName;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public int getServiceTypeId() {
        return ServiceTypeId;
    }

    public void setServiceTypeId(int serviceTypeId) {
        ServiceTypeId = serviceTypeId;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getOrderId() {
        return OrderId;
    }

    public void setOrderId(int orderId) {
        OrderId = orderId;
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

    public String getEquipmentTypeName() {
        return EquipmentTypeName;
    }

    public void setEquipmentTypeName(String equipmentTypeName) {
        EquipmentTypeName = equipmentTypeName;
    }

    public String getEquipmentTypeId() {
        return EquipmentTypeId;
    }

    public void setEquipmentTypeId(String equipmentTypeId) {
        EquipmentTypeId = equipmentTypeId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String userPhone) {
        UserPhone = userPhone;
    }

    public String getAuxiliariesState() {
        return AuxiliariesState;
    }

    public void setAuxiliariesState(String auxiliariesState) {
        AuxiliariesState = auxiliariesState;
    }

    public String getBoilerState() {
        return BoilerState;
    }

    public void setBoilerState(String boilerState) {
        BoilerState = boilerState;
    }
}
