/*
 * Wraps a list of CookhouseBean entries, each a flat, mutable record of one kitchen with its name,
 * media links, score, opening time, coordinates, menu text, audit code and health card. Getters
 * return stored values and references unchanged, so the list from getList is the bean's own list.
 * Only the nested entry implements Serializable.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

public class KitChenAuditListBean {
    /**
     * Null until setList is called.
     */
    private List<CookhouseBean> list;

    public List<CookhouseBean> getList() {
        return list;
    }

    public void setList(List<CookhouseBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so entries exist without a wrapper; no serialVersionUID is declared, so field
     * changes alter the computed one.
     */
    public static class CookhouseBean implements Serializable {
        private String kitchenName;
        private String kitchenCover;
        private String videoCoverUrl;
        /**
         * A float score holds about seven significant digits; no range is enforced.
         */
        private float totalScore;
        /**
         * Opening time is a raw string with no format check.
         */
        private String startingTime;
        /**
         * lon is declared before lat here, but they are independent fields; unset coordinates read
         * (0.0, 0.0), and no range check applies.
         */
        private double lon;
        private double lat;
        private String cuisine;
        private String goodFood;
        private String content;
        /**
         * auditType is an int code stored as given; the bean does not react to its value.
         */
        private int auditType;
        private String healthyCard;
        private long id;
        private String videoUrl;
        /**
         * Distance is a long, so a fractional value is lost when a caller converts it; for
         * example, 2.7 cast to long becomes 2.
         */
        private long distance;

        public String getKitchenName() {
            return kitchenName;
        }

        public void setKitchenName(String kitchenName) {
            this.kitchenName = kitchenName;
        }

        public String getKitchenCover() {
            return kitchenCover;
        }

        public void setKitchenCover(String kitchenCover) {
            this.kitchenCover = kitchenCover;
        }

        public String getVideoCoverUrl() {
            return videoCoverUrl;
        }

        public void setVideoCoverUrl(String videoCoverUrl) {
            this.videoCoverUrl = videoCoverUrl;
        }

        public float getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(float totalScore) {
            this.totalScore = totalScore;
        }

        public String getStartingTime() {
            return startingTime;
        }

        public void setStartingTime(String startingTime) {
            this.startingTime = startingTime;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public String getCuisine() {
            return cuisine;
        }

        public void setCuisine(String cuisine) {
            this.cuisine = cuisine;
        }

        public String getGoodFood() {
            return goodFood;
        }

        public void setGoodFood(String goodFood) {
            this.goodFood = goodFood;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getAuditType() {
            return auditType;
        }

        public void setAuditType(int auditType) {
            this.auditType = auditType;
        }

        public String getHealthyCard() {
            return healthyCard;
        }

        public void setHealthyCard(String healthyCard) {
            this.healthyCard = healthyCard;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public long getDistance() {
            return distance;
        }

        public void setDistance(long distance) {
            this.distance = distance;
        }
    }
}
