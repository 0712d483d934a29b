/*
 * Carries a single long infoId, which reads as 0 when never set.
 */
package com.eltetia.cloud.http.bean;

public class IsPublishBean {

    private long infoId;

    public long getInfoId() {
        return infoId;
    }

    public void setInfoId(long infoId) {
        this.infoId = infoId;
    }
}
