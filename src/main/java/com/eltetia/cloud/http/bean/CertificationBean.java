/*
 * Holds one int state, 0 until setState stores another value.
 */
package com.eltetia.cloud.http.bean;

public class CertificationBean {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
