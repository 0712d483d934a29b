/*
 * Holds one tracking entry as two Strings, acceptTime and acceptStation, both stored and returned
 * unparsed and null until set.
 */
package com.eltetia.cloud.http.bean;

public class GiftExpressInfo {
    private String acceptTime;
    private String acceptStation;

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getAcceptStation() {
        return acceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        this.acceptStation = acceptStation;
    }
}
