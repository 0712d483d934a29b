/*
 * One saved scenic-spot entry from the paged collection endpoint: a picture, a name, type text, a
 * level code, an id and the owning userId, all read-only.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 门票相关信息收藏列表（otherServer-api/findScenicSpotCollectList/{userId}/{page}/{count}）
 */
public class TourismCollect implements Serializable {
    private String picture;
    private String name;
    private String type;
    /**
     * levels is an int code, with the same name and type as the field in TourismBean.
     */
    private int levels;
    private long id;
    private long userId;

    public String getPicture() {
        return picture;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getLevels() {
        return levels;
    }

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }
}
