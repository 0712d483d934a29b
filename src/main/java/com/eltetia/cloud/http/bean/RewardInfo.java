/*
 * Read-only summary row of one user's total reward amount, along with name, head image, house
 * number and an int proId.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 钱包充币（服务）收益记录总览（otherServer-api/findTotalRewardMoneyList/{userId}/{page}/{count}）
 */
public class RewardInfo implements Serializable {
    private String userName;
    private int proId;
    private long houseNumber;
    private double rewardTotalMoney;
    private String userHead;
    /**
     * userId is a String here, while RedRankingResponse and ResidentListInfo keep user ids as
     * long, so convert before comparing across them.
     */
    private String userId;

    public String getUserName() {
        return userName;
    }

    public int getProId() {
        return proId;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public double getRewardTotalMoney() {
        return rewardTotalMoney;
    }

    public String getUserHead() {
        return userHead;
    }

    public String getUserId() {
        return userId;
    }
}
