/*
 * Wraps a list of BlogLikeList entries, each holding one user's long id, head and name. The list
 * is returned as the stored reference and is null until set.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class BlogLikeListInfo {
    private List<BlogLikeList> list;

    public List<BlogLikeList> getList() {
        return list;
    }

    public void setList(List<BlogLikeList> list) {
        this.list = list;
    }

    /**
     * One user entry; userId defaults to 0 and the two strings to null.
     */
    public static class BlogLikeList {
        private long userId;
        private String userHead;
        private String userName;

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
    }
}
