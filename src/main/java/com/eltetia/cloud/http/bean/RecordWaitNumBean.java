/*
 * Holds one int, number, which is 0 until set, with a getter and setter.
 */
package com.eltetia.cloud.http.bean;

public class RecordWaitNumBean {

    int number;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
