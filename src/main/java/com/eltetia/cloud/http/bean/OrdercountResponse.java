/*
 * Holds nine order counters, orderCont0 through orderCont8, each with its own getter and setter
 * and a comment naming the order status it counts. The counters are independent ints that start at
 * 0, so a count that was never set reads the same as a real zero, and no total is computed here.
 */
package com.eltetia.cloud.http.bean;

public class OrdercountResponse  {
    /**
     * 待付款(买家)
     */
    private int orderCont0;
    /**
     * 已付款
     */
    private int orderCont1;
    /**
     * 已发货
     */
    private int orderCont2;
    /**
     * 已收货
     */
    private int orderCont3;
    /**
     * 顺延收货
     */
    private int orderCont4;
    /**
     * 待评价
     */
    private int orderCont5;
    /**
     * 已超时
     */
    private int orderCont6;
    /**
     * 已取消
     */
    private int orderCont7;
    /**
     * 已完成
     */
    private int orderCont8;

    /**
     * The accessor pairs appear in the order 8, 1, 0, 3, 2, 5, 4, 7, 6 rather than in numeric
     * order; each pair still reads and writes only its own field, so the order has no effect.
     */
    public int getOrderCont8() {
        return orderCont8;
    }

    public void setOrderCont8(int orderCont8) {
        this.orderCont8 = orderCont8;
    }

    public int getOrderCont1() {
        return orderCont1;
    }

    public void setOrderCont1(int orderCont1) {
        this.orderCont1 = orderCont1;
    }

    public int getOrderCont0() {
        return orderCont0;
    }

    public void setOrderCont0(int orderCont0) {
        this.orderCont0 = orderCont0;
    }

    public int getOrderCont3() {
        return orderCont3;
    }

    public void setOrderCont3(int orderCont3) {
        this.orderCont3 = orderCont3;
    }

    public int getOrderCont2() {
        return orderCont2;
    }

    public void setOrderCont2(int orderCont2) {
        this.orderCont2 = orderCont2;
    }

    public int getOrderCont5() {
        return orderCont5;
    }

    public void setOrderCont5(int orderCont5) {
        this.orderCont5 = orderCont5;
    }

    public int getOrderCont4() {
        return orderCont4;
    }

    public void setOrderCont4(int orderCont4) {
        this.orderCont4 = orderCont4;
    }

    public int getOrderCont7() {
        return orderCont7;
    }

    public void setOrderCont7(int orderCont7) {
        this.orderCont7 = orderCont7;
    }

    public int getOrderCont6() {
        return orderCont6;
    }

    public void setOrderCont6(int orderCont6) {
        this.orderCont6 = orderCont6;
    }
}
