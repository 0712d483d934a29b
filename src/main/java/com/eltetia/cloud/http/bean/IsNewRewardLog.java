/*
 * Holds a reward amount as a double plus two int codes; the accessors only store and return
 * values, and unset ones read as 0.
 */
package com.eltetia.cloud.http.bean;

public class IsNewRewardLog {

    /**
     * No rounding is applied to rewardMoney.
     */
    private double rewardMoney;
    private int rewardMoneyType;
    private int isNewRewardLog;

    public void setRewardMoney(double rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public void setRewardMoneyType(int rewardMoneyType) {
        this.rewardMoneyType = rewardMoneyType;
    }

    public double getRewardMoney() {
        return rewardMoney;
    }

    public int getRewardMoneyType() {
        return rewardMoneyType;
    }

    public int getIsNewRewardLog() {
        return isNewRewardLog;
    }

    public void setIsNewRewardLog(int isNewRewardLog) {
        this.isNewRewardLog = isNewRewardLog;
    }
}
