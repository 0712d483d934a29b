/*
 * Carries a code string together with a regToken string, both null until set and exposed through
 * plain accessors.
 */
package com.eltetia.cloud.http.bean;

public class CheckCodeBean {
    private String code;
    private String regToken;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRegToken() {
        return regToken;
    }

    public void setRegToken(String regToken) {
        this.regToken = regToken;
    }
}
