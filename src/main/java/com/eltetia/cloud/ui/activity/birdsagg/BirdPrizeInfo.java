/*
 * Groups a draw's winners and its prizes as two independent lists. Nothing in these classes links
 * a winner to a prize entry beyond the field values the server sends. Every field is getter-only
 * and filled by reflection, and none of the classes is Serializable.
 */
package com.eltetia.cloud.ui.activity.birdsagg;

import java.util.List;

/**
 * 砸蛋中奖名单：中奖者列表和本期奖品
 */
public class BirdPrizeInfo {
    /**
     * Either list is null when the JSON omits it, so check before iterating.
     */
    private List<DataListBean> data;
    private List<PrizeDatainfo> prizeData;

    public List<DataListBean> getData() {
        return data;
    }

    public List<PrizeDatainfo> getPrizeData() {
        return prizeData;
    }

    /**
     * 一个中奖者（grade 5 一等奖，6 二等奖）
     */
    public static class DataListBean {
        private long userId;
        private String name;
        private String head;
        private int proTypeId;
        /**
         * userId and houseNumber are long, so values beyond the int range are kept intact.
         */
        private long houseNumber;
        private int grade;

        public long getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getHead() {
            return head;
        }

        public int getProTypeId() {
            return proTypeId;
        }

        public long getHouseNumber() {
            return houseNumber;
        }

        public int getGrade() {
            return grade;
        }
    }

    /**
     * 一个奖品及所属期数、起止时间
     */
    public static class PrizeDatainfo {
        /**
         * issue places a prize in a draw period; startTime and endTime stay as the server's
         * strings.
         */
        private int issue;
        private String name;
        private String price;
        private String startTime;
        private String endTime;

        public int getIssue() {
            return issue;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
