/*
 * Holds a reply thread for goods comments: a String num next to a list of GiftGoodsReply nodes,
 * where each node can carry its own messageList of further replies, forming a tree. The classes
 * only store what is set; they neither build the tree nor check that num, replyNumber or the
 * nesting match the actual lists.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

public class GiftGoodsReplyList {
    /**
     * num is a String and is not kept equal to list.size(); a caller wanting a numeric count must
     * parse it.
     */
    private String num;
    private List<GiftGoodsReply> list;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<GiftGoodsReply> getList() {
        return list;
    }

    public void setList(List<GiftGoodsReply> list) {
        this.list = list;
    }

    /**
     * Serializable, and serializing a node also writes its messageList, so the List implementation
     * stored there must be serializable and deeper nesting of replies means deeper serialization
     * recursion.
     */
    public static class GiftGoodsReply implements Serializable {
        private long userId;
        /**
         * fatherId is an int while id is long, so a parent id taken from another node's id needs a
         * narrowing cast.
         */
        private int fatherId;
        private long id;
        private String content;
        private String userHead;
        private String userName;
        private String time;
        private String replayName;
        /**
         * Self-referencing list of child replies; null until setMessageList is called.
         */
        private List<GiftGoodsReply> messageList;
        /**
         * replyNumber is an int count held independently of messageList.size().
         */
        private int replyNumber;
        /**
         * commentId is a String although the other ids in this node are long.
         */
        private String commentId;
        private long goodsId;
        private int anonymousType;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public int getFatherId() {
            return fatherId;
        }

        public void setFatherId(int fatherId) {
            this.fatherId = fatherId;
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

        public String getReplayName() {
            return replayName;
        }

        public void setReplayName(String replayName) {
            this.replayName = replayName;
        }

        public List<GiftGoodsReply> getMessageList() {
            return messageList;
        }

        public void setMessageList(List<GiftGoodsReply> messageList) {
            this.messageList = messageList;
        }

        public int getReplyNumber() {
            return replyNumber;
        }

        public void setReplyNumber(int replyNumber) {
            this.replyNumber = replyNumber;
        }

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public int getAnonymousType() {
            return anonymousType;
        }

        public void setAnonymousType(int anonymousType) {
            this.anonymousType = anonymousType;
        }
    }
}
