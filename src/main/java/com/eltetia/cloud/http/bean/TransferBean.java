/*
 * Details of one transfer from the endpoint in the class comment: sender id, amount, message,
 * status code, receiver name, and send and receive times, all read-only.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 接口 paymentServer-api/findTransferAccountsInfo/{id} 的返回数据
 */
public class TransferBean implements Serializable {
    /**
     * sendUserId is an int, while user ids elsewhere in this package are long, so this field
     * cannot hold a value above 2147483647.
     */
    private int sendUserId;
    private double transferAccountsMoney;
    private String sendMessage;
    private int transferAccountsStatus;
    private String receiveUserName;
    /**
     * Both times are strings, and each stays null until it is assigned.
     */
    private String sendTime;
    private String receiveTime;

    public int getSendUserId() {
        return sendUserId;
    }

    public double getTransferAccountsMoney() {
        return transferAccountsMoney;
    }

    public String getSendMessage() {
        return sendMessage;
    }

    public int getTransferAccountsStatus() {
        return transferAccountsStatus;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getReceiveTime() {
        return receiveTime;
    }
}
