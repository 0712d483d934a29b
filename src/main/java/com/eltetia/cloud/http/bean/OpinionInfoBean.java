/*
 * Wraps a list of opinion entries, each exposing only content, an image URL string and a long id;
 * both levels are read-only, and getList returns the stored list itself, which may be null.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 查询资讯列表（otherServer-api/findOpinionList/{opinionType}/{sort}/{page}/{count}）
 */
public class OpinionInfoBean implements Serializable {
    private List<OpinionInfo> list;

    public List<OpinionInfo> getList() {
        return list;
    }

    /** 列表中的一项 */
    public static class OpinionInfo implements Serializable {
        private String content;
        private String imgUrl;
        private long id;

        public String getContent() {
            return content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public long getId() {
            return id;
        }
    }
}
