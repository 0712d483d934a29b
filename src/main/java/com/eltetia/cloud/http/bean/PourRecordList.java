/*
 * Read-only record of one history entry: a status code, the person's head image, name,
 * property-type id, house number, birthday and sex, the time it was added, and ids. addTime and
 * birthday are raw Strings, so date handling is left to callers, and houseNumber as a long cannot
 * keep leading zeros.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 获取待抹平记录（otherServer-api/findSomeoneHistoryList/{type}/{page}/{count}）
 */
public class PourRecordList implements Serializable {
    private int status;
    private String head;
    private String name;
    private String addTime;
    private int proTypeId;
    private long houseNumber;
    private String birthday;
    private int sex;
    private long userId;
    private String no;

    public int getStatus() {
        return status;
    }

    public String getHead() {
        return head;
    }

    public String getName() {
        return name;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getProTypeId() {
        return proTypeId;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getSex() {
        return sex;
    }

    public long getUserId() {
        return userId;
    }

    public String getNo() {
        return no;
    }
}
