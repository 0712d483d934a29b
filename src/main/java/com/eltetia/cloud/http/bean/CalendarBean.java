/*
 * Holds start and end dates as int arrays, stored and returned by reference with no copying or
 * length check.
 */
package com.eltetia.cloud.http.bean;

public class CalendarBean {
    private int[] startDate;
    private int[] endDate;

    public int[] getStartDate() {
        return startDate;
    }

    public void setStartDate(int[] startDate) {
        this.startDate = startDate;
    }

    public int[] getEndDate() {
        return endDate;
    }

    public void setEndDate(int[] endDate) {
        this.endDate = endDate;
    }
}
