/*
 * Wraps a list of newly announced prizes under data, next to two int values, is and binding; all
 * of them are read-only. getData returns the stored list reference, which is null when none was
 * assigned.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 最新揭晓列表（activity-api/findNewList/{page}/{count}）
 */
public class PrizeNewBean implements Serializable {
    private int is;
    private List<PrizeNew> data;
    private int binding;

    public int getIs() {
        return is;
    }

    public List<PrizeNew> getData() {
        return data;
    }

    public int getBinding() {
        return binding;
    }

    /** 列表中的一项 */
    public static class PrizeNew implements Serializable {
        private int grade;
        private String name;
        /**
         * price is a float, so widening it to double exposes float rounding; for example, 9.9f
         * becomes 9.899999618530273.
         */
        private float price;
        /**
         * totalqQuota and issue are ints; startTime and endTime are raw Strings that this class
         * neither parses nor checks for order.
         */
        private int totalqQuota;
        private int issue;
        private String startTime;
        private String endTime;
        private String imgUrl;

        public int getGrade() {
            return grade;
        }

        public String getName() {
            return name;
        }

        public float getPrice() {
            return price;
        }

        public int getTotalqQuota() {
            return totalqQuota;
        }

        public int getIssue() {
            return issue;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
