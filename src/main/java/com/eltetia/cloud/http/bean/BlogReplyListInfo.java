/*
 * Holds a list of BlogReplyList entries alongside a separate num count. Each entry carries its own
 * id, the author's userId, name and head, content, time, masterId, secondFatherId and replayName.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class BlogReplyListInfo {
    /**
     * num is stored apart from list and is not derived from it, so it need not equal list.size().
     */
    private int num;
    private List<BlogReplyList> list;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<BlogReplyList> getList() {
        return list;
    }

    public void setList(List<BlogReplyList> list) {
        this.list = list;
    }

    /**
     * One reply record; its long ids and its int secondFatherId all default to 0.
     */
    public static class BlogReplyList {
        private long userId;
        /**
         * masterId is a long here, whereas BlogCommentList.masterId is a String, so matching the
         * two needs a conversion.
         */
        private long masterId;
        private long id;
        private String content;
        private String userHead;
        private String userName;
        private String time;
        /**
         * secondFatherId is an int, unlike the long id and masterId beside it.
         */
        private int secondFatherId;
        private String replayName;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public long getMasterId() {
            return masterId;
        }

        public void setMasterId(long masterId) {
            this.masterId = masterId;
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
    }
}
