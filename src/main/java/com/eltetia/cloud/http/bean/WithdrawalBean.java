/*
 * One withdrawal record with a user head image, a name, an account number, times, an amount, a
 * status and a type, all read-only. WithdrawalListBean carries a list of these records.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 提现记录
 */
public class WithdrawalBean implements Serializable {
    private String userHead;
    private String userName;
    private int proId;
    private long houseNumber;
    /**
     * time and accountTime are separate strings, and each is null until assigned.
     */
    private String time;
    /**
     * money is a double here, unlike the String money in TSeatOrderBean.
     */
    private double money;
    /**
     * cashOutStatus and type are int codes that read 0 when unset.
     */
    private int cashOutStatus;
    private int type;
    private String accountTime;
    private long userId;

    public String getUserHead() {
        return userHead;
    }

    public String getUserName() {
        return userName;
    }

    public int getProId() {
        return proId;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public String getTime() {
        return time;
    }

    public double getMoney() {
        return money;
    }

    public int getCashOutStatus() {
        return cashOutStatus;
    }

    public int getType() {
        return type;
    }

    public String getAccountTime() {
        return accountTime;
    }

    public long getUserId() {
        return userId;
    }
}
