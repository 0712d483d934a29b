/*
 * Record of one owned prize: id, issue and cost are read-only, while winningState also has a
 * setter, which makes it the one value a caller can update in place. cost is a String, not a
 * number.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 我的奖品（activity-api/findOwnList/{openTim}/{page}/{count}）
 */
public class PrizeWinnerBean implements Serializable {
    private long id;
    private int winningState;
    private int issue;
    private String cost;

    public long getId() {
        return id;
    }

    public int getWinningState() {
        return winningState;
    }

    public void setWinningState(int winningState) {
        this.winningState = winningState;
    }

    public int getIssue() {
        return issue;
    }

    public String getCost() {
        return cost;
    }
}
