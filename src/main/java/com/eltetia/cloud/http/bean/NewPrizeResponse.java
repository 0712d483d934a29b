/*
 * Read-only record describing one prize round with text, media links, timing strings and numeric
 * codes. It is exposed by getters only, so all values arrive reflectively.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 获奖列表(滚动的评论）（otherServer-api/findNewPrize/{eggType}）
 */
public class NewPrizeResponse implements Serializable {
    private int issue;
    /**
     * startTime and endTime are plain strings; no parsing happens here, and nothing checks that
     * the end follows the start.
     */
    private String startTime;
    private String endTime;
    private int eggType;
    private String imgUrl;
    private String describe;
    private String title;
    private String videoUrl;
    private String prizeImg;
    private int grade;
    private String name;
    /**
     * price is a float, whose spacing near 123456 is 1/64, so 123456.789 is held as 123456.78125.
     */
    private float price;
    private int totalqQuota;

    public int getIssue() {
        return issue;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getEggType() {
        return eggType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDescribe() {
        return describe;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getPrizeImg() {
        return prizeImg;
    }

    public int getGrade() {
        return grade;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public int getTotalqQuota() {
        return totalqQuota;
    }
}
