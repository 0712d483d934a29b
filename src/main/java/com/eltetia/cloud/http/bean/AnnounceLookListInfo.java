/*
 * Flat holder for one list entry: head and name strings, an int proTypeId, a long houseNumber and
 * a time string. The time is kept as text, so any parsing or sorting by it is left to the caller.
 */
package com.eltetia.cloud.http.bean;

public class AnnounceLookListInfo {
    private String head;
    private String name;
    private int proTypeId;
    private long houseNumber;
    private String time;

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
}
