/*
 * Wraps a list of UseredphoneDetail entries from the base package behind a single getter; the list
 * reads null when absent.
 */
package com.eltetia.cloud.http.bean;

import com.eltetia.cloud.base.UseredphoneDetail;
import java.io.Serializable;
import java.util.List;

/**
 * 二手闲置手机我的和买家信息（ips-api/findJunkState/{userId}/{sellType}/{page}/{count}）
 */
public class MyOrStateUsered implements Serializable {
    private List<UseredphoneDetail> list;

    public List<UseredphoneDetail> getList() {
        return list;
    }
}
