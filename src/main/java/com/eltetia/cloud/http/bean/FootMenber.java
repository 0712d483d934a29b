/*
 * Holds a userId, a head and a name as one Serializable value; userId reads 0 and the strings null
 * until set.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * Serializable without an explicit serialVersionUID, so changing the fields changes the computed
 * id and stops older copies from loading.
 */
public class FootMenber implements Serializable {
    private long userId;
    private String head;
    private String name;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
