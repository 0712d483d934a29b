/*
 * Wraps one list of home-page goods entries. Each StoreUseredGoodsList exposes an image, a video
 * cover, a title, a price and an id through getters only, and nothing in the class assigns a
 * field.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取家居主页列表（/homeShop-goodsCenter-api/findHomePageList/{sort}/{page}/{count}）
 */
public class StoreUseredGoodsInfo implements Serializable {
    private List<StoreUseredGoodsList> list;

    public List<StoreUseredGoodsList> getList() {
        return list;
    }

    /** 列表中的一项 */
    public static class StoreUseredGoodsList implements Serializable {
        private String imgUrl;
        private String videoCoverUrl;
        private String goodsTitle;
        /**
         * price is a float, so only about seven significant digits are kept.
         */
        private float price;
        private long id;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getVideoCoverUrl() {
            return videoCoverUrl;
        }

        public String getGoodsTitle() {
            return goodsTitle;
        }

        public float getPrice() {
            return price;
        }

        public long getId() {
            return id;
        }
    }
}
