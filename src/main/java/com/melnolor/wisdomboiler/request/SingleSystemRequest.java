/*
 * Holds the fields of one single-system entry or query as plain accessors with no logic: a numeric
 * id, ThirdId and WorkshopId as Strings, a name, and two paging numbers.
 */
package com.melnolor.wisdomboiler.request;

public class SingleSystemRequest {

    /**
     * "SingleSystemId": 0,
     "ThirdId": "string",
     "WorkshopId": "string",
     "SingleSystemName": "string",
     "PageNum": 0,
     "CurrentPage": 0
     */
    private int SingleSystemId;
    /**
     * ThirdId and WorkshopId are Strings and stay null until set.
     */
    private String ThirdId;
    private String WorkshopId;
    private String SingleSystemName;
    /**
     * PageNum and CurrentPage start at 0, and the setters accept any int, including 0 or negative
     * values, with no range check here.
     */
    private int PageNum;
    private int CurrentPage;

    public int getSingleSystemId() {
        return SingleSystemId;
    }

    public void setSingleSystemId(int singleSystemId) {
        SingleSystemId = singleSystemId;
    }

    public String getThirdId() {
        return ThirdId;
    }

    public void setThirdId(String thirdId) {
        ThirdId = thirdId;
    }

    public String getWorkshopId() {
        return WorkshopId;
    }

    public void setWorkshopId(String workshopId) {
        WorkshopId = workshopId;
    }

    public String getSingleSystemName() {
        return SingleSystemName;
    }

    public void setSingleSystemName(String singleSystemName) {
        SingleSystemName = singleSystemName;
    }

    public int getPageNum() {
        return PageNum;
    }

    public void setPageNum(int pageNum) {
        PageNum = pageNum;
    }

    public int getCurrentPage() {
        return CurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        CurrentPage = currentPage;
    }
}
