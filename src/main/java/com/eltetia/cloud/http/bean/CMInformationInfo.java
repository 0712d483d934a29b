/*
 * Holds a list of information entries, each a flat record of title, timing, format, media links,
 * body text and viewer fields, with only getters and setters and no validation or conversion.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class CMInformationInfo {
    /**
     * Null until setList runs; callers iterating it should handle the unset case.
     */
    private List<CMInformationlist> list;

    public List<CMInformationlist> getList() {
        return list;
    }

    public void setList(List<CMInformationlist> list) {
        this.list = list;
    }

    /**
     * Fields are independent: no setter touches any other field, and no value is checked or parsed
     * here.
     */
    public static class CMInformationlist {
        private String title;
        /**
         * Kept as a raw string; nothing here parses or formats it.
         */
        private String refreshTime;
        /**
         * An int code with no range check; the class stores whatever value it is given.
         */
        private int newsFormat;
        /**
         * A single String even though the name is plural; nothing in this class splits it into
         * separate links.
         */
        private String imgUrls;
        private String coverUrl;
        private long id;
        private String content;
        private String videoUrl;
        private String identity;
        /**
         * lookUserIds and lookUserIdNames are separate strings; nothing here keeps their entries
         * aligned with each other.
         */
        private String lookUserIds;
        private String lookUserIdNames;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRefreshTime() {
            return refreshTime;
        }

        public void setRefreshTime(String refreshTime) {
            this.refreshTime = refreshTime;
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

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getLookUserIds() {
            return lookUserIds;
        }

        public void setLookUserIds(String lookUserIds) {
            this.lookUserIds = lookUserIds;
        }

        public String getLookUserIdNames() {
            return lookUserIdNames;
        }

        public void setLookUserIdNames(String lookUserIdNames) {
            this.lookUserIdNames = lookUserIdNames;
        }
    }
}
