/*
 * Holds the nickname, openid and sex of a third-party login user. Here sex is a string, unlike the
 * int sex in UserBaseInfoBean.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 获取第三方登录的信息
 */
public class WXUserInfoBean implements Serializable {
    private String nickname;
    private String openid;
    private String sex;

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getSex() {
        return sex;
    }
}
