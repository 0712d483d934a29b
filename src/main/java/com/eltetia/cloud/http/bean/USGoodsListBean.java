/*
 * Wraps a page of recommended goods from the endpoint in the class comment. Each USGoodsList entry
 * has the image, video cover, title, price and id fields that StoreUseredGoodsList also has. It
 * adds a comment count, monthly sales, a basic description and specs.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页推荐列表（homeShop-goodsCenter-api/findRecommendList/{userId}/{page}/{count}）
 */
public class USGoodsListBean implements Serializable {
    private List<USGoodsList> list;

    public List<USGoodsList> getList() {
        return list;
    }

    /** 列表中的一项 */
    public static class USGoodsList implements Serializable {
        private String imgUrl;
        private String videoCoverUrl;
        private String goodsTitle;
        /**
         * commentNum and monthSales are long counts that read 0 when unset.
         */
        private long commentNum;
        private long monthSales;
        /**
         * price is a float, so digits beyond about seven significant ones are lost.
         */
        private float price;
        private long id;
        private String basicDescribe;
        /**
         * specs is a single string, and any structure inside it is not parsed here.
         */
        private String specs;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getVideoCoverUrl() {
            return videoCoverUrl;
        }

        public String getGoodsTitle() {
            return goodsTitle;
        }

        public long getCommentNum() {
            return commentNum;
        }

        public long getMonthSales() {
            return monthSales;
        }

        public float getPrice() {
            return price;
        }

        public long getId() {
            return id;
        }

        public String getBasicDescribe() {
            return basicDescribe;
        }

        public String getSpecs() {
            return specs;
        }
    }
}
