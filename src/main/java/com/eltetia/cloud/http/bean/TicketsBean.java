/*
 * One scenic spot ticket with cost, count and a description. check and count are the only fields
 * with setters, so callers can toggle check and change count in place while the rest stay
 * read-only.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 景点门票
 */
public class TicketsBean implements Serializable {
    private boolean check;
    private long id;
    private String picture;
    private String name;
    /**
     * cost is an int, so no fractional amount fits; for example, cost 30 times count 2 gives
     * exactly 60.
     */
    private int cost;
    private int count;
    private String describes;
    private long scenicSpotId;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public long getId() {
        return id;
    }

    public String getPicture() {
        return picture;
    }

    public String getName() {
        return name;
    }

    public int getCost() {
        return cost;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDescribes() {
        return describes;
    }

    public long getScenicSpotId() {
        return scenicSpotId;
    }
}
