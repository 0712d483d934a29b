/*
 * Holds a single string, no, which stays null until its setter is called.
 */
package com.eltetia.cloud.http.bean;

public class AddFSOrderResult {
    private String no;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
