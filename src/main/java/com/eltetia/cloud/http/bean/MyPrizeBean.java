/*
 * Outer object holds one list of nested read-only prize entries, each with grade, cost, eggType
 * and time and getters only. cost is a double, so sums of several costs can show binary rounding,
 * such as 0.1 + 0.2 giving 0.30000000000000004.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的奖品（otherServer-api/findOwnList/{userId}/{eggType}/{page}/{count}）
 */
public class MyPrizeBean implements Serializable {
    private List<MyPrizeList> list;

    public List<MyPrizeList> getList() {
        return list;
    }

    /** 列表中的一项 */
    public static class MyPrizeList implements Serializable {
        private int grade;
        private double cost;
        private int eggType;
        private String time;

        public int getGrade() {
            return grade;
        }

        public double getCost() {
            return cost;
        }

        public int getEggType() {
            return eggType;
        }

        public String getTime() {
            return time;
        }
    }
}
