/*
 * Wraps a list of CommentList entries, each describing one goods comment: author fields, text,
 * specs, a float score, like and reply counts, image and video links, a second set of follow-up
 * fields, and links to goods and order ids. The outer class is not Serializable although the
 * nested entry is, so Java serialization works on entries but not on this holder. All members are
 * plain fields with pass-through accessors, and no count is recomputed from other data.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

public class GiftGoodsCommentList {
    /**
     * Null until setList runs; the same list reference is returned, so the caller and this holder
     * share it.
     */
    private List<CommentList> list;

    public List<CommentList> getList() {
        return list;
    }

    public void setList(List<CommentList> list) {
        this.list = list;
    }

    /**
     * Implements Serializable with no serialVersionUID, so its serialized form depends on the
     * exact field set below.
     */
    public static class CommentList implements Serializable {
        /**
         * userId, id, goodsId and orderId are long, while secondFatherId is only an int; storing a
         * long id in it needs a narrowing cast that wraps values above 2147483647.
         */
        private long userId;
        private String userHead;
        private String userName;
        private String time;
        private int secondFatherId;
        private String replayName;
        private String content;
        private String specs;
        /**
         * score is a float here, unlike the String score of GiftBusinessInfo, so moving a value
         * between them needs parsing or formatting.
         */
        private float score;
        /**
         * isLike is an int rather than a boolean; any int is accepted, and 0 is also the unset
         * value.
         */
        private int isLike;
        /**
         * likeCount and replyNumber are stored counts, not computed from any list, so whoever
         * changes likes or replies must update them too.
         */
        private long likeCount;
        private long replyNumber;
        /**
         * imgUrl, videoCoverUrl and videoUrl are single Strings; nothing here splits them into
         * several links.
         */
        private String imgUrl;
        private String videoCoverUrl;
        private String videoUrl;
        private long id;
        private long goodsId;
        /**
         * followUpComments is an int stored apart from the follow-up fields below; setting the
         * follow-up text or media does not change it, and setting it does not change them.
         */
        private int followUpComments;
        private String followUpTime;
        private String followUpContent;
        private String followUpImgUrl;
        private String followUpVideoCoverUrl;
        private String followUpVideoUrl;
        private long orderId;
        /**
         * anonymousType is an int with no range check; the author fields above keep whatever was
         * set, whatever its value.
         */
        private int anonymousType;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getUserHead() {
            return userHead;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getSecondFatherId() {
            return secondFatherId;
        }

        public void setSecondFatherId(int secondFatherId) {
            this.secondFatherId = secondFatherId;
        }

        public String getReplayName() {
            return replayName;
        }

        public void setReplayName(String replayName) {
            this.replayName = replayName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSpecs() {
            return specs;
        }

        public void setSpecs(String specs) {
            this.specs = specs;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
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

        public long getReplyNumber() {
            return replyNumber;
        }

        public void setReplyNumber(long replyNumber) {
            this.replyNumber = replyNumber;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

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

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public int getFollowUpComments() {
            return followUpComments;
        }

        public void setFollowUpComments(int followUpComments) {
            this.followUpComments = followUpComments;
        }

        public String getFollowUpTime() {
            return followUpTime;
        }

        public void setFollowUpTime(String followUpTime) {
            this.followUpTime = followUpTime;
        }

        public String getFollowUpContent() {
            return followUpContent;
        }

        public void setFollowUpContent(String followUpContent) {
            this.followUpContent = followUpContent;
        }

        public String getFollowUpImgUrl() {
            return followUpImgUrl;
        }

        public void setFollowUpImgUrl(String followUpImgUrl) {
            this.followUpImgUrl = followUpImgUrl;
        }

        public String getFollowUpVideoCoverUrl() {
            return followUpVideoCoverUrl;
        }

        public void setFollowUpVideoCoverUrl(String followUpVideoCoverUrl) {
            this.followUpVideoCoverUrl = followUpVideoCoverUrl;
        }

        public String getFollowUpVideoUrl() {
            return followUpVideoUrl;
        }

        public void setFollowUpVideoUrl(String followUpVideoUrl) {
            this.followUpVideoUrl = followUpVideoUrl;
        }

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public int getAnonymousType() {
            return anonymousType;
        }

        public void setAnonymousType(int anonymousType) {
            this.anonymousType = anonymousType;
        }
    }
}
