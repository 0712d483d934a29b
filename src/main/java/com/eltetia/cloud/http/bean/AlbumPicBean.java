/*
 * Mutable, serializable holder for one album picture: an image URL, a string id, time, name,
 * description and a long album id, plus an int section and two boolean flags. Every field is a
 * string or a primitive, so Java serialization can write it as is. No setter validates its input.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

public class AlbumPicBean implements Serializable {
    private String imgUrl;
    /**
     * checked and checkTag are separate flags; each is set and read on its own, and nothing here
     * keeps the two in step.
     */
    private boolean checked;
    private String id;
    private String time;
    private int section;
    private boolean checkTag;
    private String name;
    private String picDescribe;
    /**
     * albumId is a long while id is a String, so the two identifiers need conversion before they
     * can be compared.
     */
    private long albumId;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public boolean getCheckTag() {
        return checkTag;
    }

    public void setCheckTag(boolean checkTag) {
        this.checkTag = checkTag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicDescribe() {
        return picDescribe;
    }

    public void setPicDescribe(String picDescribe) {
        this.picDescribe = picDescribe;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }
}
