/*
 * Carries three integer counts named auditType, auditType1 and auditType2, with no logic beyond
 * storing and returning them; each reads 0 until its setter is called.
 */
package com.eltetia.cloud.http.bean;

public class GiftGoodschecknum {

    private int auditType;
    private int auditType1;
    private int auditType2;

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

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
