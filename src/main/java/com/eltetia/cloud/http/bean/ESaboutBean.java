/*
 * Holds two doubles, one long and eight Strings behind get/set pairs, with no checks, conversion
 * or derived values. Unlike some sibling beans, it does not implement Serializable, so Java
 * serialization cannot write it as it stands.
 */
package com.eltetia.cloud.http.bean;

public class ESaboutBean {
    /**
     * lon and lat default to 0.0 and accept any double, including NaN, with no range check. An
     * unset value reads as 0.0 rather than as absent, so a caller cannot detect that it is
     * missing.
     */
    private double lon;
    private double lat;
    /**
     * Reads 0 until setId is called.
     */
    private long id;
    private String whatAmIdoing;
    /**
     * Held as a String, so any amount here stays text and is never parsed or validated.
     */
    private String donateMoney;
    private String benevolence;
    private String other;
    private String imagine;
    private String wantToDo;
    private String wantToGo;
    private String shoutSentence;

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getWhatAmIdoing() {
        return whatAmIdoing;
    }

    public void setWhatAmIdoing(String whatAmIdoing) {
        this.whatAmIdoing = whatAmIdoing;
    }

    public String getDonateMoney() {
        return donateMoney;
    }

    public void setDonateMoney(String donateMoney) {
        this.donateMoney = donateMoney;
    }

    public String getBenevolence() {
        return benevolence;
    }

    public void setBenevolence(String benevolence) {
        this.benevolence = benevolence;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getImagine() {
        return imagine;
    }

    public void setImagine(String imagine) {
        this.imagine = imagine;
    }

    public String getWantToDo() {
        return wantToDo;
    }

    public void setWantToDo(String wantToDo) {
        this.wantToDo = wantToDo;
    }

    public String getWantToGo() {
        return wantToGo;
    }

    public void setWantToGo(String wantToGo) {
        this.wantToGo = wantToGo;
    }

    public String getShoutSentence() {
        return shoutSentence;
    }

    public void setShoutSentence(String shoutSentence) {
        this.shoutSentence = shoutSentence;
    }
}
