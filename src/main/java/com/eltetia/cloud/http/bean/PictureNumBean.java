/*
 * Holds five separate int counters, for pictures, collections, honors, audio and video, each read
 * and written through its own getter and setter pair with no checks.
 */
package com.eltetia.cloud.http.bean;

public class PictureNumBean {
    /**
     * Each counter is 0 until set, so an unset count cannot be told apart from a real count of
     * zero.
     */
    private int picCount;
    private int collectionCount;
    private int honorCount;
    private int audioCount;
    private int videoCount;

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public int getHonorCount() {
        return honorCount;
    }

    public void setHonorCount(int honorCount) {
        this.honorCount = honorCount;
    }

    public int getAudioCount() {
        return audioCount;
    }

    public void setAudioCount(int audioCount) {
        this.audioCount = audioCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }
}
