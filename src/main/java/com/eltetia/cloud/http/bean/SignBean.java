/*
 * Holds a single signature string; the field is package-private, not private.
 */
package com.eltetia.cloud.http.bean;

public class SignBean {
    String sign;//签名

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
