/*
 * Holds a list of blog entries: an outer holder wraps a List of the nested entry type, whose
 * instances carry ids, user details, media links, counters and remuneration fields as plain
 * values. No method computes or checks anything, and every accessor reads or writes one field
 * directly. The nested entry type implements Serializable while the outer holder does not, so Java
 * serialization applies to the entries but not to the holder.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBlogListBean {
    /**
     * The list is whatever the last setList call stored, or null before any call; no empty list is
     * created by default.
     */
    private List<HomeBlogList> list;

    /**
     * Returns the stored reference itself, not a copy, so callers that add or remove entries
     * change the list this holder sees.
     */
    public List<HomeBlogList> getList() {
        return list;
    }

    /**
     * Stores the given reference without copying or checking it, so null is accepted and later
     * changes to the caller's list show through getList.
     */
    public void setList(List<HomeBlogList> list) {
        this.list = list;
    }

    /**
     * There is no declared serialVersionUID, so the runtime derives one from the class shape;
     * adding, removing or retyping a field makes previously serialized entries unreadable by the
     * changed class.
     */
    public static class HomeBlogList implements Serializable {
        /**
         * Codes such as blogType, sendType, anonymousType and tag are raw ints with no constants
         * or range checks here; any int is stored, and 0 is the value until a setter runs.
         */
        private int blogType;
        /**
         * origBlogId and origUserId sit beside id and userId, giving each entry two separate pairs
         * of identifiers that nothing here keeps in step; both pairs default to 0.
         */
        private long origBlogId;
        private long id;
        private long userId;
        private int sendType;
        private String videoUrl;
        private String imgUrl;
        /**
         * An int rather than a boolean, so code testing it must compare numbers; the property name
         * derived from getIsLike and setIsLike is isLike.
         */
        private int isLike;
        private int anonymousType;
        /**
         * The four counters are longs, so they hold values beyond the int limit of 2147483647;
         * nothing here stops them going negative.
         */
        private long lookCount;
        private long shareCount;
        private long commentCount;
        private long likeCount;
        private String userHead;
        private String userName;
        private int proTypeId;
        private long houseNumber;
        private int tag;
        /**
         * Kept as text with no date parsing or format check, so comparing two entries by it is
         * string comparison unless a caller parses it first.
         */
        private String time;
        private String title;
        /**
         * contentTxt, content and reprintContent are three separate text fields that this class
         * never derives from one another; setting one leaves the others unchanged.
         */
        private String contentTxt;
        private String videoCoverUrl;
        private String reprintContent;
        private String content;
        private String shareInfo;
        private long origUserId;
        private String position;
        /**
         * remunerationStatus and remunerationMoney are independent: nothing ties a status value to
         * a nonzero amount, and the amount is a whole-number long with no unit stated here.
         */
        private int remunerationStatus;
        private long remunerationMoney;
        /**
         * isSpokesman is an int flag that does not control spokesmanName; the name can be set or
         * null whatever the flag holds.
         */
        private int isSpokesman;
        private String spokesmanName;

        public int getBlogType() {
            return blogType;
        }

        public void setBlogType(int blogType) {
            this.blogType = blogType;
        }

        public long getOrigBlogId() {
            return origBlogId;
        }

        public void setOrigBlogId(long origBlogId) {
            this.origBlogId = origBlogId;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public int getSendType() {
            return sendType;
        }

        public void setSendType(int sendType) {
            this.sendType = sendType;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getAnonymousType() {
            return anonymousType;
        }

        public void setAnonymousType(int anonymousType) {
            this.anonymousType = anonymousType;
        }

        public long getLookCount() {
            return lookCount;
        }

        public void setLookCount(long lookCount) {
            this.lookCount = lookCount;
        }

        public long getShareCount() {
            return shareCount;
        }

        public void setShareCount(long shareCount) {
            this.shareCount = shareCount;
        }

        public long getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(long commentCount) {
            this.commentCount = commentCount;
        }

        public long getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(long likeCount) {
            this.likeCount = likeCount;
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

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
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

        public String getContentTxt() {
            return contentTxt;
        }

        public void setContentTxt(String contentTxt) {
            this.contentTxt = contentTxt;
        }

        public String getVideoCoverUrl() {
            return videoCoverUrl;
        }

        public void setVideoCoverUrl(String videoCoverUrl) {
            this.videoCoverUrl = videoCoverUrl;
        }

        public String getReprintContent() {
            return reprintContent;
        }

        public void setReprintContent(String reprintContent) {
            this.reprintContent = reprintContent;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(String shareInfo) {
            this.shareInfo = shareInfo;
        }

        public long getOrigUserId() {
            return origUserId;
        }

        public void setOrigUserId(long origUserId) {
            this.origUserId = origUserId;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public int getRemunerationStatus() {
            return remunerationStatus;
        }

        public void setRemunerationStatus(int remunerationStatus) {
            this.remunerationStatus = remunerationStatus;
        }

        public long getRemunerationMoney() {
            return remunerationMoney;
        }

        public void setRemunerationMoney(long remunerationMoney) {
            this.remunerationMoney = remunerationMoney;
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
    }
}
