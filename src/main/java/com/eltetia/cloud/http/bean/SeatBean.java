/*
 * Holds seat booking settings as plain fields with getters and setters that only read or assign
 * them; no field is checked or derived from another.
 */
package com.eltetia.cloud.http.bean;

public class SeatBean {
    /**
     * id, kitchenId and userId are longs that read 0 until set, so an unset id cannot be told
     * apart from a real 0.
     */
    long id;
    int reserveDays;
    /**
     * latestTime and earliestTime are unparsed strings, null until set; nothing here checks their
     * format or that one comes before the other.
     */
    String latestTime;
    String earliestTime;
    /**
     * looseTableTotal and roomsTotal are independent counts; no sum or limit links them.
     */
    int looseTableTotal;
    long kitchenId;
    int roomsTotal;
    long userId;
    int servingTimeType;


    public int getServingTimeType() {
        return servingTimeType;
    }

    public void setServingTimeType(int servingTimeType) {
        this.servingTimeType = servingTimeType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getRoomsTotal() {
        return roomsTotal;
    }

    public void setRoomsTotal(int roomsTotal) {
        this.roomsTotal = roomsTotal;
    }

    public long getKitchenId() {
        return kitchenId;
    }

    public void setKitchenId(long kitchenId) {
        this.kitchenId = kitchenId;
    }

    public int getLooseTableTotal() {
        return looseTableTotal;
    }

    public void setLooseTableTotal(int looseTableTotal) {
        this.looseTableTotal = looseTableTotal;
    }

    public String getEarliestTime() {
        return earliestTime;
    }

    public void setEarliestTime(String earliestTime) {
        this.earliestTime = earliestTime;
    }

    public String getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(String latestTime) {
        this.latestTime = latestTime;
    }

    public int getReserveDays() {
        return reserveDays;
    }

    public void setReserveDays(int reserveDays) {
        this.reserveDays = reserveDays;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
