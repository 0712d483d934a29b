/*
 * Describes a recruitment posting to add: the company id and name, a position name and two
 * position type codes, a headcount, education and experience codes, a salary range, province, city
 * and district codes, an address, welfare and requirement text, and contact details. Every field
 * is private and reached only through getters and setters that do no checks, so the object is
 * filled one field at a time and then read as a whole, and nothing enforces that any field is set.
 */
package com.eltetia.cloud.http.bean;

public class AddRecruitInfo {

    private long companyId;
    private String positionName;
    private int positionType1;
    private int positionType2;
    /**
     * total is kept as a String, not a number, so any text a caller sets is passed through without
     * parsing.
     */
    private String total;
    private int educational;
    private int workingLife;
    /**
     * startSalary and endSalary are stored separately, and nothing here checks that startSalary is
     * at most endSalary, so a range such as 8000 to 5000 is kept as given.
     */
    private int startSalary;
    private int endSalary;
    /**
     * The three location codes are separate ints, each 0 until set, and no check ties a city to
     * its province or a district to its city.
     */
    private int jobProvince;
    private int jobCity;
    private int jobDistrict;
    private String address;
    private String welfare;
    private String requirements;
    /**
     * Contact phone, contact person and mailbox are free strings with no format check.
     */
    private String contactsPhone;
    private String contactPeople;
    private String mailbox;
    private String corporateName;

    public int getJobProvince() {
        return jobProvince;
    }

    public void setJobProvince(int jobProvince) {
        this.jobProvince = jobProvince;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getCorporateName() {
        return corporateName;
    }

    /**
     * The name is stored next to companyId with no check that the two refer to the same company.
     */
    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }
}
