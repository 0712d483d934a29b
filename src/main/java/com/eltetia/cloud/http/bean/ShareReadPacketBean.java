/*
 * Carries one share record: who shared, who was shared to, the red packet amount and time, and the
 * shared user's head image, name and two further identifiers. All nine fields are strings that are
 * set and read through plain accessors with no checks, so any field left unset reads back as null.
 */
package com.eltetia.cloud.http.bean;

public class ShareReadPacketBean {
    private String id;//分享id
    private String shareUserId;//分享人id
    private String beSharedUserId;//分享用户id
    /**
     * Kept as text exactly as it is given. Nothing here parses it, so callers must convert it to a
     * number themselves and handle a malformed or null value.
     */
    private String redPacketsMoney;//红包金额
    /**
     * Stored unparsed; this class fixes and checks no date format.
     */
    private String time;//分享时间
    private String beSharedUserHead;//分享用户头像
    private String beSharedUserName;//分享用户名
    private String beSharedProTypeId;
    private String beSharedHouseNumber;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShareUserId() {
        return shareUserId;
    }

    public void setShareUserId(String shareUserId) {
        this.shareUserId = shareUserId;
    }

    public String getBeSharedUserId() {
        return beSharedUserId;
    }

    public void setBeSharedUserId(String beSharedUserId) {
        this.beSharedUserId = beSharedUserId;
    }

    public String getRedPacketsMoney() {
        return redPacketsMoney;
    }

    public void setRedPacketsMoney(String redPacketsMoney) {
        this.redPacketsMoney = redPacketsMoney;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBeSharedUserName() {
        return beSharedUserName;
    }

    public void setBeSharedUserName(String beSharedUserName) {
        this.beSharedUserName = beSharedUserName;
    }

    public String getBeSharedUserHead() {
        return beSharedUserHead;
    }

    public void setBeSharedUserHead(String beSharedUserHead) {
        this.beSharedUserHead = beSharedUserHead;
    }

    public String getBeSharedProTypeId() {
        return beSharedProTypeId;
    }

    public void setBeSharedProTypeId(String beSharedProTypeId) {
        this.beSharedProTypeId = beSharedProTypeId;
    }

    public String getBeSharedHouseNumber() {
        return beSharedHouseNumber;
    }

    public void setBeSharedHouseNumber(String beSharedHouseNumber) {
        this.beSharedHouseNumber = beSharedHouseNumber;
    }
}
