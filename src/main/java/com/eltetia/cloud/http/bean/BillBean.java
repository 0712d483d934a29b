/*
 * Holder for one bill line: a time string, an int tradeType, a tradeMoney string, and the user's
 * id, head, name, proTypeId and houseNumber. Nothing here computes or checks an amount.
 */
package com.eltetia.cloud.http.bean;

public class BillBean {
    private String time;
    private int tradeType;
    /**
     * tradeMoney is a String rather than a number, so the amount keeps whatever text form it was
     * given and must be parsed before any arithmetic.
     */
    private String tradeMoney;
    /**
     * userId is a String here, unlike the long user ids in the other beans of this package, so
     * comparing across them needs a conversion.
     */
    private String userId;
    private String head;
    private String name;
    private int proTypeId;
    private long houseNumber;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public String getTradeMoney() {
        return tradeMoney;
    }

    public void setTradeMoney(String tradeMoney) {
        this.tradeMoney = tradeMoney;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProTypeId() {
        return proTypeId;
    }

    public void setProTypeId(int proTypeId) {
        this.proTypeId = proTypeId;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(long houseNumber) {
        this.houseNumber = houseNumber;
    }
}
