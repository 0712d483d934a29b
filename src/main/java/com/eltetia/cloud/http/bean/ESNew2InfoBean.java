/*
 * Pairs seven String values with six int values through get/set pairs, and the class only stores
 * them. The fields ending in Count are Strings, while those ending in Incr are ints. Combining a
 * count with its increment therefore needs parsing first. For example, a confirmedCount of "100"
 * and a confirmedIncr of 5 give 105 only after Integer.parseInt, which throws
 * NumberFormatException on null or non-numeric text.
 */
package com.eltetia.cloud.http.bean;

public class ESNew2InfoBean {
    private String time;
    /**
     * Every Count field is text, so an unset one is null rather than "0".
     */
    private String currentConfirmedCount;
    private String suspectedCount;
    private String curedCount;
    private String confirmedCount;
    private String seriousCount;
    private String deadCount;
    /**
     * Every Incr field is an int that defaults to 0, so an unset value can't be told apart from a
     * real zero. Negative values are stored as given.
     */
    private int currentConfirmedIncr;
    private int suspectedIncr;
    private int curedIncr;
    private int confirmedIncr;
    private int seriousIncr;
    private int deadIncr;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCurrentConfirmedCount() {
        return currentConfirmedCount;
    }

    public void setCurrentConfirmedCount(String currentConfirmedCount) {
        this.currentConfirmedCount = currentConfirmedCount;
    }

    public String getSuspectedCount() {
        return suspectedCount;
    }

    public void setSuspectedCount(String suspectedCount) {
        this.suspectedCount = suspectedCount;
    }

    public String getCuredCount() {
        return curedCount;
    }

    public void setCuredCount(String curedCount) {
        this.curedCount = curedCount;
    }

    public String getConfirmedCount() {
        return confirmedCount;
    }

    public void setConfirmedCount(String confirmedCount) {
        this.confirmedCount = confirmedCount;
    }

    public String getSeriousCount() {
        return seriousCount;
    }

    public void setSeriousCount(String seriousCount) {
        this.seriousCount = seriousCount;
    }

    public String getDeadCount() {
        return deadCount;
    }

    public void setDeadCount(String deadCount) {
        this.deadCount = deadCount;
    }

    public int getCurrentConfirmedIncr() {
        return currentConfirmedIncr;
    }

    public void setCurrentConfirmedIncr(int currentConfirmedIncr) {
        this.currentConfirmedIncr = currentConfirmedIncr;
    }

    public int getSuspectedIncr() {
        return suspectedIncr;
    }

    public void setSuspectedIncr(int suspectedIncr) {
        this.suspectedIncr = suspectedIncr;
    }

    public int getCuredIncr() {
        return curedIncr;
    }

    public void setCuredIncr(int curedIncr) {
        this.curedIncr = curedIncr;
    }

    public int getConfirmedIncr() {
        return confirmedIncr;
    }

    public void setConfirmedIncr(int confirmedIncr) {
        this.confirmedIncr = confirmedIncr;
    }

    public int getSeriousIncr() {
        return seriousIncr;
    }

    public void setSeriousIncr(int seriousIncr) {
        this.seriousIncr = seriousIncr;
    }

    public int getDeadIncr() {
        return deadIncr;
    }

    public void setDeadIncr(int deadIncr) {
        this.deadIncr = deadIncr;
    }
}
