/*
 * Holder for one Everyday entry: an int id, an int type code and its text, each with a getter and
 * setter; the ints default to 0 and the text to null.
 */
package com.melnolor.wisdomboiler.request;

public class EveryDayRequest {
    private int EverydayId;
    private String EverydayText;
    private int EverydayType;

    public int getEverydayId() {
        return EverydayId;
    }

    public void setEverydayId(int value) {
        this.EverydayId = value;
    }

    public int getEverydayType() {
        return EverydayType;
    }

    public void setEverydayType(int value) {
        this.EverydayType = value;
    }

    public String getEverydayText() {
        return EverydayText;
    }

    public void setEverydayText(String value) {
        this.EverydayText = value;
    }
}
