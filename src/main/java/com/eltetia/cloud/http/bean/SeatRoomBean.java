/*
 * Read-only table record with an elegant name, id, a bookedType int, most and least party numbers,
 * image and video links, and an owner user id.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 查询餐厅餐桌（otherServer-api/findHotelTourismRoomList/{type}/{eatTime}/{userId}/{bookedType}/{page}/{count}）
 */
public class SeatRoomBean implements Serializable {
    private String elegantName;
    private long id;
    private int bookedType;
    /**
     * mostNumber and leastNumber are independent ints; nothing here checks that leastNumber does
     * not exceed mostNumber, and both read as 0 when unset.
     */
    private int mostNumber;
    private int leastNumber;
    private String imgUrl;
    private String videoUrl;
    private String videoCoverUrl;
    private long userId;

    public String getElegantName() {
        return elegantName;
    }

    public long getId() {
        return id;
    }

    public int getBookedType() {
        return bookedType;
    }

    public int getMostNumber() {
        return mostNumber;
    }

    public int getLeastNumber() {
        return leastNumber;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public long getUserId() {
        return userId;
    }
}
