/*
 * Wraps a list of audit records. The outer class only carries the list and is not Serializable,
 * while each hourlyInfoList element is, so single records can be handed to another screen but the
 * wrapper cannot. Most record fields have setters, so a screen can edit a record before reusing
 * it; id, auditType and healthyImgUrl are read-only.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

public class hourlyauditBean {
    /**
     * Stays null when the JSON omits it, so callers must check before iterating.
     */
    private List<hourlyInfoList> list;

    public List<hourlyInfoList> getList() {
        return list;
    }

    public void setList(List<hourlyInfoList> list) {
        this.list = list;
    }

    /**
     * One audit record. The int fields auditType, sex, education and occupation default to 0 when
     * the JSON omits them, so a sent 0 cannot be told apart from a missing value.
     */
    public static class hourlyInfoList implements Serializable {
        private long id;
        private int auditType;
        private String healthyImgUrl;
        private String coverCover;
        private String name;
        private String workerType;
        private String arderType;
        private int sex;
        /**
         * birthday keeps the server's string; no parsing or format check happens here.
         */
        private String birthday;
        private int education;
        private int occupation;
        private String speciality;

        public long getId() {
            return id;
        }

        public int getAuditType() {
            return auditType;
        }

        public String getHealthyImgUrl() {
            return healthyImgUrl;
        }

        public String getCoverCover() {
            return coverCover;
        }

        public void setCoverCover(String coverCover) {
            this.coverCover = coverCover;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWorkerType() {
            return workerType;
        }

        public void setWorkerType(String workerType) {
            this.workerType = workerType;
        }

        public String getArderType() {
            return arderType;
        }

        public void setArderType(String arderType) {
            this.arderType = arderType;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getEducation() {
            return education;
        }

        public void setEducation(int education) {
            this.education = education;
        }

        public int getOccupation() {
            return occupation;
        }

        public void setOccupation(int occupation) {
            this.occupation = occupation;
        }

        public String getSpeciality() {
            return speciality;
        }

        public void setSpeciality(String speciality) {
            this.speciality = speciality;
        }
    }
}
