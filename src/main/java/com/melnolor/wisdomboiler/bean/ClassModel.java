/*
 * Named group holding a list of StudentModel entries; list stays null if the source has none, so
 * callers should check it before iterating.
 */
package com.melnolor.wisdomboiler.bean;

import java.util.List;

/**
 * 学院分类，fastjson 通过 setter 赋值
 */
public class ClassModel {
    private String name;
    private List<StudentModel> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<StudentModel> getList() {
        return list;
    }

    public void setList(List<StudentModel> list) {
        this.list = list;
    }
}
