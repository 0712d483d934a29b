/*
 * Wraps a List of EducationList records. getList returns the stored reference itself, so changes
 * made through it affect this object, and it is null until setList runs.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class EducationListResponse {
    private List<EducationList> list;

    public List<EducationList> getList() {
        return list;
    }

    public void setList(List<EducationList> list) {
        this.list = list;
    }

    /**
     * A static nested record with the same five fields as EducationDetailResponse plus the String
     * addTime. It has no logic, so converting between the two types means copying each field by
     * hand.
     */
    public static class EducationList {
        private int proTypeId;
        /**
         * An int, like its counterpart in EducationDetailResponse, and it reads 0 when unset.
         */
        private int schoolName;
        private String majorName;
        private String graduationTime;
        private long id;
        private String addTime;

        public int getProTypeId() {
            return proTypeId;
        }

        public void setProTypeId(int proTypeId) {
            this.proTypeId = proTypeId;
        }

        public int getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(int schoolName) {
            this.schoolName = schoolName;
        }

        public String getMajorName() {
            return majorName;
        }

        public void setMajorName(String majorName) {
            this.majorName = majorName;
        }

        public String getGraduationTime() {
            return graduationTime;
        }

        public void setGraduationTime(String graduationTime) {
            this.graduationTime = graduationTime;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }
    }
}
