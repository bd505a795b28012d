/*
 * Immutable single-name item; the name is set only in the constructor.
 */
package com.melnolor.wisdomboiler.bean;

/**
 * 下拉菜单的一项
 */
public class DropBean {
    private String name;

    public DropBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
