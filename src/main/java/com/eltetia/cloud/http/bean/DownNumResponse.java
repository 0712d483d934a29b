/*
 * Wraps one integer, numLimit, through a single getter and setter; it is zero until set.
 */
package com.eltetia.cloud.http.bean;

public class DownNumResponse {

    private int numLimit;

    public int getNumLimit() {
        return numLimit;
    }

    public void setNumLimit(int numLimit) {
        this.numLimit = numLimit;
    }
}
