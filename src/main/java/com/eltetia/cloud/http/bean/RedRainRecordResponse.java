/*
 * Wraps a page of records, each an amount (quota) and a time string; getList returns the stored
 * list itself, or null when the field was never set.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 接口 otherServer-api/findPrizeList/{userId}/{page}/{count} 的返回数据
 */
public class RedRainRecordResponse implements Serializable {
    private List<RedRecordInfo> list;

    public List<RedRecordInfo> getList() {
        return list;
    }

    /** 列表中的一项 */
    public static class RedRecordInfo implements Serializable {
        private double quota;
        private String time;

        public double getQuota() {
            return quota;
        }

        public String getTime() {
            return time;
        }
    }
}
