/*
 * Wraps a list of news items. Each item is a flat Serializable record of a title, a body, media
 * links, int format and type codes, an id, a refresh time and a comment count.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Only the inner DayNews type is Serializable and the wrapper is not, so items can be serialized
 * one at a time but the list holder cannot.
 */
public class DayNewsBean {
    private List<DayNews> list;

    public List<DayNews> getList() {
        return list;
    }

    public void setList(List<DayNews> list) {
        this.list = list;
    }

    public static class DayNews implements Serializable {
        private String title;
        private String content;
        private int newsFormat;
        /**
         * imgUrls and coverUrl are kept as single Strings; this class does no splitting, parsing
         * or checking of them.
         */
        private String imgUrls;
        private String coverUrl;
        private long id;
        private int newsType;
        private String refreshTime;
        /**
         * refreshTime and commentCount are Strings, so they are shown as received, and any
         * arithmetic on the count needs parsing by the caller.
         */
        private String commentCount;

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

        public int getNewsFormat() {
            return newsFormat;
        }

        public void setNewsFormat(int newsFormat) {
            this.newsFormat = newsFormat;
        }

        public String getImgUrls() {
            return imgUrls;
        }

        public void setImgUrls(String imgUrls) {
            this.imgUrls = imgUrls;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getNewsType() {
            return newsType;
        }

        public void setNewsType(int newsType) {
            this.newsType = newsType;
        }

        public String getRefreshTime() {
            return refreshTime;
        }

        public void setRefreshTime(String refreshTime) {
            this.refreshTime = refreshTime;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }
    }
}
