/*
 * Read-only result holding an int state, a double money amount and a remarks string; unset values
 * read as 0, 0.0 and null.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 查询待抹平信息（otherServer-api/findSomeone/{userId}）
 */
public class PourInfoBean implements Serializable {
    private int state;
    private double money;
    private String remarks;

    public int getState() {
        return state;
    }

    public double getMoney() {
        return money;
    }

    public String getRemarks() {
        return remarks;
    }
}
