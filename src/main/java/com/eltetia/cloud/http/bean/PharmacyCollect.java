/*
 * Read-only record of one collect-list entry, holding display fields, opening hours and delivery
 * mode. Unlike PharmacyBean, its userId and id are Strings rather than longs, so matching an entry
 * against those ids needs parsing or string conversion.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 药品收藏列表（otherServer-api/findPharmacyCollectList/{userId}/{page}/{count}）
 */
public class PharmacyCollect implements Serializable {
    private String picture;
    private String name;
    private int openType;
    private String openTime;
    private String closeTime;
    private int distributionMode;
    private String userId;
    private String id;

    public String getPicture() {
        return picture;
    }

    public String getName() {
        return name;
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

    public int getDistributionMode() {
        return distributionMode;
    }

    public String getUserId() {
        return userId;
    }

    public String getId() {
        return id;
    }
}
