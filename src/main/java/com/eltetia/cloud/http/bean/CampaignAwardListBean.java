/*
 * Flat record of one entry with text, media links, a money amount, audit and user fields, a time
 * string and a vote count; it has only getters and setters, so no value is checked, derived or
 * converted here.
 */
package com.eltetia.cloud.http.bean;

public class CampaignAwardListBean {
    private String title;
    private String content;
    private String videoUrl;
    private String videoCoverUrl;
    private String imgUrl;
    /**
     * id, auditor, userId and houseNumber are longs that default to 0, so 0 cannot be told apart
     * from a value never set.
     */
    private long id;
    /**
     * draftMoney is a double, so an amount such as 0.1 is held only approximately, and 0.1 + 0.2
     * gives 0.30000000000000004 rather than 0.3.
     */
    private double draftMoney;
    private long auditor;
    private long userId;
    /**
     * examineType and proTypeId are plain int codes; the class stores any value, including
     * negatives, without checking.
     */
    private int examineType;
    private String head;
    private String name;
    private int proTypeId;
    private long houseNumber;
    /**
     * time is a raw string and is never parsed here.
     */
    private String time;
    /**
     * votesCounts is an int, so it holds at most 2147483647; setVotesCounts accepts any int,
     * including negatives.
     */
    private int votesCounts;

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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getDraftMoney() {
        return draftMoney;
    }

    public void setDraftMoney(double draftMoney) {
        this.draftMoney = draftMoney;
    }

    public long getAuditor() {
        return auditor;
    }

    public void setAuditor(long auditor) {
        this.auditor = auditor;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getExamineType() {
        return examineType;
    }

    public void setExamineType(int examineType) {
        this.examineType = examineType;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProTypeId() {
        return proTypeId;
    }

    public void setProTypeId(int proTypeId) {
        this.proTypeId = proTypeId;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(long houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getVotesCounts() {
        return votesCounts;
    }

    public void setVotesCounts(int votesCounts) {
        this.votesCounts = votesCounts;
    }
}
