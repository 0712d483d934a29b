/*
 * Wraps a list of GiftLikeinfo entries, each holding a long userId with that user's head and name
 * Strings, all stored and returned as set. The holder shares its list reference with callers
 * through getList and setList.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class GiftLikeListInfo {
    private List<GiftLikeinfo> list;

    public List<GiftLikeinfo> getList() {
        return list;
    }

    public void setList(List<GiftLikeinfo> list) {
        this.list = list;
    }

    public static class GiftLikeinfo {
        private String userHead;
        private String userName;
        private long userId;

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

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }
}
