/*
 * Holds one question or consultation record as plain mutable fields with getter and setter pairs
 * and no logic. Beyond the keys listed below, it carries expert details (name, address, image,
 * phone), a consultation name and type, a lowercase type field, Context and Name.
 */
package com.melnolor.wisdomboiler.request;

public class QuestionRequest {

    //      "Describes": "string",                  描述
//        "QuestionTime": "string",           时间"---"
//        "Remarks": "string",              备注
//        "VideoUrl": "string",            "---"
//        "UserName": "string",               姓名""
//        "ImageUrl": "string",        图片""
//        "SetUp": 0,
//                "BeGoodat": "string",  -------
//        "ExpertType": 0,            0,  ""---
//        "UserId": 0,                        ""
//        "ExpertId": 0,           专家ID""
//        "QuestionId": 0         问题ID
    private int SetUp;
    private String Describes;
    private String QuestionTime;
    private String Remarks;
    private String VideoUrl;
    private String UserName;
    private String ImageUrl;
    private int UserId;
    private int ExpertId;
    private int QuestionId;
    private String ExpertName;
    private String BeGoodat;
    private String ExpertAddress;
    private String ConsultationName;
    /**
     * This field is spelled lowercase type, while the others start with a capital. getType and
     * setType still reach it, but its key spelling differs from the rest.
     */
    private int type;
    /**
     * Context is separate from Describes and Remarks: each has its own accessor, and none is
     * copied into another.
     */
    private String Context;
    /**
     * ExpertType is a boxed Integer, unlike the other numbers, so it can be null. Unboxing
     * getExpertType() into an int while it is null throws NullPointerException.
     */
    private Integer ExpertType;
    private String Name;
    private String ExpertImage;
    private String ExpertPhone;

    public String getExpertPhone() {
        return ExpertPhone;
    }

    public void setExpertPhone(String expertPhone) {
        ExpertPhone = expertPhone;
    }

    public String getExpertImage() {
        return ExpertImage;
    }

    public void setExpertImage(String expertImage) {
        ExpertImage = expertImage;
    }

    public String getConsultationName() {
        return ConsultationName;
    }

    public void setConsultationName(String consultationName) {
        ConsultationName = consultationName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContext() {
        return Context;
    }

    public void setContext(String context) {
        Context = context;
    }

    public Integer getExpertType() {
        return ExpertType;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Accepts null, which clears ExpertType instead of setting it to 0.
     */
    public void setExpertType(Integer expertType) {
        ExpertType = expertType;
    }

    public String getBeGoodat() {
        return BeGoodat;
    }

    public String getExpertAddress() {
        return ExpertAddress;
    }

    public void setExpertAddress(String expertAddress) {
        ExpertAddress = expertAddress;
    }

    public void setBeGoodat(String beGoodat) {
        BeGoodat = beGoodat;
    }

    /**
     * ConsultationType is declared further down, after its accessors, which Java allows because
     * declaration order does not limit access from methods.
     */
    public int getConsultationType() {
        return ConsultationType;
    }

    public void setConsultationType(int consultationType) {
        ConsultationType = consultationType;
    }

    /**
     * Starts at 0, like the other int fields.
     */
    private int ConsultationType;

    public int getSetUp() {
        return SetUp;
    }

    public void setSetUp(int setUp) {
        SetUp = setUp;
    }

    public String getDescribes() {
        return Describes;
    }

    public void setDescribes(String describes) {
        Describes = describes;
    }

    public String getQuestionTime() {
        return QuestionTime;
    }

    public void setQuestionTime(String questionTime) {
        QuestionTime = questionTime;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    /**
     * VideoUrl and ImageUrl are stored as given, and nothing here checks that they are well-formed
     * URLs.
     */
    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public int getExpertId() {
        return ExpertId;
    }

    /**
     * Setters for ExpertId and QuestionId store any int without a range check, so negative or zero
     * ids pass through unchanged.
     */
    public void setExpertId(int expertId) {
        ExpertId = expertId;
    }

    public int getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(int questionId) {
        QuestionId = questionId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getExpertName() {
        return ExpertName;
    }

    public void setExpertName(String expertName) {
        ExpertName = expertName;
    }
}
