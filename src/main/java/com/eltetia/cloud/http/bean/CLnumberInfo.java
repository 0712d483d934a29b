/*
 * Mutable holder for two integer counts, collect and look, read and written through plain
 * accessors; both are zero until set.
 */
package com.eltetia.cloud.http.bean;

public class CLnumberInfo {

    private int collect;
    private int look;

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getLook() {
        return look;
    }

    public void setLook(int look) {
        this.look = look;
    }
}
