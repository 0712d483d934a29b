/*
 * Holds the openid and access_token strings from the access-token response named in the class
 * comment. Both are read-only and null when unset.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 获取微信AccessToken和openId
 */
public class WXResponseBean implements Serializable {
    private String openid;
    private String access_token;

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }
}
