/*
 * Serializable outer wrapper around one ReslutBean; result stays null until it is set.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.yonghui;

import java.io.Serializable;

/**
 * 抓包得到的商品详情 JSON 的最外层，GoodCheckActivity 只读取其中的 result
 */
public class YongHuiBean implements Serializable {
    private ReslutBean result;

    public ReslutBean getResult() {
        return result;
    }

    public void setResult(ReslutBean result) {
        this.result = result;
    }
}
