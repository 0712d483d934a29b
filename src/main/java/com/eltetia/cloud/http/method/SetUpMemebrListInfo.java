/*
 * Holds a member list whose entries carry id, name, head and post, all with setters. Both levels
 * are Serializable, so the whole list or one member can be passed in an Intent or Bundle.
 */
package com.eltetia.cloud.http.method;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:居委会成员列表
 */
public class SetUpMemebrListInfo implements Serializable {

    /**
     * Stays null when the response omits it; check before iterating.
     */
    private List<SetUpMemebrList> list;

    public List<SetUpMemebrList> getList() {
        return list;
    }

    public void setList(List<SetUpMemebrList> list) {
        this.list = list;
    }

    public static class SetUpMemebrList implements Serializable {
        private long id;
        private String name;
        /**
         * head is kept exactly as the server sends it; nothing here checks its form.
         */
        private String head;
        /** 职务，FindFriendUtil.memberposition 的下标 */
        private int post;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public int getPost() {
            return post;
        }

        public void setPost(int post) {
            this.post = post;
        }
    }
}
