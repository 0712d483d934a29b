/*
 * Serializable holder of a product's label strings; labels stays null until set, so a reader must
 * check it before taking the first entry.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.yonghui;

import java.io.Serializable;
import java.util.List;

/**
 * 商品活动标签，如 "7.5折"、"限时满减"；AddGoodsManageActivity 取第一个作为折扣
 */
public class ProductActivityLabel implements Serializable {
    private List<String> labels;

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }
}
