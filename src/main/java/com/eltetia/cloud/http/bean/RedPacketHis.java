/*
 * Holds an ID, a user ID, and sent and received counts and amounts, all as strings with plain
 * accessors. Because every value is text, arithmetic needs parsing first, such as Integer.parseInt
 * on receivedCounts, and that call throws on null or non-numeric text.
 */
package com.eltetia.cloud.http.bean;

public class RedPacketHis {

    private String id;
    private String userId;
    private String receivedCounts;
    private String sendCounts;
    /**
     * Amounts kept as strings preserve their exact text, so parsing them with BigDecimal allows
     * adding them without binary rounding.
     */
    private String receivedAmount;
    private String sendAmount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReceivedCounts() {
        return receivedCounts;
    }

    public void setReceivedCounts(String receivedCounts) {
        this.receivedCounts = receivedCounts;
    }

    public String getSendCounts() {
        return sendCounts;
    }

    public void setSendCounts(String sendCounts) {
        this.sendCounts = sendCounts;
    }

    public String getReceivedAmount() {
        return receivedAmount;
    }

    public void setReceivedAmount(String receivedAmount) {
        this.receivedAmount = receivedAmount;
    }

    public String getSendAmount() {
        return sendAmount;
    }

    public void setSendAmount(String sendAmount) {
        this.sendAmount = sendAmount;
    }
}
