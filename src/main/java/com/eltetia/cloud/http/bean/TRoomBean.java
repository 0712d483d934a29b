/*
 * Describes one room of a dining venue from the endpoint in the class comment: a name, two number
 * bounds, a booking type, image and video links, and an id, all read-only.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 查询一个餐饮场所的所有房间（otherServer-api/findHotelTourismRoom/{userId}）
 */
public class TRoomBean implements Serializable {
    private String elegantName;
    /**
     * The two bounds are stored independently, so a range of 2 to 8 reads mostNumber 8 and
     * leastNumber 2.
     */
    private int mostNumber;
    private int leastNumber;
    private int bookedType;
    private String imgUrl;
    private String videoUrl;
    private String videoCoverUrl;
    private long id;

    public String getElegantName() {
        return elegantName;
    }

    public int getMostNumber() {
        return mostNumber;
    }

    public int getLeastNumber() {
        return leastNumber;
    }

    public int getBookedType() {
        return bookedType;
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

    public long getId() {
        return id;
    }
}
