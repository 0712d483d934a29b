/*
 * Wraps a list of FoodTypeBean entries; getList hands back the stored reference itself, null until
 * setList runs.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class FoodType {
    private List<FoodTypeBean> list;

    public List<FoodTypeBean> getList() {
        return list;
    }

    public void setList(List<FoodTypeBean> list) {
        this.list = list;
    }
}
