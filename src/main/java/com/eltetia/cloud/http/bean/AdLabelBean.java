/*
 * Holder for an ad label's display data: private fields with get/set pairs and no logic.
 */
package com.eltetia.cloud.http.bean;

public class AdLabelBean {
    /**
     * style and type are int codes with no mapping in this class; both read 0 until set.
     */
    private int style;
    private String logo;
    private String title;
    private String content;
    private int type;
    /**
     * urls is one string; whether it holds one address or several is not decided here.
     */
    private String urls;
    /**
     * shopId is a long and reads 0 until set.
     */
    private long shopId;

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }
}
