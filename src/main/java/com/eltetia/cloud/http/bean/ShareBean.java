/*
 * Holds the current red packet total as a string, with a plain getter and setter.
 */
package com.eltetia.cloud.http.bean;

public class ShareBean {
    private String redPacketsMoney;//当前红包总额

    public String getRedPacketsMoney() {
        return redPacketsMoney;
    }

    public void setRedPacketsMoney(String redPacketsMoney) {
        this.redPacketsMoney = redPacketsMoney;
    }
}
