/*
 * Carries a user id together with four cover strings, one for each area (garden, living room, home
 * store and storage room). Plain getters and setters move them in and out with no checks or shared
 * state.
 */
package com.eltetia.cloud.http.bean;

public class UpdateCoverImg {
    /**
     * Each cover field stays null until its setter runs, and the setters store whatever string
     * they get, including null or empty.
     */
    private String gardenCover;
    private String livingRoomCover;
    private String homeStoreCover;
    private String storageRoomCover;
    private long userId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getGardenCover() {
        return gardenCover;
    }

    public void setGardenCover(String gardenCover) {
        this.gardenCover = gardenCover;
    }

    public String getLivingRoomCover() {
        return livingRoomCover;
    }

    public void setLivingRoomCover(String livingRoomCover) {
        this.livingRoomCover = livingRoomCover;
    }

    public String getHomeStoreCover() {
        return homeStoreCover;
    }

    public void setHomeStoreCover(String homeStoreCover) {
        this.homeStoreCover = homeStoreCover;
    }

    public String getStorageRoomCover() {
        return storageRoomCover;
    }

    public void setStorageRoomCover(String storageRoomCover) {
        this.storageRoomCover = storageRoomCover;
    }
}
