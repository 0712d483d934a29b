/*
 * Carries a company id, an int state code and the company name through plain accessors; state
 * starts at 0 and accepts any int value given.
 */
package com.eltetia.cloud.http.bean;

public class IsPublishEnterprise {
    private long companyId;
    private int state;
    private String corporateName;

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }
}
