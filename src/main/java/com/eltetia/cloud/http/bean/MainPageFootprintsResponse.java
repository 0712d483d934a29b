/*
 * Paged response shape: the outer object exposes one list, and each nested item is a read-only
 * entry with getters only. Neither class has setters or a constructor, so fields are set only
 * reflectively. If the response lacks the list, getList returns null rather than an empty list, so
 * callers must check for null before iterating.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 查询乐迹信息（login-api/findFootprintList/{userId}/{isOnlineType}/{findType}/{page}/{count}）
 */
public class MainPageFootprintsResponse implements Serializable {
    private List<MainPageFootprintsResponseList> list;

    public List<MainPageFootprintsResponseList> getList() {
        return list;
    }

    /** 列表中的一项 */
    public static class MainPageFootprintsResponseList implements Serializable {
        private long myId;
        private String userHead;
        private int sex;
        private String userName;
        /**
         * Each item carries both myId and userId as separate longs; nothing here links them, so
         * callers must pick the one their lookup needs.
         */
        private long userId;
        private int age;
        private String time;

        public long getMyId() {
            return myId;
        }

        public String getUserHead() {
            return userHead;
        }

        public int getSex() {
            return sex;
        }

        public String getUserName() {
            return userName;
        }

        public long getUserId() {
            return userId;
        }

        public int getAge() {
            return age;
        }

        public String getTime() {
            return time;
        }
    }
}
