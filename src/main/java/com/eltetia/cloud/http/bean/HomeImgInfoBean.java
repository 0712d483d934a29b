/*
 * Carries six text paths for a welcome video, its cover and four area cover images, each with a
 * plain getter and setter and no validation. It implements Serializable without a declared
 * serialVersionUID, so the runtime-derived id changes if fields are added, removed or retyped, and
 * older serialized instances then fail to load.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

public class HomeImgInfoBean implements Serializable {
    /**
     * Paths are stored exactly as given; null or empty values pass through unchanged.
     */
    private String welcomeVideoPath;
    private String welcomeVideoCoverPath;
    private String gardenCover;
    private String livingRoomCover;
    private String homeStoreCover;
    private String storageRoomCover;

    public String getWelcomeVideoPath() {
        return welcomeVideoPath;
    }

    public void setWelcomeVideoPath(String welcomeVideoPath) {
        this.welcomeVideoPath = welcomeVideoPath;
    }

    public String getWelcomeVideoCoverPath() {
        return welcomeVideoCoverPath;
    }

    public void setWelcomeVideoCoverPath(String welcomeVideoCoverPath) {
        this.welcomeVideoCoverPath = welcomeVideoCoverPath;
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
