/*
 * Outer object wraps one list of nested entries. Each entry is a read-only record of twenty-four
 * fields exposed by getters only, with no setters or constructor, so values are set only
 * reflectively. The list reads null, not empty, when absent. Both classes implement Serializable
 * without a serialVersionUID, so reshaping either class invalidates earlier serialized forms.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 接口 otherServer-api/findAuditTypeList/{type}/{auditType}/{lat}/{lon}/{page}/{count} 的返回数据
 */
public class ManageAuditListBean implements Serializable {
    private List<ManageAuditBean> list;

    public List<ManageAuditBean> getList() {
        return list;
    }

    /** 列表中的一项 */
    public static class ManageAuditBean implements Serializable {
        private String hotelName;
        private String picture;
        private String videoCoverUrl;
        private int hotelType;
        private int levels;
        /**
         * averageScore is a float while cost is a double, so the two carry different precision; a
         * float keeps about 7 significant digits, so a score of 4.123456789 is held as roughly
         * 4.123457.
         */
        private float averageScore;
        private int openType;
        /**
         * openTime and closeTime are plain strings; no time parsing or ordering check happens
         * here, so a close time earlier than the open time is stored as given.
         */
        private String openTime;
        private String closeTime;
        private String content;
        /**
         * type is a String here, while hotelType, openType and auditType are int codes, so
         * comparisons on type must use string equality rather than ==.
         */
        private String type;
        private String tips;
        private int auditType;
        private String licence;
        private String videoUrl;
        private long id;
        private double cost;
        private long totalEvaluate;
        /**
         * distance is a double supplied with the entry; this class does not compute it from lat
         * and lon.
         */
        private double distance;
        private int province;
        private int city;
        private int district;
        private double lon;
        private double lat;

        public String getHotelName() {
            return hotelName;
        }

        public String getPicture() {
            return picture;
        }

        public String getVideoCoverUrl() {
            return videoCoverUrl;
        }

        public int getHotelType() {
            return hotelType;
        }

        public int getLevels() {
            return levels;
        }

        public float getAverageScore() {
            return averageScore;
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

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }

        public String getTips() {
            return tips;
        }

        public int getAuditType() {
            return auditType;
        }

        public String getLicence() {
            return licence;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public long getId() {
            return id;
        }

        public double getCost() {
            return cost;
        }

        public long getTotalEvaluate() {
            return totalEvaluate;
        }

        public double getDistance() {
            return distance;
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

        public double getLon() {
            return lon;
        }

        public double getLat() {
            return lat;
        }
    }
}
