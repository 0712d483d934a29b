/*
 * Holds four int counters, cont0 through cont3, with plain accessors and no checks on their
 * values.
 */
package com.eltetia.cloud.http.bean;

public class StoreNumInfo {
    /**
     * No label is given for this counter; like the others, it reads 0 until set.
     */
    private int cont3;
    private int cont2;//锁定
    private int cont1;//可售
    private int cont0;//在售

    public int getCont3() {
        return cont3;
    }

    public void setCont3(int cont3) {
        this.cont3 = cont3;
    }

    public int getCont2() {
        return cont2;
    }

    public void setCont2(int cont2) {
        this.cont2 = cont2;
    }

    public int getCont1() {
        return cont1;
    }

    public void setCont1(int cont1) {
        this.cont1 = cont1;
    }

    public int getCont0() {
        return cont0;
    }

    public void setCont0(int cont0) {
        this.cont0 = cont0;
    }
}
