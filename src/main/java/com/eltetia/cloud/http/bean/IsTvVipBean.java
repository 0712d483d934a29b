/*
 * Holds two strings and two int flags; isVip and isJoin are ints, not booleans, so they accept any
 * value and read 0 until set.
 */
package com.eltetia.cloud.http.bean;

public class IsTvVipBean {
    /**
     * time and data are kept as text without parsing.
     */
    private String time;
    private String data;
    private int isVip;
    private int isJoin;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }
}
