/*
 * Holds account binding and status values: a bound phone, a bound email, another-platform account
 * and type, and int values for real-name status, security-question status and grade. The getters
 * and setters only copy values in and out.
 */
package com.eltetia.cloud.http.bean;

public class UserAccountBean {

    /**
     * These fields have no access modifier, so other classes in this package can read and write
     * them directly, bypassing the setters. The int fields start at 0 and the String fields at
     * null.
     */
    int otherPlatformType;
    int realNameStatus;
    String bindPhone;
    int securityQuestionStatus;
    int grade;
    String bindEmail;
    String otherPlatformAccount;

    public String getBindEmail() {
        return bindEmail;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public int getOtherPlatformType() {
        return otherPlatformType;
    }

    public void setOtherPlatformType(int otherPlatformType) {
        this.otherPlatformType = otherPlatformType;
    }

    public int getSecurityQuestionStatus() {
        return securityQuestionStatus;
    }

    public void setSecurityQuestionStatus(int securityQuestionStatus) {
        this.securityQuestionStatus = securityQuestionStatus;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getOtherPlatformAccount() {
        return otherPlatformAccount;
    }

    public void setOtherPlatformAccount(String otherPlatformAccount) {
        this.otherPlatformAccount = otherPlatformAccount;
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }
}
