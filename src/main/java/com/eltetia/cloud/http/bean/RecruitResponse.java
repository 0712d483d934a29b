/*
 * Holds a list of job-posting records, each storing company, position, salary range, location
 * codes, counters, dates and contact details. Every record is an instance of a non-static inner
 * class, and both classes implement Serializable. Serializing a RecruitInfo also writes the
 * RecruitResponse it belongs to, which works because the outer class is serializable too. Fields
 * are package-private with public accessors that pass values unchanged, and nothing validates or
 * derives anything.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

public class RecruitResponse implements Serializable {
    /**
     * list stays null until setList stores the caller's reference, and that reference is kept
     * without copying.
     */
    private List<RecruitInfo> list;

    public List<RecruitInfo> getList() {
        return list;
    }

    public void setList(List<RecruitInfo> list) {
        this.list = list;
    }

    /**
     * Because this class is non-static, each instance holds its outer RecruitResponse, so one is
     * built with response.new RecruitInfo().
     */
    public class RecruitInfo implements Serializable {
        String corporateName;
        int recruitmentStatus;
        /**
         * deliveryNumber and browseAmount are counts kept as long, and both read 0 when unset.
         */
        long deliveryNumber;
        long companyId;
        /**
         * id, companyId and userId are separate longs, and nothing here checks that the posting,
         * the company and the user belong together.
         */
        long id;
        long userId;
        String positionName;
        /**
         * positionType1 and positionType2 are two integer codes kept side by side, and nothing
         * here checks the second against the first.
         */
        int positionType1;
        int positionType2;
        /**
         * Unlike the numeric counters, total is held as text, so it must be parsed before any
         * arithmetic.
         */
        String total;
        int educational;
        /**
         * addTime and refreshTime are raw strings. Comparing them as text matches time order only
         * when both use the same fixed-width format; for example, "9:00" sorts after "10:00".
         */
        String addTime;
        String refreshTime;
        int state;
        int workingLife;
        /**
         * startSalary and endSalary form a range stored as two ints, and nothing requires start to
         * be at most end. A caller that shows a range such as 3000-5000 builds that text itself.
         */
        int startSalary;
        int endSalary;
        String address;
        /**
         * jobProvince, jobCity and jobDistrict are integer location codes, and each reads 0 when
         * unset.
         */
        int jobProvince;
        int jobCity;
        int jobDistrict;
        long browseAmount;
        /**
         * welfare and requirements are single strings, so splitting them into separate items is up
         * to the caller.
         */
        String welfare;
        String requirements;
        String contactsPhone;
        String contactPeople;
        String mailbox;

        public String getCorporateName() {
            return corporateName;
        }

        public void setCorporateName(String corporateName) {
            this.corporateName = corporateName;
        }

        public int getRecruitmentStatus() {
            return recruitmentStatus;
        }

        public void setRecruitmentStatus(int recruitmentStatus) {
            this.recruitmentStatus = recruitmentStatus;
        }

        public long getDeliveryNumber() {
            return deliveryNumber;
        }

        public void setDeliveryNumber(long deliveryNumber) {
            this.deliveryNumber = deliveryNumber;
        }

        public long getCompanyId() {
            return companyId;
        }

        public void setCompanyId(long companyId) {
            this.companyId = companyId;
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

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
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

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public int getEducational() {
            return educational;
        }

        public void setEducational(int educational) {
            this.educational = educational;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getRefreshTime() {
            return refreshTime;
        }

        public void setRefreshTime(String refreshTime) {
            this.refreshTime = refreshTime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getWorkingLife() {
            return workingLife;
        }

        public void setWorkingLife(int workingLife) {
            this.workingLife = workingLife;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public long getBrowseAmount() {
            return browseAmount;
        }

        public void setBrowseAmount(long browseAmount) {
            this.browseAmount = browseAmount;
        }

        public String getWelfare() {
            return welfare;
        }

        public void setWelfare(String welfare) {
            this.welfare = welfare;
        }

        public String getRequirements() {
            return requirements;
        }

        public void setRequirements(String requirements) {
            this.requirements = requirements;
        }

        public String getContactsPhone() {
            return contactsPhone;
        }

        public void setContactsPhone(String contactsPhone) {
            this.contactsPhone = contactsPhone;
        }

        public String getContactPeople() {
            return contactPeople;
        }

        public void setContactPeople(String contactPeople) {
            this.contactPeople = contactPeople;
        }

        public String getMailbox() {
            return mailbox;
        }

        public void setMailbox(String mailbox) {
            this.mailbox = mailbox;
        }
    }
}
