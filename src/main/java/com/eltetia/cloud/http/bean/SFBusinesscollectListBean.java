/*
 * Wraps a list of collected stores; each SFBusinesscollect holds a picture, name, opening type and
 * times, a type code, the record id and the user id, all read through getters.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 查询我的收藏商超（otherServer-api/findBusinessCollectList/{userId}/{page}/{count}）
 */
public class SFBusinesscollectListBean implements Serializable {
    private List<SFBusinesscollect> list;

    public List<SFBusinesscollect> getList() {
        return list;
    }

    /** 列表中的一项 */
    public static class SFBusinesscollect implements Serializable {
        private String picture;
        private String name;
        /**
         * openType is an int code and openTime and closeTime are plain strings, so any check of
         * whether a store is open now must parse them outside this class.
         */
        private int openType;
        private String openTime;
        private String closeTime;
        private int type;
        private long id;
        private long userId;

        public String getPicture() {
            return picture;
        }

        public String getName() {
            return name;
        }

        public int getOpenType() {
            return openType;
        }

        public String getOpenTime() {
            return openTime;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public int getType() {
            return type;
        }

        public long getId() {
            return id;
        }

        public long getUserId() {
            return userId;
        }
    }
}
