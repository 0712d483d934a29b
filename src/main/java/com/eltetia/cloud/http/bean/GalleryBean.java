/*
 * Describes one album as a Serializable record: an id, name, description, cover, photo count, type
 * fields, a purview value, a password string and two times kept as text. Each accessor reads or
 * writes its field directly, so unset numbers read 0 and unset strings null.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

public class GalleryBean implements Serializable {
    /**
     * albumPurview is a long, unlike the int roomType and id, so passing it where an int is
     * expected needs an explicit narrowing cast.
     */
    private long albumPurview;
    /**
     * Held as given and returned unchanged by getPassword.
     */
    private String password;
    /**
     * id is an int here, while FoodTypeBean and most other records alongside use long ids, so
     * values above 2147483647 cannot be stored.
     */
    private int id;
    private String name;
    private int photoSize;
    private String albumDescribe;
    private int roomType;
    private String createTime;
    private String imgCover;
    /**
     * albumType is a String while roomType is an int, so the two are stored and compared in
     * different forms.
     */
    private String albumType;
    private String shootTime;

    public long getAlbumPurview() {
        return albumPurview;
    }

    public void setAlbumPurview(long albumPurview) {
        this.albumPurview = albumPurview;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPhotoSize() {
        return photoSize;
    }

    public void setPhotoSize(int photoSize) {
        this.photoSize = photoSize;
    }

    public String getAlbumDescribe() {
        return albumDescribe;
    }

    public void setAlbumDescribe(String albumDescribe) {
        this.albumDescribe = albumDescribe;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImgCover() {
        return imgCover;
    }

    public void setImgCover(String imgCover) {
        this.imgCover = imgCover;
    }

    public String getAlbumType() {
        return albumType;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public String getShootTime() {
        return shootTime;
    }

    public void setShootTime(String shootTime) {
        this.shootTime = shootTime;
    }
}
