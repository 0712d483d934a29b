/*
 * Wraps a page of profit entries, each a read-only record of one goods sale: title, money, profit,
 * time added, money type and image. getList returns the stored list reference, which is null when
 * none was assigned.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 接口 homeShop-goodsCenter-api/findSFprofitList/{shopId}/{type}/{startDate}/{endDate}/{page}/{count} 的返回数据
 */
public class ProfitList implements Serializable {
    private List<ProfitInfo> list;

    public List<ProfitInfo> getList() {
        return list;
    }

    /** 列表中的一项 */
    public static class ProfitInfo implements Serializable {
        private String goodsTitle;
        /**
         * money and profit are separate doubles; profit is not derived from money here, and double
         * rounding means totals over many entries may show tiny fractional errors.
         */
        private double money;
        private double profit;
        private String addTime;
        private int moneyType;
        private String imgUrl;

        public String getGoodsTitle() {
            return goodsTitle;
        }

        public double getMoney() {
            return money;
        }

        public double getProfit() {
            return profit;
        }

        public String getAddTime() {
            return addTime;
        }

        public int getMoneyType() {
            return moneyType;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
