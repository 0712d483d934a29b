/*
 * Stores one greeting entry as four Strings: name, time, head and visitUserId.
 */
package com.eltetia.cloud.http.bean;

public class GreetingBean {
    private String name;
    private String time;
    private String head;
    /**
     * visitUserId is a String, unlike the long userId fields of the other records here, so
     * comparing it with one of them needs parsing.
     */
    private String visitUserId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getVisitUserId() {
        return visitUserId;
    }

    public void setVisitUserId(String visitUserId) {
        this.visitUserId = visitUserId;
    }
}
