/*
 * Wraps a list of reward log items; each item carries an amount, an int reward type, a time string
 * and an int isNew flag, all read-only.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 充币(服务)收益记录（otherServer-api/findRewardLogList/{userId}/{rewardType}/{page}/{count}）
 */
public class RewardMoneyListBean implements Serializable {
    private List<RewardMoneyBean> list;

    public List<RewardMoneyBean> getList() {
        return list;
    }

    /** 列表中的一项 */
    public static class RewardMoneyBean implements Serializable {
        private double rewardMoney;
        private int rewardType;
        private String time;
        /**
         * isNew is an int rather than a boolean, and an unset value reads as 0.
         */
        private int isNew;

        public double getRewardMoney() {
            return rewardMoney;
        }

        public int getRewardType() {
            return rewardType;
        }

        public String getTime() {
            return time;
        }

        public int getIsNew() {
            return isNew;
        }
    }
}
