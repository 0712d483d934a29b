/*
 * Holds a single infoId, kept as a String although its sample value is 1.
 */
package com.eltetia.cloud.http.bean;

public class OrderBackBean {

    /**
     * infoId : 1
     */

    String infoId;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }
}
