/*
 * Mutable news record: seven fields, each with a plain getter and setter and no validation, so
 * whatever the setters receive is stored unchanged, including null strings.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 资讯发布/编辑时填写的资讯内容（PublishNewsManageActivity 按这些字段组装提交）
 */
public class NewsInfoBean implements Serializable {
    /**
     * newsFormat and newsType are separate int codes, both 0 until set, so a record whose setters
     * were never called reports format 0 and type 0.
     */
    private int newsFormat;
    private String title;
    private String content;
    /**
     * imgUrls is a single String rather than a list, so several image addresses, if present, share
     * one value, and any splitting is up to the code that reads it.
     */
    private String imgUrls;
    private String videoUrl;
    private String coverUrl;
    private int newsType;

    public int getNewsFormat() {
        return newsFormat;
    }

    public void setNewsFormat(int newsFormat) {
        this.newsFormat = newsFormat;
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

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }
}
