/*
 * Name-and-content pair with public setters; both fields stay null until set, since no constructor
 * fills them.
 */
package com.melnolor.wisdomboiler.bean;

/**
 * 学院分类下的条目，fastjson 通过 setter 赋值
 */
public class StudentModel {
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
