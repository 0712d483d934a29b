/*
 * Holds four int counters named by index, each with a plain getter and setter and no validation. A
 * new instance reads 0 for all four until they are set.
 */
package com.eltetia.cloud.http.bean;

public class ResumeNumBean {

    /**
     * orderCont0 : 红人淘宝投诉
     * orderCont1 : 红人淘宝被退单
     * orderCont2 : 红人淘宝被评价
     * orderCont3 : 红人淘宝订单单量统计
     */

    private int orderCont1;
    /**
     * The counters are declared, and their accessors listed, in the order 1, 2, 3, 0; this order
     * has no effect on the stored values. No method sums or relates the four counters.
     */
    private int orderCont2;
    private int orderCont3;
    private int orderCont0;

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

    public int getOrderCont0() {
        return orderCont0;
    }

    public void setOrderCont0(int orderCont0) {
        this.orderCont0 = orderCont0;
    }

}
