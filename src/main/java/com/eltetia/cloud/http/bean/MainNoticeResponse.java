/*
 * Holds one notice entry with ids, text, counters, int codes and String timestamps, each behind a
 * plain getter and setter with no validation. Several of the documented codes give 0 a real
 * meaning, so a field left unset reads as that meaning.
 */
package com.eltetia.cloud.http.bean;

public class MainNoticeResponse {
    /**
     * id, userId and infoId are longs that default to 0 when never set.
     */
    private long id;
    private long userId;
    private String title;
    private String content;
    private long infoId;
    //1：招聘信息 2：房地产租售 3 :房地产购买 4:二手信息 5:公告 6:订单通知 7:其他消息
    private int afficheType;
    /**
     * seeNumber and likeNumber are plain int counts that this class never increments.
     */
    private int seeNumber;
    private int likeNumber;
    //审核状态（0:待审核;1:审核通过;2:审核不通过）
    private int auditType;
    //是否删除 0删除
    private int deleteType;
    //刷新时间
    private String refreshTime;
    //前台展示标识 0:隐藏 ；1：可见
    private int frontPlaceType;
    //发布时间
    private String releaseTime;
    //中图
    private String mediumImgUrl;
    //1:租售;2:出售 3求购
    private int sellType;
    //分数
    private int fraction;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getInfoId() {
        return infoId;
    }

    public void setInfoId(long infoId) {
        this.infoId = infoId;
    }

    public int getAfficheType() {
        return afficheType;
    }

    public void setAfficheType(int afficheType) {
        this.afficheType = afficheType;
    }

    public int getSeeNumber() {
        return seeNumber;
    }

    public void setSeeNumber(int seeNumber) {
        this.seeNumber = seeNumber;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public int getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getFrontPlaceType() {
        return frontPlaceType;
    }

    public void setFrontPlaceType(int frontPlaceType) {
        this.frontPlaceType = frontPlaceType;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getMediumImgUrl() {
        return mediumImgUrl;
    }

    public void setMediumImgUrl(String mediumImgUrl) {
        this.mediumImgUrl = mediumImgUrl;
    }

    public int getSellType() {
        return sellType;
    }

    public void setSellType(int sellType) {
        this.sellType = sellType;
    }

    public int getFraction() {
        return fraction;
    }

    public void setFraction(int fraction) {
        this.fraction = fraction;
    }
}
