/*
 * Read-only model of a missing-person or lost-item list: the outer object wraps a list of entries,
 * and each entry carries one notice's details, contact data and counters. Neither class has
 * setters, so values can only be read through getters. Callers should expect list to be null, not
 * empty, when no value was assigned.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 走失寻物列表（ips-api/findMatterList/{userId}/{province}/{city}/{district}/{beginAge}/{endAge}/{missingSex}/{searchType}/{page}/{count}）
 */
public class NoticeMissinginfoBean implements Serializable {
    /**
     * getList returns this reference directly rather than a copy, so changes a caller makes to the
     * list are seen by every other holder of this object.
     */
    private List<NoticeMissinginfo> list;

    public List<NoticeMissinginfo> getList() {
        return list;
    }

    /** 查看走失寻物详情（ips-api/getMatter/{id}） */
    public static class NoticeMissinginfo implements Serializable {
        private String title;
        private String content;
        private String contactsName;
        private String contactsPhone;
        private String imgUrl;
        /**
         * province, city and district are int codes stored independently; nothing here ties a
         * district to its city.
         */
        private int province;
        private int city;
        private int district;
        private int searchType;
        private int missingSex;
        private String goodsName;
        private int age;
        private String missingPlace;
        private String missingDate;
        private String missingTime;
        /**
         * userId and id are separate long values; both read as 0 when absent from the source data.
         */
        private long userId;
        private long id;
        private int afficheStatus;
        /**
         * refreshTime is kept as a raw String, so any date parsing or formatting is left to
         * callers.
         */
        private String refreshTime;
        /**
         * seeNumber is a long counter, while collection and auditType are int codes; none of them
         * is validated here.
         */
        private long seeNumber;
        private int collection;
        private int auditType;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getContactsName() {
            return contactsName;
        }

        public String getContactsPhone() {
            return contactsPhone;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getProvince() {
            return province;
        }

        public int getCity() {
            return city;
        }

        public int getDistrict() {
            return district;
        }

        public int getSearchType() {
            return searchType;
        }

        public int getMissingSex() {
            return missingSex;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getAge() {
            return age;
        }

        public String getMissingPlace() {
            return missingPlace;
        }

        public String getMissingDate() {
            return missingDate;
        }

        public String getMissingTime() {
            return missingTime;
        }

        public long getUserId() {
            return userId;
        }

        public long getId() {
            return id;
        }

        public int getAfficheStatus() {
            return afficheStatus;
        }

        public String getRefreshTime() {
            return refreshTime;
        }

        public long getSeeNumber() {
            return seeNumber;
        }

        public int getCollection() {
            return collection;
        }

        public int getAuditType() {
            return auditType;
        }
    }
}
