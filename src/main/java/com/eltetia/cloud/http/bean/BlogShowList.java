/*
 * Wraps one page of BlogShow entries, each a full post as listed: author, text, media, counters,
 * flags and payment fields. Only the inner type is Serializable, so a single post can be
 * serialized on its own while this wrapper cannot. Every field is independent; none is computed
 * from another, and nothing checks that related fields agree, such as a flag and its name or a
 * status and its amount. Numbers default to 0 and strings to null until set.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

public class BlogShowList {
    private List<BlogShow> list;

    public List<BlogShow> getList() {
        return list;
    }

    public void setList(List<BlogShow> list) {
        this.list = list;
    }

    /**
     * One post. Its counters are longs, its flags and codes are ints, its money and distance are
     * doubles, and everything else is text.
     */
    public static class BlogShow implements Serializable {
        /**
         * The video cover URL and the video URL are set separately, so one may be present without
         * the other.
         */
        private String videoCoverUrl;
        private String videoUrl;
        private long userId;
        /**
         * commentCount, likeCount, lookCount and shareCount are separate longs; nothing here
         * updates one when another changes.
         */
        private long commentCount;
        private long id;
        /**
         * isLike is an int rather than a boolean, so any value other than the ones its callers
         * expect still passes through unchanged.
         */
        private int isLike;
        private long likeCount;
        private long lookCount;
        /**
         * anonymousType, sendType, remunerationStatus and isSpokesman are plain int codes with no
         * named values defined here.
         */
        private int anonymousType;
        private int sendType;
        /**
         * relationId is a long that defaults to 0, so an unset link reads the same as zero.
         */
        private long relationId;
        private String userName;
        private String userHead;
        /**
         * proTypeId and houseNumber repeat the user fields found in the other beans of this
         * package, as an int and a long.
         */
        private int proTypeId;
        private long houseNumber;
        /**
         * time is kept as text, so ordering posts by it means parsing it first.
         */
        private String time;
        private int remunerationStatus;
        /**
         * remunerationMoney is a double, so decimal amounts may not be held exactly; it is kept
         * apart from remunerationStatus, and neither is checked against the other.
         */
        private double remunerationMoney;
        /**
         * distance is a double, 0.0 when unset; no unit is fixed in this class.
         */
        private double distance;
        private long shareCount;
        /**
         * musicId is stored alongside songName and singer, but nothing here keeps the three in
         * step.
         */
        private long musicId;
        private int isSpokesman;
        /**
         * spokesmanName is set independently of isSpokesman, so it may be null while the flag is
         * set, or the other way round.
         */
        private String spokesmanName;
        /**
         * position is plain text, not coordinates.
         */
        private String position;
        private String title;
        /**
         * content and contentTxt are two separate strings; neither is filled from the other here.
         */
        private String content;
        private String songName;
        private String contentTxt;
        private String singer;
        /**
         * remunerationUserId is an int, unlike the long userId, so moving a value between them
         * needs a narrowing cast.
         */
        private int remunerationUserId;
        private String remunerationName;
        /**
         * reprintContent is held apart from content, so a post can carry both.
         */
        private String reprintContent;
        /**
         * imgUrl is a single string; any splitting into several images is left to the caller.
         */
        private String imgUrl;
        /**
         * tag is free text with no format enforced here.
         */
        private String tag;

        public String getVideoCoverUrl() {
            return videoCoverUrl;
        }

        public void setVideoCoverUrl(String videoCoverUrl) {
            this.videoCoverUrl = videoCoverUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public long getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(long commentCount) {
            this.commentCount = commentCount;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public long getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(long likeCount) {
            this.likeCount = likeCount;
        }

        public long getLookCount() {
            return lookCount;
        }

        public void setLookCount(long lookCount) {
            this.lookCount = lookCount;
        }

        public int getAnonymousType() {
            return anonymousType;
        }

        public void setAnonymousType(int anonymousType) {
            this.anonymousType = anonymousType;
        }

        public int getSendType() {
            return sendType;
        }

        public void setSendType(int sendType) {
            this.sendType = sendType;
        }

        public long getRelationId() {
            return relationId;
        }

        public void setRelationId(long relationId) {
            this.relationId = relationId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserHead() {
            return userHead;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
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

        public int getRemunerationStatus() {
            return remunerationStatus;
        }

        public void setRemunerationStatus(int remunerationStatus) {
            this.remunerationStatus = remunerationStatus;
        }

        public double getRemunerationMoney() {
            return remunerationMoney;
        }

        public void setRemunerationMoney(double remunerationMoney) {
            this.remunerationMoney = remunerationMoney;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public long getShareCount() {
            return shareCount;
        }

        public void setShareCount(long shareCount) {
            this.shareCount = shareCount;
        }

        public long getMusicId() {
            return musicId;
        }

        public void setMusicId(long musicId) {
            this.musicId = musicId;
        }

        public int getIsSpokesman() {
            return isSpokesman;
        }

        public void setIsSpokesman(int isSpokesman) {
            this.isSpokesman = isSpokesman;
        }

        public String getSpokesmanName() {
            return spokesmanName;
        }

        public void setSpokesmanName(String spokesmanName) {
            this.spokesmanName = spokesmanName;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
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

        public String getSongName() {
            return songName;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public String getContentTxt() {
            return contentTxt;
        }

        public void setContentTxt(String contentTxt) {
            this.contentTxt = contentTxt;
        }

        public String getSinger() {
            return singer;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public int getRemunerationUserId() {
            return remunerationUserId;
        }

        public void setRemunerationUserId(int remunerationUserId) {
            this.remunerationUserId = remunerationUserId;
        }

        public String getRemunerationName() {
            return remunerationName;
        }

        public void setRemunerationName(String remunerationName) {
            this.remunerationName = remunerationName;
        }

        public String getReprintContent() {
            return reprintContent;
        }

        public void setReprintContent(String reprintContent) {
            this.reprintContent = reprintContent;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
