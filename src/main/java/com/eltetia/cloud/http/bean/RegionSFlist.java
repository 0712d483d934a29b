/*
 * Wraps a list of RegionSFinfo rows, each a time string with int province, city and number fields,
 * read through getters only.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取区域门店类型列表（homeShop-shopCenter-api/findRegionSFlist/{shopState}/{page}/{count}）
 */
public class RegionSFlist implements Serializable {
    private List<RegionSFinfo> list;

    public List<RegionSFinfo> getList() {
        return list;
    }

    /** 列表中的一项 */
    public static class RegionSFinfo implements Serializable {
        private String time;
        /**
         * province and city are plain int codes; an unset field reads as 0, which callers cannot
         * tell apart from a real code 0.
         */
        private int province;
        private int city;
        private int number;

        public String getTime() {
            return time;
        }

        public int getProvince() {
            return province;
        }

        public int getCity() {
            return city;
        }

        public int getNumber() {
            return number;
        }
    }
}
