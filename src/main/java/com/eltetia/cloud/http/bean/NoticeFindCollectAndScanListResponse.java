/*
 * Outer object exposes one list of nested read-only entries with getters only; the list reads null
 * when absent, so callers must check it before iterating.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 接口 ips-api/findLook/{userId}/{page}/{count} 的返回数据
 */
public class NoticeFindCollectAndScanListResponse implements Serializable {
    private List<NoticeFindCollectAndScanList> list;

    public List<NoticeFindCollectAndScanList> getList() {
        return list;
    }

    /** 列表中的一项 */
    public static class NoticeFindCollectAndScanList implements Serializable {
        private int afficheType;
        private String title;
        private String time;
        /**
         * Each entry carries three separate long ids (id, infoId and myId) with no relation
         * between them enforced here, so callers must choose the one that matches the lookup they
         * perform.
         */
        private long id;
        private long infoId;
        private long myId;

        public int getAfficheType() {
            return afficheType;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public long getId() {
            return id;
        }

        public long getInfoId() {
            return infoId;
        }

        public long getMyId() {
            return myId;
        }
    }
}
