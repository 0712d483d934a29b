/*
 * Wraps a list of store audit entries; each SFBusinessAudit gives a store head image, store name,
 * content, add time, an int audit type and an id.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取审核类型门店列表（homeShop-shopCenter-api/findExamineSFlist/{auditType}/{page}/{count}）
 */
public class SFBusinessList implements Serializable {
    private List<SFBusinessAudit> list;

    public List<SFBusinessAudit> getList() {
        return list;
    }

    /** 列表中的一项 */
    public static class SFBusinessAudit implements Serializable {
        private String shopHead;
        private String shopName;
        private String content;
        private String addTime;
        /**
         * No constants here define the values of auditType; an unset value reads as 0.
         */
        private int auditType;
        private long id;

        public String getShopHead() {
            return shopHead;
        }

        public String getShopName() {
            return shopName;
        }

        public String getContent() {
            return content;
        }

        public String getAddTime() {
            return addTime;
        }

        public int getAuditType() {
            return auditType;
        }

        public long getId() {
            return id;
        }
    }
}
