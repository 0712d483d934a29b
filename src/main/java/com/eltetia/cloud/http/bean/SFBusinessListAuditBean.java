/*
 * Wraps a list of store entries that combine listing details (picture, name, score, free flags,
 * type, distance, region codes, coordinates, video links, opening hours) with audit details
 * (content, audit type, licence, tips). Every field is read-only.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 接口 otherServer-api/findAuditTypeList/{type}/{auditType}/{lat}/{lon}/{page}/{count} 的返回数据
 */
public class SFBusinessListAuditBean implements Serializable {
    private List<SFBusinessAuditbean> list;

    public List<SFBusinessAuditbean> getList() {
        return list;
    }

    /** 列表中的一项 */
    public static class SFBusinessAuditbean implements Serializable {
        private String picture;
        /**
         * averageScore is a float while distance, lat and lon are doubles; mixing them in
         * arithmetic widens the float to double.
         */
        private float averageScore;
        private String businessName;
        /**
         * free and freeCost are both ints; an unset value reads as 0.
         */
        private int free;
        private int freeCost;
        private int type;
        private long totalEvaluate;
        private double distance;
        private int province;
        private int city;
        private int district;
        /**
         * lon and lat are separate doubles with no range check; an unset pair reads as 0.0, 0.0.
         */
        private double lon;
        private double lat;
        private String videoCoverUrl;
        /**
         * openType is an int code and openTime and closeTime are strings; no parsing or comparison
         * of the times happens in this class.
         */
        private int openType;
        private String openTime;
        private String closeTime;
        private String content;
        private int auditType;
        private String licence;
        private long id;
        private String videoUrl;
        private String tips;

        public String getPicture() {
            return picture;
        }

        public float getAverageScore() {
            return averageScore;
        }

        public String getBusinessName() {
            return businessName;
        }

        public int getFree() {
            return free;
        }

        public int getFreeCost() {
            return freeCost;
        }

        public int getType() {
            return type;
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

        public String getVideoCoverUrl() {
            return videoCoverUrl;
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

        public int getAuditType() {
            return auditType;
        }

        public String getLicence() {
            return licence;
        }

        public long getId() {
            return id;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        /**
         * The getter is named getTip while the field is tips, so code looking for getTips on this
         * class will not find it.
         */
        public String getTip() {
            return tips;
        }
    }
}
