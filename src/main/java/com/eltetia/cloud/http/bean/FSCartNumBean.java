/*
 * Holds one int behind a get/set pair, and it reads 0 until set.
 */
package com.eltetia.cloud.http.bean;

public class FSCartNumBean {
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
