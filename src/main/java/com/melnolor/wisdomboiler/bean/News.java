/*
 * Immutable news entry. All six values are set once in the constructor and there are no setters,
 * so changing an entry means building a new object. The image is kept as an int id rather than as
 * a path.
 */
package com.melnolor.wisdomboiler.bean;

/**
 * 首页资讯条目（本地数据）
 */
public class News {
    private String name;
    private String content;
    private String time;
    private String company;
    private int imageId;
    private String code;

    public News(String name, String content, String time, String company, int imageId, String code) {
        this.name = name;
        this.content = content;
        this.time = time;
        this.company = company;
        this.imageId = imageId;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public int getImageId() {
        return imageId;
    }

    public String getCode() {
        return code;
    }
}
