/*
 * Row model for an expandable list that carries parent-row and child-row texts, a nested DataBean
 * and an expansion flag. It is a plain mutable holder with no logic of its own.
 */
package com.melnolor.wisdomboiler.bean;

/**
 * 可展开列表的一行：type 0 为父行，1 为展开后插入的子行
 */
public class DataBean {
    private String ID;
    private int type;
    private String parentLeftTxt;
    private String parentRightTxt;
    private String childLeftTxt;
    private String childRightTxt;
    /**
     * A nested row object with no link back to this row, so the caller keeps the two consistent.
     */
    private DataBean childBean;
    // 父行当前是否已展开
    private boolean isExpand;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParentLeftTxt() {
        return parentLeftTxt;
    }

    public void setParentLeftTxt(String parentLeftTxt) {
        this.parentLeftTxt = parentLeftTxt;
    }

    public String getParentRightTxt() {
        return parentRightTxt;
    }

    public void setParentRightTxt(String parentRightTxt) {
        this.parentRightTxt = parentRightTxt;
    }

    public String getChildLeftTxt() {
        return childLeftTxt;
    }

    public void setChildLeftTxt(String childLeftTxt) {
        this.childLeftTxt = childLeftTxt;
    }

    public String getChildRightTxt() {
        return childRightTxt;
    }

    public void setChildRightTxt(String childRightTxt) {
        this.childRightTxt = childRightTxt;
    }

    public DataBean getChildBean() {
        return childBean;
    }

    public void setChildBean(DataBean childBean) {
        this.childBean = childBean;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * The setter is named setExpand rather than setIsExpand, so bean-based tools pair it with
     * isExpand() as one boolean property named expand.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
