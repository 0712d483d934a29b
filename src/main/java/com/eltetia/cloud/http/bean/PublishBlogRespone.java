/*
 * Holds an integer homeBlogStatus and a double rewardMoney, each with a plain getter and setter;
 * both read 0 when unset.
 */
package com.eltetia.cloud.http.bean;

public class PublishBlogRespone {
    private int homeBlogStatus;
    /**
     * Because this is a double, decimal amounts are binary approximations; for example, 0.1 is not
     * stored exactly.
     */
    private double rewardMoney;

    public int getHomeBlogStatus() {
        return homeBlogStatus;
    }

    public void setHomeBlogStatus(int homeBlogStatus) {
        this.homeBlogStatus = homeBlogStatus;
    }

    public double getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(double rewardMoney) {
        this.rewardMoney = rewardMoney;
    }
}
