/*
 * Read-only description of one store with its owner: store name, id, picture, type, coordinates,
 * business and audit status, licence, collection flag, owner type id, name, head, user id and
 * house number, video links, total score, opening hours, region codes, free flags, tips and
 * content. It joins listing fields with owner profile fields, and no setter exists, so a changed
 * store needs a fresh instance.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 查询自己的商超门店（otherServer-api/findDoorwayBusiness/{userId}）
 */
public class SFHomeBusinessBean implements Serializable {
    private String businessName;
    private long id;
    private String picture;
    private int type;
    private double lon;
    private double lat;
    /**
     * businessStatus, auditType and collection are raw ints with no named values here; each reads
     * as 0 when unset.
     */
    private int businessStatus;
    private int auditType;
    private String licence;
    private int collection;
    private int proTypeId;
    private String name;
    private String head;
    private long userId;
    private long houseNumber;
    private String videoCoverUrl;
    /**
     * totalScore is a float while lat and lon are doubles; this class keeps no averageScore,
     * unlike SFBusinessListBean.
     */
    private float totalScore;
    private int openType;
    private String openTime;
    private String closeTime;
    private int province;
    private int district;
    private int city;
    private int free;
    private String tips;
    private String content;
    private String videoUrl;
    /**
     * freeCost is an int kept apart from free; both read as 0 when unset.
     */
    private int freeCost;

    public String getBusinessName() {
        return businessName;
    }

    public long getId() {
        return id;
    }

    public String getPicture() {
        return picture;
    }

    public int getType() {
        return type;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public int getBusinessStatus() {
        return businessStatus;
    }

    public int getAuditType() {
        return auditType;
    }

    public String getLicence() {
        return licence;
    }

    public int getCollection() {
        return collection;
    }

    public int getProTypeId() {
        return proTypeId;
    }

    public String getName() {
        return name;
    }

    public String getHead() {
        return head;
    }

    public long getUserId() {
        return userId;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public int getOpenType() {
        return openType;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public int getProvince() {
        return province;
    }

    public int getDistrict() {
        return district;
    }

    public int getCity() {
        return city;
    }

    public int getFree() {
        return free;
    }

    public String getTips() {
        return tips;
    }

    public String getContent() {
        return content;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getFreeCost() {
        return freeCost;
    }
}
