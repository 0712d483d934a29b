/*
 * A flat holder for twenty-one values (ten String, ten int and one long), all read and written
 * through get/set pairs with no validation or computed state. The ints carry values whose meaning
 * is not defined in this class, and some count-like values are Strings. A caller must therefore
 * handle each field's representation on its own terms. The class is not Serializable.
 */
package com.eltetia.cloud.http.bean;

public class EmployDetailResponse {
    private String refreshTime;
    private long companyId;
    private String positionName;
    /**
     * startSalary and endSalary are independent ints, and nothing enforces startSalary <=
     * endSalary, so a range of 8000 to 5000 is stored exactly as given.
     */
    private int startSalary;
    private int endSalary;
    /**
     * An int with default 0, unlike deliveryNumber, which is a String.
     */
    private int browseAmount;
    private String deliveryNumber;
    private String requirements;
    /**
     * positionType1 and positionType2 are separate ints with no link checked between them.
     */
    private int positionType1;
    private int positionType2;
    /**
     * A String rather than a number, so it is null when unset and needs parsing before any
     * arithmetic.
     */
    private String total;
    private int workingLife;
    private int educational;
    /**
     * jobProvince, jobCity and jobDistrict are ints with no consistency check across the three,
     * and an unset one reads 0.
     */
    private int jobProvince;
    private int jobCity;
    private int jobDistrict;
    /**
     * Free text kept alongside the three int location fields, and neither form is derived from the
     * other.
     */
    private String address;
    private String welfare;
    private String contactPeople;
    /**
     * Kept as a String, so leading zeros or a leading plus sign are preserved, which an int or
     * long would lose.
     */
    private String contactsPhone;
    private String mailbox;

    public String getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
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

    public int getBrowseAmount() {
        return browseAmount;
    }

    public void setBrowseAmount(int browseAmount) {
        this.browseAmount = browseAmount;
    }

    public String getDeliveryNumber() {
        return deliveryNumber;
    }

    public void setDeliveryNumber(String deliveryNumber) {
        this.deliveryNumber = deliveryNumber;
    }

    public String getRequirements() {
        return requirements;
    }

    public void setRequirements(String requirements) {
        this.requirements = requirements;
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

    public int getWorkingLife() {
        return workingLife;
    }

    public void setWorkingLife(int workingLife) {
        this.workingLife = workingLife;
    }

    public int getEducational() {
        return educational;
    }

    public void setEducational(int educational) {
        this.educational = educational;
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

    public String getMailbox() {
        return mailbox;
    }

    public void setMailbox(String mailbox) {
        this.mailbox = mailbox;
    }
}
