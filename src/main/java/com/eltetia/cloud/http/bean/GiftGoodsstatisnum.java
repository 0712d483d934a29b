/*
 * Carries the two integer counts described below as a plain bean; neither is computed here, and
 * each reads 0 until set.
 */
package com.eltetia.cloud.http.bean;

public class GiftGoodsstatisnum {

    /**
     * sellCont1 来礼物
     * sellCont2 送礼物
     */

    private int sellCont1;
    private int sellCont2;

    public int getSellCont1() {
        return sellCont1;
    }

    public void setSellCont1(int sellCont1) {
        this.sellCont1 = sellCont1;
    }

    public int getSellCont2() {
        return sellCont2;
    }

    public void setSellCont2(int sellCont2) {
        this.sellCont2 = sellCont2;
    }
}
