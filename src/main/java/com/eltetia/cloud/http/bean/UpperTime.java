/*
 * Holds one upperTime string and an id for the endpoint in the class comment. It has the same two
 * fields as TSeatTimeBean.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 接口 otherServer-api/findUpperTime/{kitchenId} 的返回数据
 */
public class UpperTime implements Serializable {
    private String upperTime;
    private long id;

    public String getUpperTime() {
        return upperTime;
    }

    public long getId() {
        return id;
    }
}
