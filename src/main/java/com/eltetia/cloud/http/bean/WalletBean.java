/*
 * Wallet figures: spareMoney as a boxed Double, homeCoin as text and homePoint as an int.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 钱包总额和锁定金额（paymentServer-api/findPurseInfo/{userId}）
 */
public class WalletBean implements Serializable {
    /**
     * This is a boxed Double, so it is null when unset, and unboxing null to a double throws
     * NullPointerException.
     */
    private Double spareMoney;
    private String homeCoin;
    private int homePoint;

    public Double getSpareMoney() {
        return spareMoney;
    }

    public String getHomeCoin() {
        return homeCoin;
    }

    public int getHomePoint() {
        return homePoint;
    }
}
