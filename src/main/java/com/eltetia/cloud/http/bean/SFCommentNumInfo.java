/*
 * Holds seven int counters, cont0 through cont6, each read by its own getter; there is no array or
 * total, so a caller wanting a sum must add all seven.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 接口 homeShop-goodsCenter-api/shopFloorCommentNum/{goodsId} 的返回数据
 */
public class SFCommentNumInfo implements Serializable {
    /**
     * Unset counters read as 0.
     */
    private int cont0;
    private int cont1;
    private int cont2;
    private int cont3;
    private int cont4;
    private int cont5;
    private int cont6;

    public int getCont0() {
        return cont0;
    }

    public int getCont1() {
        return cont1;
    }

    public int getCont2() {
        return cont2;
    }

    public int getCont3() {
        return cont3;
    }

    public int getCont4() {
        return cont4;
    }

    public int getCont5() {
        return cont5;
    }

    public int getCont6() {
        return cont6;
    }
}
