/*
 * Wraps the paged withdrawal endpoint's list of WithdrawalBean records. The list is null until
 * assigned.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 提现列表（paymentServer-api/findCashOutList/{findType}/{page}/{count}）
 */
public class WithdrawalListBean implements Serializable {
    private List<WithdrawalBean> list;

    public List<WithdrawalBean> getList() {
        return list;
    }
}
