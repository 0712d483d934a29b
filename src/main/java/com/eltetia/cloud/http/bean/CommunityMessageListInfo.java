/*
 * Carries a page of community messages: an outer holder with the message list and a count string,
 * with each message holding its own author fields and a nested list of replies. A reply is a
 * separate, smaller type with only the author, the reply-to name, the text and secondFatherId.
 * Nothing here builds or checks the nesting, and the lists are stored and returned as the same
 * objects.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The outer holder is not Serializable while both nested types are, so only single messages or
 * replies can be serialized on their own.
 */
public class CommunityMessageListInfo {
    private List<CommunityMessageInfo> list;
    /**
     * num is kept as a String and never parsed here, and no code compares it with the size of
     * list.
     */
    private String num;

    public List<CommunityMessageInfo> getList() {
        return list;
    }

    public void setList(List<CommunityMessageInfo> list) {
        this.list = list;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public static class CommunityMessageInfo implements Serializable {
        private long userId;
        private long id;
        private String content;
        /**
         * Serializing a message also serializes this reply list. That works because CMMessageList
         * is Serializable, provided the List implementation holding the replies is too.
         */
        private List<CommunityMessageInfo.CMMessageList> messageList;
        /**
         * replyNumber is stored on its own; nothing keeps it equal to messageList.size().
         */
        private int replyNumber;
        private String userHead;
        private String userName;
        private String time;
        /**
         * secondFatherId and replayName appear both on a message and on each reply with the same
         * types, so the same values can be read at either level.
         */
        private int secondFatherId;
        private String replayName;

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

        public List<CommunityMessageInfo.CMMessageList> getMessageList() {
            return messageList;
        }

        public void setMessageList(List<CommunityMessageInfo.CMMessageList> messageList) {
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

        /**
         * The class is static, so a reply can be created without an enclosing message instance and
         * serialized without pulling one in.
         */
        public static class CMMessageList implements Serializable {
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
