/*
 * Holds an int version and the advert picture address string from the endpoint in the class
 * comment. version reads 0 when unset.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 查询广告图片（login-api/findAdvertPic/{type}）
 */
public class WelcomeImg implements Serializable {
    private int version;
    private String advertPicAddress;

    public int getVersion() {
        return version;
    }

    public String getAdvertPicAddress() {
        return advertPicAddress;
    }
}
