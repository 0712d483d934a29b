/*
 * Serializable flat record of user display fields, a type code, a house number, a time string, two
 * image strings and two long ids, with only getters and setters.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's members and any member
 * change breaks reading earlier serialized copies.
 */
public class ChildrenAppealBean implements Serializable {
    private String head;
    private String name;
    private int proTypeId;
    private long houseNumber;
    private String time;
    /**
     * idBack and idPositive are plain strings; nothing here checks their format or that both are
     * set.
     */
    private String idBack;
    private String idPositive;
    /**
     * id and userId are separate longs, both 0 until set.
     */
    private long id;
    private long userId;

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

    public int getProTypeId() {
        return proTypeId;
    }

    public void setProTypeId(int proTypeId) {
        this.proTypeId = proTypeId;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(long houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIdBack() {
        return idBack;
    }

    public void setIdBack(String idBack) {
        this.idBack = idBack;
    }

    public String getIdPositive() {
        return idPositive;
    }

    public void setIdPositive(String idPositive) {
        this.idPositive = idPositive;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
