/*
 * Holds three int counters named by index, each with a plain getter and setter; a new instance
 * reads 0 for all three until they are set.
 */
package com.eltetia.cloud.http.bean;

public class ResumeCountBean {

    /**
     * cont0 : 简历发布数
     * cont1 : 简历已下载数
     * cont2 : 简历被浏览数
     */

    private int cont2;
    /**
     * The counters are independent: no method sums or compares them.
     */
    private int cont1;
    private int cont0;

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
