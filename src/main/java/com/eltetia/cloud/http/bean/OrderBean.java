/*
 * Read-only holder for one order number string, null when absent.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 点击提现（paymentServer-api/cashOut）
 */
public class OrderBean implements Serializable {
    private String orderNumber;

    public String getOrderNumber() {
        return orderNumber;
    }
}
