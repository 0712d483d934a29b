/*
 * Wraps a list of picture records. Each record carries ids that tie it to a user and an album,
 * plus text, time strings, int codes, a checked flag and a section number. Both classes are
 * Serializable. The nested record is a non-static inner class, so each one keeps a reference to
 * its enclosing ToTimeSavePicList, which is serialized along with it.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The list is null until setList is called, and getList returns the same reference that was set
 * rather than a copy.
 */
public class ToTimeSavePicList implements Serializable {

    private List<ToTimeSavePicBean> list;

    public List<ToTimeSavePicBean> getList() {
        return list;
    }

    public void setList(List<ToTimeSavePicBean> list) {
        this.list = list;
    }

    /**
     * Can only be created through an enclosing wrapper, for example wrapper.new
     * ToTimeSavePicBean().
     */
    public class ToTimeSavePicBean implements Serializable {

        private long id;
        private long userId;
        private long albumId;
        private String name;
        private String picDescribe;
        private int roomType;
        private int picState;
        private String imgUrl;
        /**
         * shootTime and time are kept as unparsed strings, and newTime is a separate int that is
         * not kept in step with either.
         */
        private String shootTime;
        /**
         * Stored as an int with no unit conversion or bounds check.
         */
        private int photoSize;
        private String time;
        private int newTime;
        /**
         * Defaults to false; the accessor pair isChecked and setChecked makes the bean property
         * name "checked", not "isChecked".
         */
        private boolean isChecked;
        /**
         * Defaults to 0 and is only changed through setSection.
         */
        private int section;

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

        public long getAlbumId() {
            return albumId;
        }

        public void setAlbumId(long albumId) {
            this.albumId = albumId;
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

        public int getRoomType() {
            return roomType;
        }

        public void setRoomType(int roomType) {
            this.roomType = roomType;
        }

        public int getPicState() {
            return picState;
        }

        public void setPicState(int picState) {
            this.picState = picState;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getShootTime() {
            return shootTime;
        }

        public void setShootTime(String shootTime) {
            this.shootTime = shootTime;
        }

        public int getPhotoSize() {
            return photoSize;
        }

        public void setPhotoSize(int photoSize) {
            this.photoSize = photoSize;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getNewTime() {
            return newTime;
        }

        public void setNewTime(int newTime) {
            this.newTime = newTime;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public int getSection() {
            return section;
        }

        public void setSection(int section) {
            this.section = section;
        }
    }

}
