/*
 * Read-only record of one resident entry: a head image string, a name, a property-type id, a house
 * number, tags and two long ids.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 获取住户列表（otherServer-api/findPResidentList/{type}/{propertyId}/{page}/{count}）
 */
public class PResidentListInfo implements Serializable {
    private String head;
    private String name;
    private int proTypeId;
    /**
     * houseNumber is a long, so leading zeros in a house number cannot be kept; tags is one String
     * that the class does not split.
     */
    private long houseNumber;
    private String tags;
    private long id;
    private long userId;

    public String getHead() {
        return head;
    }

    public String getName() {
        return name;
    }

    public int getProTypeId() {
        return proTypeId;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public String getTags() {
        return tags;
    }

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }
}
