/*
 * Groups a name, a userId and a roomType into one Serializable value whose accessors read and
 * write the fields directly; until set, name is null and both numbers are 0.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID the runtime derives one from the class shape, so adding or
 * removing a field stops older serialized copies from loading.
 */
public class FindPrivateGalleryRequest implements Serializable {
    private String name;
    private long userId;
    private int roomType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }
}
