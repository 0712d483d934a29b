/*
 * Holds one description block as a content String and an imgUrl String, both null until their
 * setters run.
 */
package com.eltetia.cloud.http.bean;

public class GoodsDescribe {
    private String content;
    private String imgUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
