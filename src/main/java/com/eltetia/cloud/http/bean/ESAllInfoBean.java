/*
 * Holds a list of AllESInfo records, each carrying a long id, a date string, five integer totals
 * (diagnosed, suspect, death, cured, serious), five matching Incr integers, and a nested list of
 * SpecificESBean. Data flows only through setters and getters. Nothing here computes the totals or
 * checks that the Incr values agree with them.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class ESAllInfoBean {

    private List<AllESInfo> list;

    public List<AllESInfo> getList() {
        return list;
    }

    public void setList(List<AllESInfo> list) {
        this.list = list;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing ESAllInfoBean and is created as
     * outer.new AllESInfo().
     */
    public class AllESInfo {
        private long id;
        /**
         * Date stays a raw string, with no parsing or format check.
         */
        private String date;
        private int diagnosed;
        private int suspect;
        private int death;
        private int cured;
        private int serious;
        /**
         * Each Incr field sits beside the total of the same name and is stored as given, not
         * derived from other records in the list.
         */
        private int diagnosedIncr;
        private int suspectIncr;
        private int deathIncr;
        private int curedIncr;
        private int seriousIncr;
        /**
         * Shares the name list with the outer class's field, so inside AllESInfo, list and getList
         * refer to this nested list, not the outer one.
         */
        private List<SpecificESBean> list;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getDiagnosed() {
            return diagnosed;
        }

        public void setDiagnosed(int diagnosed) {
            this.diagnosed = diagnosed;
        }

        public int getSuspect() {
            return suspect;
        }

        public void setSuspect(int suspect) {
            this.suspect = suspect;
        }

        public int getDeath() {
            return death;
        }

        public void setDeath(int death) {
            this.death = death;
        }

        public int getCured() {
            return cured;
        }

        public void setCured(int cured) {
            this.cured = cured;
        }

        public int getSerious() {
            return serious;
        }

        public void setSerious(int serious) {
            this.serious = serious;
        }

        public int getDiagnosedIncr() {
            return diagnosedIncr;
        }

        public void setDiagnosedIncr(int diagnosedIncr) {
            this.diagnosedIncr = diagnosedIncr;
        }

        public int getSuspectIncr() {
            return suspectIncr;
        }

        public void setSuspectIncr(int suspectIncr) {
            this.suspectIncr = suspectIncr;
        }

        public int getDeathIncr() {
            return deathIncr;
        }

        public void setDeathIncr(int deathIncr) {
            this.deathIncr = deathIncr;
        }

        public int getCuredIncr() {
            return curedIncr;
        }

        public void setCuredIncr(int curedIncr) {
            this.curedIncr = curedIncr;
        }

        public int getSeriousIncr() {
            return seriousIncr;
        }

        public void setSeriousIncr(int seriousIncr) {
            this.seriousIncr = seriousIncr;
        }

        public List<SpecificESBean> getList() {
            return list;
        }

        public void setList(List<SpecificESBean> list) {
            this.list = list;
        }

        /**
         * Declares no fields or methods, so entries of the nested list carry no data of their own.
         * It is also non-static and needs an AllESInfo instance to be created.
         */
        public class SpecificESBean {}
    }
}
