/*
 * Tree node record whose id and parentId fields carry the marker annotations that the tree view
 * code uses to link nodes into a hierarchy.
 */
package com.melnolor.wisdomboiler.bean;

import com.melnolor.wisdomboiler.utils.treeview.annotation.TreeNodeId;
import com.melnolor.wisdomboiler.utils.treeview.annotation.TreeNodeParentId;

/**
 * 选择专家的树节点数据，TreeAdapter 通过注解找到 id 与父 id
 */
public class TreeBean {
    @TreeNodeId
    private String id;
    /**
     * parentId has a setter but no getter, so code that needs it must read the annotated field
     * directly, as annotation-based lookup does.
     */
    @TreeNodeParentId
    private String parentId;
    private String name;
    private String telephone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
