/*
 * Mutable pair of image paths filled through setters; the small path can be read back through
 * getImg_small.
 */
package com.melnolor.wisdomboiler.photo.bean;

/**
 * 一张已选图片：缩略图路径与原图路径
 */
public class BasePhotos {
    private String img_small;
    private String img;

    public String getImg_small() {
        return img_small;
    }

    public void setImg_small(String img_small) {
        this.img_small = img_small;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
