/*
 * Carries eight int order counters, orderCont0 through orderCont7, each with a getter and a setter
 * that only read or assign it.
 */
package com.eltetia.cloud.http.bean;

public class SFordersCountBean {

    /**
     * All eight are private ints that read 0 until set, so a count of zero and a missing count
     * look the same. Only the numeric suffix separates them; no array or indexed method groups
     * them.
     */
    private int orderCont0;
    private int orderCont1;
    private int orderCont2;
    private int orderCont3;
    private int orderCont4;
    private int orderCont5;
    private int orderCont6;
    private int orderCont7;

    /**
     * The accessors for orderCont7 come first, but declaration order has no effect on behavior.
     */
    public int getOrderCont7() {
        return orderCont7;
    }

    public void setOrderCont7(int orderCont7) {
        this.orderCont7 = orderCont7;
    }

    public int getOrderCont0() {
        return orderCont0;
    }

    public void setOrderCont0(int orderCont0) {
        this.orderCont0 = orderCont0;
    }

    public int getOrderCont1() {
        return orderCont1;
    }

    public void setOrderCont1(int orderCont1) {
        this.orderCont1 = orderCont1;
    }

    public int getOrderCont2() {
        return orderCont2;
    }

    public void setOrderCont2(int orderCont2) {
        this.orderCont2 = orderCont2;
    }

    public int getOrderCont3() {
        return orderCont3;
    }

    public void setOrderCont3(int orderCont3) {
        this.orderCont3 = orderCont3;
    }

    public int getOrderCont4() {
        return orderCont4;
    }

    public void setOrderCont4(int orderCont4) {
        this.orderCont4 = orderCont4;
    }

    public int getOrderCont5() {
        return orderCont5;
    }

    public void setOrderCont5(int orderCont5) {
        this.orderCont5 = orderCont5;
    }

    public int getOrderCont6() {
        return orderCont6;
    }

    public void setOrderCont6(int orderCont6) {
        this.orderCont6 = orderCont6;
    }
}
