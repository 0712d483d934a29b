/*
 * Holds one message id as a long, with a getter and setter.
 */
package com.eltetia.cloud.base;

/**
 * Describe:消息回调
 */

public class UseredBackBean {

    long infoId;

    public long getInfoId() {
        return infoId;
    }

    public void setInfoId(long infoId) {
        this.infoId = infoId;
    }
}
