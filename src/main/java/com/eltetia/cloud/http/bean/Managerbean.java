/*
 * Read-only administrator entry: head, name, proTypeId, houseNumber, levels and userId with
 * getters only. Values come only from reflective population and otherwise default to null or 0;
 * nothing here checks levels against any requested level.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 根据层级查找管理员列表（otherServer-api/findAdministratorlist/{levels}）
 */
public class Managerbean implements Serializable {
    private String head;
    private String name;
    private int proTypeId;
    private long houseNumber;
    private int levels;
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

    public int getLevels() {
        return levels;
    }

    public long getUserId() {
        return userId;
    }
}
