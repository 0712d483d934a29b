/*
 * Models a page of comments, nested two levels deep. The outer list holds BlogCommentList entries,
 * one per comment. Each of those carries its own messageList of MessageList replies together with
 * a replyNumber count. Only the nested types are Serializable; this outer wrapper is not, so it
 * cannot be passed where a Serializable is required.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

public class BlogCommentListInfo {
    private List<BlogCommentList> list;

    public List<BlogCommentList> getList() {
        return list;
    }

    public void setList(List<BlogCommentList> list) {
        this.list = list;
    }

    /**
     * One comment: its own id, the author's userId, name and head, the content, a time string, the
     * blogId it belongs to, and its replies.
     */
    public static class BlogCommentList implements Serializable {
        private long userId;
        private long id;
        private String content;
        /**
         * The replies shown under this comment. The list may be null if never set, so callers
         * should check before iterating.
         */
        private List<BlogCommentList.MessageList> messageList;
        /**
         * Kept separately from messageList, so it need not equal messageList.size(); nothing here
         * links the two.
         */
        private int replyNumber;
        private String userHead;
        private String userName;
        private String time;
        private long blogId;
        /**
         * masterId is a String here, while BlogReplyList.masterId is a long, so matching the two
         * needs a conversion.
         */
        private String masterId;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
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

        public List<BlogCommentList.MessageList> getMessageList() {
            return messageList;
        }

        public void setMessageList(List<BlogCommentList.MessageList> messageList) {
            this.messageList = messageList;
        }

        public int getReplyNumber() {
            return replyNumber;
        }

        public void setReplyNumber(int replyNumber) {
            this.replyNumber = replyNumber;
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

        public long getBlogId() {
            return blogId;
        }

        public void setBlogId(long blogId) {
            this.blogId = blogId;
        }

        public String getMasterId() {
            return masterId;
        }

        public void setMasterId(String masterId) {
            this.masterId = masterId;
        }

        /**
         * One reply under a comment, holding the writer's userName, the content, the replayName it
         * answers, and a secondFatherId.
         */
        public static class MessageList implements Serializable {
            /**
             * secondFatherId is an int, unlike the long ids on the enclosing comment, so moving a
             * value between them needs a narrowing cast.
             */
            private int secondFatherId;
            private String userName;
            private String content;
            private String replayName;

            public int getSecondFatherId() {
                return secondFatherId;
            }

            public void setSecondFatherId(int secondFatherId) {
                this.secondFatherId = secondFatherId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getReplayName() {
                return replayName;
            }

            public void setReplayName(String replayName) {
                this.replayName = replayName;
            }
        }
    }
}
