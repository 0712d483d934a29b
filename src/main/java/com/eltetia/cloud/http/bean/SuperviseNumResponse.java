/*
 * Holds three int counters for supervised, alarm and over-limit items, with plain accessors. Each
 * reads 0 until set, and nothing here checks their values.
 */
package com.eltetia.cloud.http.bean;

public class SuperviseNumResponse {
    private int cont2;//超限
    private int cont1;//报警
    private int cont0;//监管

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
