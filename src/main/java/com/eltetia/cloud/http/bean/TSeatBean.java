/*
 * Booking settings from the endpoint in the class comment: a day count, earliest and latest times
 * as strings, a serving time type code and an id.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 接口 otherServer-api/findHotelTourismBooked/{userId}/{type} 的返回数据
 */
public class TSeatBean implements Serializable {
    private int reserveDays;
    /**
     * Both times are strings, so comparing them as text orders them correctly only when they share
     * a fixed-width format, such as 09:00 before 18:00.
     */
    private String earliestTime;
    private String latestTime;
    private int servingTimeType;
    private long id;

    public int getReserveDays() {
        return reserveDays;
    }

    public String getEarliestTime() {
        return earliestTime;
    }

    public String getLatestTime() {
        return latestTime;
    }

    public int getServingTimeType() {
        return servingTimeType;
    }

    public long getId() {
        return id;
    }
}
