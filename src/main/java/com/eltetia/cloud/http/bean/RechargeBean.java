/*
 * Wraps one package-private signData string that is read and written through a plain getter and
 * setter.
 */
package com.eltetia.cloud.http.bean;

public class RechargeBean {

    /**
     * 支付签名参数
     */
    String signData;

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }
}
