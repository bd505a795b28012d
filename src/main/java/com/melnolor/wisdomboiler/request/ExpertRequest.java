/*
 * Read-only address-book row. Id and SuperiorId are ints, so a missing value reads as 0 rather
 * than null, and the capitalized field names must match the incoming keys when parsing is done by
 * field name.
 */
package com.melnolor.wisdomboiler.request;

/**
 * 通讯录树的一行（api/findUserList.action）；SuperiorId 为上级节点的 Id，Telephone 为空的是分组
 */
public class ExpertRequest {
    private int Id;
    private String Name;
    private int SuperiorId;
    private String Telephone;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public int getSuperiorId() {
        return SuperiorId;
    }

    public String getTelephone() {
        return Telephone;
    }
}
