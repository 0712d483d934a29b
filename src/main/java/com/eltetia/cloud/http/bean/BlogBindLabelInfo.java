/*
 * Serializable holder for a label attached to a post: int type and style codes, title, content,
 * logo and urls strings, and a long shopId. No field depends on another here, and none is checked.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

public class BlogBindLabelInfo implements Serializable {
    /**
     * type and style are plain int codes with no constants defined here, both 0 when unset.
     */
    private int type;
    private String title;
    private String content;
    private String logo;
    private String urls;
    private int style;
    /**
     * shopId defaults to 0, so an unset id cannot be told apart from zero.
     */
    private long shopId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }
}
