/*
 * Holds one footmark entry: a day and an addTime as text, an int footmarkType, infoId and userId
 * as strings, and image, title, video and users fields. Each accessor reads or writes its field
 * directly with no checks.
 */
package com.eltetia.cloud.http.bean;

public class FootMark {
    private String day;
    /**
     * An int type code, 0 until set; nothing here ties it to whether imgUrl or videoUrl is filled.
     */
    private int footmarkType;
    /**
     * infoId and userId are Strings here, unlike the long userId in FootMenber, so matching the
     * two needs a conversion.
     */
    private String infoId;
    private String userId;
    private String imgUrl;
    private String addTime;
    private String title;
    private String videoUrl;
    /**
     * users is one String rather than a list of FootMenber entries.
     */
    private String users;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getFootmarkType() {
        return footmarkType;
    }

    public void setFootmarkType(int footmarkType) {
        this.footmarkType = footmarkType;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }
}
