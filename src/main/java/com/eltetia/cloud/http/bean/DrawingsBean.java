/*
 * Pairs a drawing id with its number, kept as a String so leading zeros or letters stay intact;
 * both are stored unchecked.
 */
package com.eltetia.cloud.http.bean;

public class DrawingsBean {
    private long id;
    private String number;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
