/*
 * Plain holder with two package-private fields and matching getters and setters; values are kept
 * exactly as set, with isTrue reading 0 and key null until set.
 */
package com.eltetia.cloud.base;

/**
 * Describe:手机、邮箱、验证码、密保问题的校验结果
 */

public class CheckNewPhone {

    /**
     * 1 验证通过，0 验证失败
     */
    int isTrue;
    /**
     * 通过后服务器给的凭证，修改密码或绑定时带回
     */
    String key;

    public int getIsTrue() {
        return isTrue;
    }

    public void setIsTrue(int isTrue) {
        this.isTrue = isTrue;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
