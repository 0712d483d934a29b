/*
 * Carries a single ids String, stored and returned as set.
 */
package com.eltetia.cloud.http.bean;

public class GoodsCategoryBean {
    private String ids;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
