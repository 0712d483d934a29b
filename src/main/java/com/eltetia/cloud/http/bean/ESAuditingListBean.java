/*
 * A flat record of two int, two long and ten String values exposed through get/set pairs, with no
 * validation or derived state. It implements Serializable, and every field is a primitive or a
 * String, so Java serialization can write and read an instance whole. Values such as draftMoney
 * and votesCounts are held as String, so this class does no numeric handling of them and callers
 * must parse them first.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes that value and makes instances serialized before the change
 * unreadable.
 */
public class ESAuditingListBean implements Serializable {
    private int examineType;
    /**
     * Stored as text rather than a number: "12.50" stays a String, and null means it was never
     * set.
     */
    private String draftMoney;
    private String head;
    private String name;
    private int proTypeId;
    private long houseNumber;
    private String time;
    private String title;
    private String content;
    private String imgUrl;
    private String videoUrl;
    private String videoCoverUrl;
    /**
     * Also a String, so comparing two values compares text, and "9" sorts after "10".
     */
    private String votesCounts;
    private long id;

    public int getExamineType() {
        return examineType;
    }

    public void setExamineType(int examineType) {
        this.examineType = examineType;
    }

    public String getDraftMoney() {
        return draftMoney;
    }

    public void setDraftMoney(String draftMoney) {
        this.draftMoney = draftMoney;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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

    public String getVotesCounts() {
        return votesCounts;
    }

    public void setVotesCounts(String votesCounts) {
        this.votesCounts = votesCounts;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
