/*
 * Wraps a list of AttentionInfo entries, each linking a userId to a followUserId, together with a
 * name, head, time and the entry's own id. The list is returned as the stored reference, so a
 * caller that changes it also changes this object.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class AttentionResponse {
    private List<AttentionInfo> list;

    public List<AttentionInfo> getList() {
        return list;
    }

    public void setList(List<AttentionInfo> list) {
        this.list = list;
    }

    /**
     * Carries three separate long ids: id for the entry itself, and userId and followUserId for
     * the two users it links. All three default to 0, so an unset id reads the same as zero.
     */
    public static class AttentionInfo {
        private long followUserId;
        private long userId;
        private String name;
        private String time;
        private String head;
        private long id;

        public long getFollowUserId() {
            return followUserId;
        }

        public void setFollowUserId(long followUserId) {
            this.followUserId = followUserId;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}
