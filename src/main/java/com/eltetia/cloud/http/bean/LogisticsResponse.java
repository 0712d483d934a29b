/*
 * Holds four string values (data, status, brandName and no), each with a getter and setter and no
 * checks. status therefore stays a raw string, and any interpretation of it, such as matching a
 * success value, falls to the caller. Unlike most neighbouring beans it does not implement
 * Serializable.
 */
package com.eltetia.cloud.http.bean;

public class LogisticsResponse {
    private String data;
    private String status;
    private String brandName;
    private String no;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
