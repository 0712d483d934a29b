/*
 * Holds one payment key string behind a getter and setter.
 */
package com.eltetia.cloud.http.bean;

public class paymentKey {
    private String paymentKey;

    public String getPaymentKey() {
        return paymentKey;
    }

    public void setPaymentKey(String paymentKey) {
        this.paymentKey = paymentKey;
    }
}
