/*
 * One ranking row holding a user's id, head image string, house number, type id and quota amount,
 * exposed only through getters.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 获取红包排行榜（otherServer-api/findRedBagList/{page}/{count}）
 */
public class RedRankingResponse implements Serializable {
    private String head;
    private int proTypeId;
    private long houseNumber;
    /**
     * quota is a double, so sums and comparisons carry binary floating-point error.
     */
    private double quota;
    private long userId;

    public String getHead() {
        return head;
    }

    public int getProTypeId() {
        return proTypeId;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public double getQuota() {
        return quota;
    }

    public long getUserId() {
        return userId;
    }
}
