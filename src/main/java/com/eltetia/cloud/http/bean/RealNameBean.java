/*
 * Read-only holder for a real name and an ID card string; both getters return null until the
 * private fields are set from outside.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 重置检测实名（otherServer-api/findRealName）
 */
public class RealNameBean implements Serializable {
    private String realName;
    private String idCard;

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }
}
