/*
 * Holds one snapshot with date and time strings, four integer totals (death, suspect, cured,
 * diagnosed) and four increments (diagnosedIncr, deathIncr, curedIncr, seriousIncr), all through
 * plain getters and setters that default to zero or null.
 */
package com.eltetia.cloud.http.bean;

public class ESNewInfoBean {
    /**
     * Date and time are kept as separate raw strings, unlike ESAllInfoBean.AllESInfo, which has
     * only a date.
     */
    private String date;
    private String time;
    private int death;
    private int suspect;
    private int cured;
    private int diagnosed;
    private int diagnosedIncr;
    private int deathIncr;
    private int curedIncr;
    /**
     * seriousIncr has no matching serious total here, and suspect has no suspectIncr, whereas
     * ESAllInfoBean.AllESInfo carries both, so mapping between the two types cannot fill every
     * field.
     */
    private int seriousIncr;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getDeath() {
        return death;
    }

    public void setDeath(int death) {
        this.death = death;
    }

    public int getSuspect() {
        return suspect;
    }

    public void setSuspect(int suspect) {
        this.suspect = suspect;
    }

    public int getSeriousIncr() {
        return seriousIncr;
    }

    public void setSeriousIncr(int seriousIncr) {
        this.seriousIncr = seriousIncr;
    }

    public int getCured() {
        return cured;
    }

    public void setCured(int cured) {
        this.cured = cured;
    }

    public int getDiagnosed() {
        return diagnosed;
    }

    public void setDiagnosed(int diagnosed) {
        this.diagnosed = diagnosed;
    }

    public int getCuredIncr() {
        return curedIncr;
    }

    public void setCuredIncr(int curedIncr) {
        this.curedIncr = curedIncr;
    }

    public int getDiagnosedIncr() {
        return diagnosedIncr;
    }

    public void setDiagnosedIncr(int diagnosedIncr) {
        this.diagnosedIncr = diagnosedIncr;
    }

    public int getDeathIncr() {
        return deathIncr;
    }

    public void setDeathIncr(int deathIncr) {
        this.deathIncr = deathIncr;
    }


}
