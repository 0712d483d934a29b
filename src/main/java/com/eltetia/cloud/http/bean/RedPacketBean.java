/*
 * Read-only record of one red packet that pairs a sender (name, head, message, time) with a
 * receiver (id, name, head, message, time), plus amount, status and id. Only the receive message
 * can be changed after the object exists, through setReceiveMessage.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 红包信息（发送人、接收人、金额、状态）
 */
public class RedPacketBean implements Serializable {
    private String receiveUserName;
    private String sendUserName;
    private String sendTime;
    /**
     * The amount is kept as a String, so callers must parse it before any arithmetic; no parsing
     * or rounding happens here.
     */
    private String redPacketsMoney;
    private String sendUserHead;
    private String sendMessage;
    /**
     * Status is a raw int with no constants in this class; an unset value reads as 0.
     */
    private int redPacketsStatus;
    private long id;
    private String receiveUserId;
    private String receiveTime;
    private String receiveMessage;
    private String receiveUserHead;

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getRedPacketsMoney() {
        return redPacketsMoney;
    }

    public String getSendUserHead() {
        return sendUserHead;
    }

    public String getSendMessage() {
        return sendMessage;
    }

    public int getRedPacketsStatus() {
        return redPacketsStatus;
    }

    public long getId() {
        return id;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getReceiveMessage() {
        return receiveMessage;
    }

    public void setReceiveMessage(String receiveMessage) {
        this.receiveMessage = receiveMessage;
    }

    public String getReceiveUserHead() {
        return receiveUserHead;
    }
}
