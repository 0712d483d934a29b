/*
 * Wraps a list of RedPacketBean entries; getList hands back the stored list, or null when unset.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 接口 paymentServer-api/findRedPacketsList/{userId}/{findType}/{time}/{page}/{count} 的返回数据
 */
public class RedpacketDetailBean implements Serializable {
    private List<RedPacketBean> list;

    public List<RedPacketBean> getList() {
        return list;
    }
}
