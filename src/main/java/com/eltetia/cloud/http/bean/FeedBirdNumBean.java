/*
 * Pairs a num held as text with an int named is; is reads 0 until set, and num stays a String, so
 * any arithmetic on it needs a parse first.
 */
package com.eltetia.cloud.http.bean;

public class FeedBirdNumBean {
    private String num;
    private int is;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getIs() {
        return is;
    }

    public void setIs(int is) {
        this.is = is;
    }
}
