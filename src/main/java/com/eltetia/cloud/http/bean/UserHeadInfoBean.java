/*
 * Holds the imageUrl and delImageUrls strings for the endpoint in the class comment. Both have
 * setters, so callers can change them after the object is filled.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 查询用户封面是否设置（login-api/findUserHeadAlbum/{userId}）
 */
public class UserHeadInfoBean implements Serializable {
    private String imageUrl;
    /**
     * delImageUrls is a single string despite its plural name, and any list inside it is not split
     * here.
     */
    private String delImageUrls;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDelImageUrls() {
        return delImageUrls;
    }

    public void setDelImageUrls(String delImageUrls) {
        this.delImageUrls = delImageUrls;
    }
}
