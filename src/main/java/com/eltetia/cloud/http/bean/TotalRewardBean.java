/*
 * Wraps one double total for the wallet overview endpoint. A double holds about fifteen
 * significant digits and reads 0.0 if never assigned.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 钱包充币（服务）总览值（otherServer-api/findTotalRewardMoney/{userId}）
 */
public class TotalRewardBean implements Serializable {
    private double rewardTotalMoney;

    public double getRewardTotalMoney() {
        return rewardTotalMoney;
    }
}
