/*
 * Carries three int values with plain accessors and no logic; any value never set reads as 0.
 */
package com.eltetia.cloud.http.bean;

public class Hotelchecknum {
    // auditType=1：待支付；=2：待入住；=3：待确认入住；=4：待点评;=5:待评价
    private int auditType;
    //已支付
    private int auditType1;
    //已取消
    private int auditType2;

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    /**
     * auditType1 and auditType2 are independent of auditType, and nothing here links or validates
     * them.
     */
    public int getAuditType1() {
        return auditType1;
    }

    public void setAuditType1(int auditType1) {
        this.auditType1 = auditType1;
    }

    public int getAuditType2() {
        return auditType2;
    }

    public void setAuditType2(int auditType2) {
        this.auditType2 = auditType2;
    }
}
