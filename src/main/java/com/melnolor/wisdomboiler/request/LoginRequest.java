/*
 * Mutable holder for a user's account and company data: identity, contact, password, image, status
 * codes and the company's id, name, third id and address. Each of the seventeen fields has a
 * getter and setter that store values as given, and several fields are declared between the
 * accessors rather than at the top.
 */
package com.melnolor.wisdomboiler.request;

public class LoginRequest {
    /**
     * CompanyId is a String here, unlike the int CompanyId in CompanyRequest, so copying between
     * them needs a conversion.
     */
    private String CompanyId;
    private String CompanyName;
    /**
     * Integral, Locking, Role, UserLevel, UserType and UserState are int codes that read 0 until
     * set; their meanings are not defined in this class.
     */
    private int Integral;
    private int Locking;
    private String MemberCard;
    /**
     * Names and UserName are separate fields with separate accessors; setting one leaves the other
     * unchanged.
     */
    private String Names;
    /**
     * Stored and returned as the exact string given.
     */
    private String Password;
    private int Role;
    private String Telephone;
    private int UserId;
    private int UserLevel;
    private String UserName;
    private int UserType;
    private String UserImage;

    public int getUserState() {
        return UserState;
    }

    public void setUserState(int value) {
        this.UserState = value;
    }

    private int UserState;

    public String getUserImage() {
        return UserImage;
    }

    public void setUserImage(String value) {
        this.UserImage = value;
    }

    public String getCompanyThirdId() {
        return CompanyThirdId;
    }

    public void setCompanyThirdId(String value) {
        this.CompanyThirdId = value;
    }

    private String CompanyThirdId;

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String value) {
        this.CompanyId = value;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String value) {
        this.CompanyName = value;
    }

    public int getIntegral() {
        return Integral;
    }

    public void setIntegral(int value) {
        this.Integral = value;
    }

    public int getLocking() {
        return Locking;
    }

    public void setLocking(int value) {
        this.Locking = value;
    }

    public String getMemberCard() {
        return MemberCard;
    }

    public void setMemberCard(String value) {
        this.MemberCard = value;
    }

    public String getNames() {
        return Names;
    }

    public void setNames(String value) {
        this.Names = value;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String value) {
        this.Password = value;
    }

    public int getRole() {
        return Role;
    }

    public void setRole(int value) {
        this.Role = value;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String value) {
        this.Telephone = value;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int value) {
        this.UserId = value;
    }

    public int getUserLevel() {
        return UserLevel;
    }

    public void setUserLevel(int value) {
        this.UserLevel = value;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String value) {
        this.UserName = value;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int value) {
        this.UserType = value;
    }

    public String getCompanyAddress() {
        return CompanyAddress;
    }

    public void setCompanyAddress(String value) {
        this.CompanyAddress = value;
    }

    private String CompanyAddress;
}
