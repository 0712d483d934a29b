/*
 * Mutable bean that a caller fills through setters before publishing a blog post, gathering text,
 * location, media links, music details, audience and tag choices in one object. Nothing is
 * validated or derived: each setter stores its argument as given, and any field never set keeps
 * its default of 0, 0.0 or null. The class is Serializable with no declared serialVersionUID, so
 * Java derives one from its shape, and changing its fields or non-private methods stops older
 * serialized copies from being read back.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 发布博客时提交的内容
 */
public class PublishBlogRequset implements Serializable {
    /**
     * reprintContent is held apart from content; this class keeps both as given and does not
     * combine them.
     */
    private String reprintContent;
    /**
     * longitude and latitude default to 0.0, a real coordinate, so an unset location cannot be
     * told apart from one at that point; position is a separate String, and no link to the
     * coordinates is enforced here.
     */
    private double longitude;
    private double latitude;
    private String position;
    /**
     * cityId is an int code that is independent of the coordinates and the position text.
     */
    private int cityId;
    private String title;
    private String content;
    private String imgUrl;
    /**
     * videoUrl, videoCoverUrl and audioUrl are independent strings; the class does not require a
     * cover when a video is set.
     */
    private String videoUrl;
    private String videoCoverUrl;
    private String audioUrl;
    /**
     * musicId, singer and songName are stored separately, so nothing keeps the name fields
     * matching the id.
     */
    private long musicId;
    private String singer;
    private String songName;
    /**
     * sendType, classify, tag, blogType and anonymousType are bare int codes whose meanings this
     * class does not define; 0 is both the default and a possible code.
     */
    private int sendType;
    private int classify;
    /**
     * classifyUserIds is one String rather than a list, so any separator or format is up to
     * whoever builds it.
     */
    private String classifyUserIds;
    private int tag;
    private int blogType;
    /**
     * accessId is a long that reads as 0 when never set.
     */
    private long accessId;
    /**
     * reward is a String, not a number, so it needs parsing before any arithmetic.
     */
    private String reward;
    private int anonymousType;

    public String getReprintContent() {
        return reprintContent;
    }

    public void setReprintContent(String reprintContent) {
        this.reprintContent = reprintContent;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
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

    public String getAudioUrl() {
        return audioUrl;
    }

    public long getMusicId() {
        return musicId;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public int getClassify() {
        return classify;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public String getClassifyUserIds() {
        return classifyUserIds;
    }

    public void setClassifyUserIds(String classifyUserIds) {
        this.classifyUserIds = classifyUserIds;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getBlogType() {
        return blogType;
    }

    public void setBlogType(int blogType) {
        this.blogType = blogType;
    }

    public long getAccessId() {
        return accessId;
    }

    public void setAccessId(long accessId) {
        this.accessId = accessId;
    }

    public String getReward() {
        return reward;
    }

    public int getAnonymousType() {
        return anonymousType;
    }

    public void setAnonymousType(int anonymousType) {
        this.anonymousType = anonymousType;
    }
}
