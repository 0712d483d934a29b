/*
 * Holds a just-published second-hand item for the completion page. Every field has a getter and a
 * setter, so a caller builds the object field by field.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 刚发布的二手信息（发布完成页显示）
 */
public class UseredPhone implements Serializable {
    private String imgUrl;
    /**
     * negotiable is an int code rather than a boolean.
     */
    private int negotiable;
    /**
     * sellingPrice is a double that reads 0.0 until set, so an unset price shows as zero.
     */
    private double sellingPrice;
    private String title;
    private String content;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getNegotiable() {
        return negotiable;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNegotiable(int negotiable) {
        this.negotiable = negotiable;
    }

    public void setSellingPrice(double sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
