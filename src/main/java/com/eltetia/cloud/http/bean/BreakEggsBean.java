/*
 * Holds an int awards id and a double cost, each stored and returned exactly as set, with 0 and
 * 0.0 as their defaults.
 */
package com.eltetia.cloud.http.bean;


public class BreakEggsBean {
    int awardsId;
    double cost;

    public int getAwardsId() {
        return awardsId;
    }

    public void setAwardsId(int awardsId) {
        this.awardsId = awardsId;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }
}
