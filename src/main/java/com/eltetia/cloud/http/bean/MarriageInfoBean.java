/*
 * Outer object exposes one list of nested entries, and each entry is a read-only record of twenty
 * fields with getters only, so values arrive only through reflective population. An unfilled int
 * such as education, income or marriage reads 0, which cannot be told apart from a real code 0.
 * The list reads null, not empty, when absent.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 婚恋交友列表（ips-api/findListLove/{userId}/{screen}/{sort}/{page}/{count}）
 */
public class MarriageInfoBean implements Serializable {
    private List<MarriageInfo> list;

    public List<MarriageInfo> getList() {
        return list;
    }

    /** 查看婚恋交友详情（ips-api/getLove/{id}） */
    public static class MarriageInfo implements Serializable {
        private long id;
        private String title;
        private long userId;
        private int age;
        private int stature;
        /**
         * education, income, sex and marriage are int codes whose meanings are not defined in this
         * class, so display code must map them elsewhere.
         */
        private int education;
        private int income;
        private int likeNumber;
        private String imgUrl;
        private String content;
        private String refreshTime;
        private int auditType;
        /**
         * matching is a String, not a number, so any numeric use of it requires parsing.
         */
        private String matching;
        /**
         * seeNumber is a long while likeNumber is an int, so likeNumber overflows past
         * 2,147,483,647 whereas seeNumber does not.
         */
        private long seeNumber;
        private int sex;
        private int marriage;
        private int locationProvince;
        private int locationCity;
        private int locationDistrict;
        /**
         * collection is an int rather than a boolean, and nothing here restricts it to 0 or 1.
         */
        private int collection;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public long getUserId() {
            return userId;
        }

        public int getAge() {
            return age;
        }

        public int getStature() {
            return stature;
        }

        public int getEducation() {
            return education;
        }

        public int getIncome() {
            return income;
        }

        public int getLikeNumber() {
            return likeNumber;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getContent() {
            return content;
        }

        public String getRefreshTime() {
            return refreshTime;
        }

        public int getAuditType() {
            return auditType;
        }

        public String getMatching() {
            return matching;
        }

        public long getSeeNumber() {
            return seeNumber;
        }

        public int getSex() {
            return sex;
        }

        public int getMarriage() {
            return marriage;
        }

        public int getLocationProvince() {
            return locationProvince;
        }

        public int getLocationCity() {
            return locationCity;
        }

        public int getLocationDistrict() {
            return locationDistrict;
        }

        public int getCollection() {
            return collection;
        }
    }
}
