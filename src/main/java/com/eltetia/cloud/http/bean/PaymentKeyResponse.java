/*
 * Holds two values read and written through plain accessors: awardsId as an int and spareMoney as
 * a double, each 0 until set.
 */
package com.eltetia.cloud.http.bean;

public class PaymentKeyResponse {

    private int awardsId;
    private double spareMoney;

    public int getAwardsId() {
        return awardsId;
    }

    public void setAwardsId(int awardsId) {
        this.awardsId = awardsId;
    }

    public double getSpareMoney() {
        return spareMoney;
    }

    public void setSpareMoney(double spareMoney) {
        this.spareMoney = spareMoney;
    }
}
