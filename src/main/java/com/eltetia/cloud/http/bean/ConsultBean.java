/*
 * Holds a consult cost as a double and a duration as an int, stored unchecked; both read 0 until
 * set.
 */
package com.eltetia.cloud.http.bean;

public class ConsultBean {
    private double cost;
    private int duration;

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
