/*
 * Wraps one read-only long userId, which reads 0 when never assigned.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 查询房源用户Id（getHouseInfoUserId）
 */
public class UserIdBean implements Serializable {
    private long userId;

    public long getUserId() {
        return userId;
    }
}
