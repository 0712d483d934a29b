/*
 * Holds a single package-private orderNumber string with a getter and setter.
 */
package com.eltetia.cloud.http.bean;

public class RedPacketOrderBean {

    String orderNumber;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
