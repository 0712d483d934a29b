/*
 * Wraps a list of pharmacy entries from a query that takes a position, each entry a read-only
 * record of the pharmacy's identity, hours, delivery mode, location, review figures and media
 * links. getList returns the stored list reference, which is null when none was assigned. The
 * nested class shares its simple name with the top-level PharmacyBean in the same package: inside
 * PharmacyAuditListBean the nested one shadows it, while elsewhere in the package the simple name
 * means the top-level class.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 接口 otherServer-api/findAuditTypeList/{type}/{auditType}/{lat}/{lon}/{page}/{count} 的返回数据
 */
public class PharmacyAuditListBean implements Serializable {
    private List<PharmacyBean> list;

    public List<PharmacyBean> getList() {
        return list;
    }

    /** 列表中的一项 */
    public static class PharmacyBean implements Serializable {
        private long id;
        private String pharmacyName;
        private String picture;
        private String videoCoverUrl;
        /**
         * averageScore is a float and totalEvaluate a long count; they are kept separately, and
         * neither is recomputed from the other here.
         */
        private float averageScore;
        /**
         * openType and distributionMode are int codes, and openTime and closeTime are raw Strings
         * with no format enforced.
         */
        private int openType;
        private String openTime;
        private String closeTime;
        private int distributionMode;
        /**
         * lat and lon default to 0.0, which is a real coordinate, so a missing position cannot be
         * told apart from one at that point.
         */
        private double lat;
        private double lon;
        private int province;
        private int city;
        private int district;
        private String content;
        private String tips;
        private int auditType;
        private String licence;
        private String videoUrl;
        private long totalEvaluate;
        /**
         * distance is a long, so it holds whole numbers only; this class does not fix its unit.
         */
        private long distance;
        /**
         * initialCost is a String rather than a number, so any arithmetic on it needs parsing
         * first.
         */
        private String initialCost;

        public long getId() {
            return id;
        }

        public String getPharmacyName() {
            return pharmacyName;
        }

        public String getPicture() {
            return picture;
        }

        public String getVideoCoverUrl() {
            return videoCoverUrl;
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

        public int getDistributionMode() {
            return distributionMode;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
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

        public String getContent() {
            return content;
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

        public long getTotalEvaluate() {
            return totalEvaluate;
        }

        public long getDistance() {
            return distance;
        }

        public String getInitialCost() {
            return initialCost;
        }
    }
}
