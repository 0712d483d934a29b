/*
 * Serializable data holder for one note. It keeps the text content, times, reminder type, media
 * URLs at three sizes, a video URL and the owner and date ids. Being Serializable, it can be put
 * into an Intent or Bundle as an extra.
 */
package com.eltetia.cloud.ui.activity.newmian.notebook;

import java.io.Serializable;

/**
 * 笔记实体类
 */
public class NoteBook implements Serializable {
    /**
     * The fields are package-private, so classes in this package can read them directly without
     * the accessors.
     */
    String alarmTime;
    String content;
    long id;
    String middCoverUrl;
    /**
     * Image URL lists are kept as single strings; the middle, original and small sizes each have a
     * cover field and an image field.
     */
    String middImgUrls;
    String origCoverUrl;
    String origImgUrls;
    int remindType;
    String smallCoverUrl;
    String smallImgUrls;
    String thenTime;
    long thisDateId;
    String time;
    int type;
    long userId;
    String videoUrl;
    /**
     * Leaves every field at its default (null or 0), to be filled by the setters or by a
     * deserializer.
     */
    public NoteBook() {
    }

    /**
     * Assigns each argument to the field of the same name; the order of the arguments matches the
     * order of the fields.
     */
    public NoteBook(String alarmTime, String content, long id, String middCoverUrl, String middImgUrls, String origCoverUrl, String origImgUrls, int remindType, String smallCoverUrl, String smallImgUrls, String thenTime, long thisDateId, String time, int type, long userId, String videoUrl) {
        this.alarmTime = alarmTime;
        this.content = content;
        this.id = id;
        this.middCoverUrl = middCoverUrl;
        this.middImgUrls = middImgUrls;
        this.origCoverUrl = origCoverUrl;
        this.origImgUrls = origImgUrls;
        this.remindType = remindType;
        this.smallCoverUrl = smallCoverUrl;
        this.smallImgUrls = smallImgUrls;
        this.thenTime = thenTime;
        this.thisDateId = thisDateId;
        this.time = time;
        this.type = type;
        this.userId = userId;
        this.videoUrl = videoUrl;
    }

    /**
     * The accessors below only read or replace a field, with no checks and no copying.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getThenTime() {
        return thenTime;
    }

    public void setThenTime(String thenTime) {
        this.thenTime = thenTime;
    }

    public long getThisDateId() {
        return thisDateId;
    }

    public void setThisDateId(long thisDateId) {
        this.thisDateId = thisDateId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getMiddCoverUrl() {
        return middCoverUrl;
    }

    public void setMiddCoverUrl(String middCoverUrl) {
        this.middCoverUrl = middCoverUrl;
    }

    public String getMiddImgUrls() {
        return middImgUrls;
    }

    public void setMiddImgUrls(String middImgUrls) {
        this.middImgUrls = middImgUrls;
    }

    public String getOrigCoverUrl() {
        return origCoverUrl;
    }

    public void setOrigCoverUrl(String origCoverUrl) {
        this.origCoverUrl = origCoverUrl;
    }

    public String getOrigImgUrls() {
        return origImgUrls;
    }

    public void setOrigImgUrls(String origImgUrls) {
        this.origImgUrls = origImgUrls;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public String getSmallCoverUrl() {
        return smallCoverUrl;
    }

    public void setSmallCoverUrl(String smallCoverUrl) {
        this.smallCoverUrl = smallCoverUrl;
    }

    public String getSmallImgUrls() {
        return smallImgUrls;
    }

    public void setSmallImgUrls(String smallImgUrls) {
        this.smallImgUrls = smallImgUrls;
    }

    /**
     * The video URL is a single string, separate from the image fields.
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }




}
