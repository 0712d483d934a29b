/*
 * Wraps a list of FindWorkList entries, each a flat record of one position with its ids, salary
 * bounds, type codes, location codes and text fields. The outer class only stores the list
 * reference, and every accessor in both classes reads or writes a field directly with no checks or
 * conversion.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class FindWorkListResponse {
    /**
     * Null until setList runs, so callers that iterate it must handle null as well as an empty
     * list.
     */
    private List<FindWorkList> list;

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this object's list.
     */
    public List<FindWorkList> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setList(List<FindWorkList> list) {
        this.list = list;
    }

    /**
     * Static, so entries can be created without an outer FindWorkListResponse instance.
     */
    public static class FindWorkList {
        private long id;
        private long userId;
        private long companyId;
        private String positionName;
        /**
         * Kept as text and never parsed here, so any ordering by it must first parse the string.
         */
        private String refreshTime;
        /**
         * Nothing ties startSalary to endSalary, so a value with start above end is stored as
         * given; both read 0 until set.
         */
        private int startSalary;
        private int endSalary;
        private int positionType1;
        private int positionType2;
        /**
         * Province, city and district are independent int codes; nothing checks that they belong
         * together, and 0 is also the unset value.
         */
        private int jobProvince;
        private int jobCity;
        private int jobDistrict;
        private String corporateName;
        private String welfare;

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

        public long getCompanyId() {
            return companyId;
        }

        public void setCompanyId(long companyId) {
            this.companyId = companyId;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public String getRefreshTime() {
            return refreshTime;
        }

        public void setRefreshTime(String refreshTime) {
            this.refreshTime = refreshTime;
        }

        public int getStartSalary() {
            return startSalary;
        }

        public void setStartSalary(int startSalary) {
            this.startSalary = startSalary;
        }

        public int getEndSalary() {
            return endSalary;
        }

        public void setEndSalary(int endSalary) {
            this.endSalary = endSalary;
        }

        public int getPositionType1() {
            return positionType1;
        }

        public void setPositionType1(int positionType1) {
            this.positionType1 = positionType1;
        }

        public int getPositionType2() {
            return positionType2;
        }

        public void setPositionType2(int positionType2) {
            this.positionType2 = positionType2;
        }

        public int getJobProvince() {
            return jobProvince;
        }

        public void setJobProvince(int jobProvince) {
            this.jobProvince = jobProvince;
        }

        public int getJobCity() {
            return jobCity;
        }

        public void setJobCity(int jobCity) {
            this.jobCity = jobCity;
        }

        public int getJobDistrict() {
            return jobDistrict;
        }

        public void setJobDistrict(int jobDistrict) {
            this.jobDistrict = jobDistrict;
        }

        public String getCorporateName() {
            return corporateName;
        }

        public void setCorporateName(String corporateName) {
            this.corporateName = corporateName;
        }

        public String getWelfare() {
            return welfare;
        }

        public void setWelfare(String welfare) {
            this.welfare = welfare;
        }
    }
}
