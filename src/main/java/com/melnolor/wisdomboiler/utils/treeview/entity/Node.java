/*
 * A generic tree node that wraps one raw data item with its id and parent id. Parent and child
 * links are set from outside. Level and visibility are worked out on every call by walking up the
 * parent chain, so they follow any later change to a parent link or an expanded flag.
 */
package com.melnolor.wisdomboiler.utils.treeview.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的一个节点，id 与父 id 取自原始数据中带注解的字段
 */
public class Node<T> {
    private Object id;
    private Object pId;
    private T rawData;
    private Node<T> parent;
    /**
     * Starts empty and is returned live by getChildren, so callers add children straight into this
     * list. isLeaf reads the same list.
     */
    private List<Node<T>> children = new ArrayList<>();
    private boolean isExpand;

    public Node(Object id, Object pId, T rawData) {
        this.id = id;
        this.pId = pId;
        this.rawData = rawData;
    }

    public Object getId() {
        return id;
    }

    public Object getpId() {
        return pId;
    }

    public T getRawData() {
        return rawData;
    }

    public Node<T> getParent() {
        return parent;
    }

    public void setParent(Node<T> parent) {
        this.parent = parent;
    }

    public List<Node<T>> getChildren() {
        return children;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /** 根节点为 0 级 */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /** 父节点链全部展开时才显示 */
    public boolean isVisible() {
        // Recurses up to the root. A node two levels down shows only if both its parent and its
        // grandparent are expanded, and a root always shows.
        return parent == null || (parent.isExpand() && parent.isVisible());
    }
}
