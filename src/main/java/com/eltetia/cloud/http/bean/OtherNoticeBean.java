/*
 * Wraps a page of notices: the outer class holds the list, and each nested entry is a read-only
 * record of one notice's ids, text, refresh time and counters. getList hands back the stored list
 * reference, so callers share it and may change it, and it is null when no list was assigned.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取其他列表（ips-api/findOtherList/{userId}/{page}/{count}）
 */
public class OtherNoticeBean implements Serializable {
    private List<OtherNotice> list;

    public List<OtherNotice> getList() {
        return list;
    }

    /** 获取其他详情（ips-api/getOther/{id}） */
    public static class OtherNotice implements Serializable {
        private long userId;
        private long id;
        private String title;
        /**
         * refreshTime stays a raw String; seeNumber is a long, while collection and auditType are
         * plain int codes.
         */
        private String refreshTime;
        private long seeNumber;
        private String content;
        private int collection;
        private int auditType;

        public long getUserId() {
            return userId;
        }

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getRefreshTime() {
            return refreshTime;
        }

        public long getSeeNumber() {
            return seeNumber;
        }

        public String getContent() {
            return content;
        }

        public int getCollection() {
            return collection;
        }

        public int getAuditType() {
            return auditType;
        }
    }
}
