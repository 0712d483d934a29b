/*
 * Serializable holder for one image address, so it can be serialized along with the beans that
 * contain it.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.yonghui;

import java.io.Serializable;

/**
 * 商品图片（主图、轮播图、详情图），url 为图片地址
 */
public class ImageBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
