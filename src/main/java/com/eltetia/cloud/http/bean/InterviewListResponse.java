/*
 * Wraps a list of interview entries; each InterviewList entry repeats the detail fields and adds
 * its own id, companyId, userId and addTime. The list is returned and replaced by reference, with
 * no copy, so code holding the result of getList sees later edits to it, and sees null when
 * nothing was set.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class InterviewListResponse {
    /**
     * Null until setList runs; an empty list and a missing one are different states.
     */
    private List<InterviewList> list;

    public List<InterviewList> getList() {
        return list;
    }

    public void setList(List<InterviewList> list) {
        this.list = list;
    }

    /**
     * Static nested type, so entries can be built on their own; unlike HwWorkBean.HourlyType, it
     * does not implement Serializable.
     */
    public static class InterviewList {
        /**
         * The three ids are primitive longs, so an unset id reads 0.
         */
        private long id;
        private long companyId;
        private long userId;
        /**
         * Text fields hold values as given; none is trimmed or validated.
         */
        private String corporateName;
        private String positionName;
        private String remarks;
        private String contactPeople;
        private String contactsPhone;
        private String address;
        /**
         * interviewTime and addTime are both raw strings; nothing here compares or parses them.
         */
        private String interviewTime;
        private String addTime;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getCompanyId() {
            return companyId;
        }

        public void setCompanyId(long companyId) {
            this.companyId = companyId;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getCorporateName() {
            return corporateName;
        }

        public void setCorporateName(String corporateName) {
            this.corporateName = corporateName;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getContactPeople() {
            return contactPeople;
        }

        public void setContactPeople(String contactPeople) {
            this.contactPeople = contactPeople;
        }

        public String getContactsPhone() {
            return contactsPhone;
        }

        public void setContactsPhone(String contactsPhone) {
            this.contactsPhone = contactsPhone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getInterviewTime() {
            return interviewTime;
        }

        public void setInterviewTime(String interviewTime) {
            this.interviewTime = interviewTime;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }
    }
}
