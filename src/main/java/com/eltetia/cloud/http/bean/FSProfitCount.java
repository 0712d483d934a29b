/*
 * Holds one double and five Strings behind get/set pairs. It computes nothing, so money is neither
 * derived from nor checked against the String values.
 */
package com.eltetia.cloud.http.bean;

public class FSProfitCount {
    /**
     * The only numeric field, and as a double it stores decimals approximately, so 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double money;
    /**
     * These five values are text, so summing them needs parsing, for example with
     * Double.parseDouble, which throws on null or non-numeric input.
     */
    private String totalMoney;
    private String totalOrder;
    private String treatMoney;
    private String todayOrder;
    private String todayMoney;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getTotalOrder() {
        return totalOrder;
    }

    public void setTotalOrder(String totalOrder) {
        this.totalOrder = totalOrder;
    }

    public String getTreatMoney() {
        return treatMoney;
    }

    public void setTreatMoney(String treatMoney) {
        this.treatMoney = treatMoney;
    }

    public String getTodayOrder() {
        return todayOrder;
    }

    public void setTodayOrder(String todayOrder) {
        this.todayOrder = todayOrder;
    }

    public String getTodayMoney() {
        return todayMoney;
    }

    public void setTodayMoney(String todayMoney) {
        this.todayMoney = todayMoney;
    }
}
