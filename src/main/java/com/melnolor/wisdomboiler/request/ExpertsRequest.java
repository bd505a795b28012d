/*
 * Mutable holder for an expert's details: eleven fields with a getter and a setter each, assigning
 * values without checks. Field declarations are interleaved with the accessors, and their
 * placement does not change behaviour.
 */
package com.melnolor.wisdomboiler.request;

public class ExpertsRequest {
    private String BeGoodat;
    /**
     * ConsultationCount is kept as a String although FavorableRate is an int, so any arithmetic on
     * the count needs parsing first.
     */
    private String ConsultationCount;
    private String ExpertAddress;

    public String getExpertAddress() {
        return ExpertAddress;
    }

    public void setExpertAddress(String expertAddress) {
        // Setter parameters differ from the fields only in case, so this bare assignment targets
        // the field and needs no this prefix.
        ExpertAddress = expertAddress;
    }

    public int getExpertId() {
        return ExpertId;
    }

    public void setExpertId(int expertId) {
        ExpertId = expertId;
    }

    /**
     * ExpertId and ExpertType are ints and read 0 until set.
     */
    private int ExpertId;
    private String ExpertImage;

    public String getExpertName() {
        return ExpertName;
    }

    public void setExpertName(String expertName) {
        ExpertName = expertName;
    }

    private String ExpertName;
    private String ExpertPhone;
    private int ExpertType;
    private int FavorableRate;
    /**
     * Name sits beside ExpertName as an independent field with its own accessors; setting one does
     * not change the other.
     */
    private String Name;
    private String Remarks;

    public String getExpertPhone() {
        return ExpertPhone;
    }

    public void setExpertPhone(String expertPhone) {
        ExpertPhone = expertPhone;
    }

    public int getExpertType() {
        return ExpertType;
    }

    public void setExpertType(int expertType) {
        ExpertType = expertType;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getConsultationCount() {
        return ConsultationCount;
    }

    public void setConsultationCount(String consultationCount) {
        ConsultationCount = consultationCount;
    }

    public int getFavorableRate() {
        return FavorableRate;
    }

    public void setFavorableRate(int favorableRate) {
        FavorableRate = favorableRate;
    }

    public String getBeGoodat() {
        return BeGoodat;
    }

    public void setBeGoodat(String beGoodat) {
        BeGoodat = beGoodat;
    }

    public String getExpertImage() {
        return ExpertImage;
    }

    public void setExpertImage(String value) {
        this.ExpertImage = value;
    }
}
