/*
 * Carries one user's message-notification settings as a mutable bean with plain getters and
 * setters and no checks across fields. Unlike the beans beside it that implement Serializable,
 * this one does not.
 */
package com.eltetia.cloud.http.bean;

public class MsgSettingBean {

    /**
     * voice : 1
     * showContents : 0
     * exemptingEndTime : 08:00:00
     * addTime : 0
     * shock : 1
     * exemptingStartTime : 19:00:00
     * newNotice : 0
     * id : 1
     * userId : 3
     * allDayExempts : 0
     */

    int voice;
    int showContents;
    /**
     * The exempting times are Strings in zero-padded HH:mm:ss form, so String.compareTo orders
     * them the same as clock times. In the sample the start, 19:00:00, is later than the end,
     * 08:00:00, so any range check must treat start greater than end as a window spanning
     * midnight; nothing here does that.
     */
    String exemptingEndTime;
    int addTime;
    int shock;
    String exemptingStartTime;
    int newNotice;
    /**
     * id and userId are int here, while the other beans hold ids as long.
     */
    int id;
    int userId;
    int allDayExempts;

    public int getVoice() {
        return voice;
    }

    public void setVoice(int voice) {
        this.voice = voice;
    }

    public int getShowContents() {
        return showContents;
    }

    public void setShowContents(int showContents) {
        this.showContents = showContents;
    }

    public String getExemptingEndTime() {
        return exemptingEndTime;
    }

    public void setExemptingEndTime(String exemptingEndTime) {
        this.exemptingEndTime = exemptingEndTime;
    }

    public int getAddTime() {
        return addTime;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public int getShock() {
        return shock;
    }

    public void setShock(int shock) {
        this.shock = shock;
    }

    public String getExemptingStartTime() {
        return exemptingStartTime;
    }

    public void setExemptingStartTime(String exemptingStartTime) {
        this.exemptingStartTime = exemptingStartTime;
    }

    public int getNewNotice() {
        return newNotice;
    }

    public void setNewNotice(int newNotice) {
        this.newNotice = newNotice;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAllDayExempts() {
        return allDayExempts;
    }

    public void setAllDayExempts(int allDayExempts) {
        this.allDayExempts = allDayExempts;
    }
}
