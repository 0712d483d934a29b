/*
 * Holds three separate int counts with matching getters and setters. Nothing sums or checks them,
 * and each reads 0 until set.
 */
package com.eltetia.cloud.http.bean;

/**
 * 已经卖出的用户数量
 */
public class UseredNumBean {


    /**
     * sellCont1 : 0
     * sellCont3 : 0
     * sellCont2 : 33333
     */

    private int sellCont1;
    /**
     * Declared in the order 1, 3, 2, matching the sample; that order has no effect on access by
     * name.
     */
    private int sellCont3;
    private int sellCont2;

    public int getSellCont1() {
        return sellCont1;
    }

    public void setSellCont1(int sellCont1) {
        this.sellCont1 = sellCont1;
    }

    public int getSellCont3() {
        return sellCont3;
    }

    public void setSellCont3(int sellCont3) {
        this.sellCont3 = sellCont3;
    }

    public int getSellCont2() {
        return sellCont2;
    }

    public void setSellCont2(int sellCont2) {
        this.sellCont2 = sellCont2;
    }
}
