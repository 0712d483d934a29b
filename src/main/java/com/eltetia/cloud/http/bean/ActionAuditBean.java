/*
 * Holds two separate integer audit-type values with plain accessors; each starts at 0 until set,
 * and no setter checks either value or links the two.
 */
package com.eltetia.cloud.http.bean;

public class ActionAuditBean {

    private int auditType;
    private int auditType1;

    public int getAuditType1() {
        return auditType1;
    }

    public void setAuditType1(int auditType1) {
        this.auditType1 = auditType1;
    }

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }
}
