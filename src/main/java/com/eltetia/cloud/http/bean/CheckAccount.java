/*
 * Holds one long userId, 0 until setUserId stores another value.
 */
package com.eltetia.cloud.http.bean;

public class CheckAccount {
    private long userId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
