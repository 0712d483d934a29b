/*
 * Wraps a list of prize entries, each holding only a name and an image URL string; both levels are
 * read-only, and getList returns the stored list itself, which is null when none was assigned.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获奖纪念（activity-api/findMemorialList/{page}/{count}）
 */
public class PrizesResponse implements Serializable {
    private List<NewPrizesBean> list;

    public List<NewPrizesBean> getList() {
        return list;
    }

    /** 列表中的一项 */
    public static class NewPrizesBean implements Serializable {
        private String name;
        private String imgUrl;

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
