/*
 * Holds one record of per-area values for a user: an id, the user id, and int values for garden,
 * living room, home store, storage room, access rights and a lamp switch. Each field has a plain
 * getter and setter that store the value as given, with no range check, so any int is accepted.
 */
package com.eltetia.cloud.http.bean;

public class UpdateJurisdictionResponse {

    /**
     * id : 0
     * userId : 0
     * garden : 0
     * livingRoom : 0
     * homeStore : 0
     * storageRoom : 0
     * accessRights : 0
     */

    private long id;
    private long userId;
    private int garden;
    private int livingRoom;
    private int homeStore;
    private int storageRoom;
    private int accessRights;
    /**
     * Unlike the other fields, this one is not listed in the sample key block above. Like every
     * int field here, it reads 0 until set.
     */
    private int switchLamp;

    public int getSwitchLamp() {
        return switchLamp;
    }

    public void setSwitchLamp(int switchLamp) {
        this.switchLamp = switchLamp;
    }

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

    public int getGarden() {
        return garden;
    }

    public void setGarden(int garden) {
        this.garden = garden;
    }

    public int getLivingRoom() {
        return livingRoom;
    }

    public void setLivingRoom(int livingRoom) {
        this.livingRoom = livingRoom;
    }

    public int getHomeStore() {
        return homeStore;
    }

    public void setHomeStore(int homeStore) {
        this.homeStore = homeStore;
    }

    public int getStorageRoom() {
        return storageRoom;
    }

    public void setStorageRoom(int storageRoom) {
        this.storageRoom = storageRoom;
    }

    public int getAccessRights() {
        return accessRights;
    }

    public void setAccessRights(int accessRights) {
        this.accessRights = accessRights;
    }

}
