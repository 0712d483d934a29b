/*
 * Wraps a list of entries, each a Serializable flat record of a user id, vote count, video links,
 * region codes, song fields, birthday and play time, with only getters and setters.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

public class CloudInfoBean {
    /**
     * Null until setList is called; setList stores the caller's list reference without copying.
     */
    private List<CloudListInfo> list;

    public List<CloudListInfo> getList() {
        return list;
    }

    public void setList(List<CloudListInfo> list) {
        this.list = list;
    }

    /**
     * Only this nested class is Serializable; as a static nested class it holds no reference to an
     * outer instance, so entries serialize without the wrapper, while writing the wrapper itself
     * with Java serialization fails.
     */
    public static class CloudListInfo implements Serializable {
        private long userId;
        /**
         * votesCounts is an int that accepts any value, including negatives; its maximum is
         * 2147483647.
         */
        private int votesCounts;
        private String videoCover;
        /**
         * province, city and district are int codes that read 0 when unset.
         */
        private int province;
        private int city;
        private int district;
        private String songName;
        private String singer;
        private String birthday;
        private String videoUrl;
        /**
         * playTime, like birthday, is a raw string; nothing here parses it into a duration or
         * date.
         */
        private String playTime;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public int getVotesCounts() {
            return votesCounts;
        }

        public void setVotesCounts(int votesCounts) {
            this.votesCounts = votesCounts;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public void setVideoCover(String videoCover) {
            this.videoCover = videoCover;
        }

        public int getProvince() {
            return province;
        }

        public void setProvince(int province) {
            this.province = province;
        }

        public int getCity() {
            return city;
        }

        public void setCity(int city) {
            this.city = city;
        }

        public int getDistrict() {
            return district;
        }

        public void setDistrict(int district) {
            this.district = district;
        }

        public String getSongName() {
            return songName;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public String getSinger() {
            return singer;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getPlayTime() {
            return playTime;
        }

        public void setPlayTime(String playTime) {
            this.playTime = playTime;
        }
    }
}
