/*
 * Holds one time string, stored unparsed, with a getter and setter.
 */
package com.eltetia.cloud.http.bean;

public class RecordBeab {

    String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
