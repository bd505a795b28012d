/*
 * Holder for a group and one group user: four fields with getters and setters that store values
 * unchanged.
 */
package com.melnolor.wisdomboiler.request;

public class GroupRequest {
    private String GroupName;

    public String getGroupUserPhone() {
        return GroupUserPhone;
    }

    public void setGroupUserPhone(String groupUserPhone) {
        GroupUserPhone = groupUserPhone;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    private String GroupUserPhone;
    /**
     * GroupId is a String while GroupUserId below is an int defaulting to 0, so the two ids are
     * not interchangeable.
     */
    private String GroupId;

    public String getGroupName()
    {
        return GroupName;
    }
    public void setGroupName(String name)
    {
        this.GroupName=name;
    }
    public int getGroupUserId()
    {
        return GroupUserId;
    }
    public void setGroupUserId(int groupUserId)
    {
        this.GroupUserId=groupUserId;
    }
    private int GroupUserId;
}
