/*
 * Read-only record for one dated entry with text, media links, a reminder time and type codes. It
 * is exposed by getters only, so values arrive reflectively.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 根据时间查询详情列表（otherServer-api/findThisDateRecord/{timeStr}/{option}）
 */
public class NoteBookBean implements Serializable {
    private int addType;
    /**
     * id is an int while thisDateId is a String, so the two ids cannot be compared directly.
     */
    private int id;
    private String content;
    private String thisDateId;
    private String videoCover;
    private String imgUrls;
    /**
     * users and imgUrls are single strings, not lists; any splitting into items happens outside
     * this class.
     */
    private String users;
    /**
     * alarmTime is stored as raw text next to the int remindType, and no parsing happens here.
     */
    private String alarmTime;
    private int remindType;
    private String time;
    private String videoUrl;

    public int getAddType() {
        return addType;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getThisDateId() {
        return thisDateId;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public String getUsers() {
        return users;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public int getRemindType() {
        return remindType;
    }

    public String getTime() {
        return time;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
