/*
 * Holds a user's membership state: an overall level and time, separate level and time values for
 * regular, vip and initiator tiers, and status flags. Levels and statuses are ints, while every
 * time is kept as an unparsed string, so any date comparison has to parse it first. The accessors
 * store and return values unchanged and share no state.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime computes one from the class
 * shape; adding or renaming a field yields a different value.
 */
public class VipBean implements Serializable {


    /**
     * userId : 10
     * redisStatus : 1
     * id : 33
     * membershipTime : 2019-12-04 10:34:32
     * membershipLevel : 2
     * regularExpireTime : 2020-01-04 10:34:32
     * initiatorMembershipTime : 2019-12-04 10:34:32
     * regularStopTime : 2019-12-04 10:34:32
     * vipMembershipLevel : 0
     * vipExpireTime : 2019-12-04 10:34:32
     * vipStopTime : 2019-12-04 10:34:32
     * regularMembershipLevel : 0
     * memberShipLevelStatus : 0
     * initiatorMembershipLevel : 0
     */

    private String userId;
    /**
     * An int status code that, like the other ints, reads 0 until set.
     */
    private int redisStatus;
    private int id;
    /**
     * Time strings are stored verbatim; the sample block shows date-and-time text, and the value
     * stays null until its setter runs.
     */
    private String membershipTime;
    /**
     * The overall level sits beside separate regular, vip and initiator levels. Nothing here
     * derives one from the others, so each must be set on its own.
     */
    private int membershipLevel;
    private String regularExpireTime;
    private String initiatorMembershipTime;
    private String regularStopTime;
    private int vipMembershipLevel;
    private String vipExpireTime;
    private String vipStopTime;
    /**
     * The only field missing from the sample key block. Its getter and setter use the same
     * memberShip capitalisation as memberShipLevelStatus.
     */
    private int memberShipStatus;
    private int regularMembershipLevel;
    private int memberShipLevelStatus;
    private int initiatorMembershipLevel;

    public int getMembershipLevel() {
        return membershipLevel;
    }

    public void setMembershipLevel(int membershipLevel) {
        this.membershipLevel = membershipLevel;
    }

    public String getVipStopTime() {
        return vipStopTime;
    }

    public void setVipStopTime(String vipStopTime) {
        this.vipStopTime = vipStopTime;
    }

    public String getVipExpireTime() {
        return vipExpireTime;
    }

    public void setVipExpireTime(String vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }

    public int getVipMembershipLevel() {
        return vipMembershipLevel;
    }

    public void setVipMembershipLevel(int vipMembershipLevel) {
        this.vipMembershipLevel = vipMembershipLevel;
    }

    public int getRedisStatus() {
        return redisStatus;
    }

    public void setRedisStatus(int redisStatus) {
        this.redisStatus = redisStatus;
    }

    /**
     * Returns the user id as text, unlike the long user ids in other beans of this package, so
     * callers comparing ids across beans must convert.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRegularMembershipLevel() {
        return regularMembershipLevel;
    }

    public void setRegularMembershipLevel(int regularMembershipLevel) {
        this.regularMembershipLevel = regularMembershipLevel;
    }

    public String getMembershipTime() {
        return membershipTime;
    }

    public void setMembershipTime(String membershipTime) {
        this.membershipTime = membershipTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRegularStopTime() {
        return regularStopTime;
    }

    public void setRegularStopTime(String regularStopTime) {
        this.regularStopTime = regularStopTime;
    }

    public String getInitiatorMembershipTime() {
        return initiatorMembershipTime;
    }

    public void setInitiatorMembershipTime(String initiatorMembershipTime) {
        this.initiatorMembershipTime = initiatorMembershipTime;
    }

    public String getRegularExpireTime() {
        return regularExpireTime;
    }

    public void setRegularExpireTime(String regularExpireTime) {
        this.regularExpireTime = regularExpireTime;
    }

    public int getMemberShipStatus() {
        return memberShipStatus;
    }

    public void setMemberShipStatus(int memberShipStatus) {
        this.memberShipStatus = memberShipStatus;
    }

    public int getInitiatorMembershipLevel() {
        return initiatorMembershipLevel;
    }

    public void setInitiatorMembershipLevel(int initiatorMembershipLevel) {
        this.initiatorMembershipLevel = initiatorMembershipLevel;
    }

    public int getMemberShipLevelStatus() {
        return memberShipLevelStatus;
    }
    public void setMemberShipLevelStatus(int memberShipLevelStatus) {
        this.memberShipLevelStatus = memberShipLevelStatus;
    }
}
