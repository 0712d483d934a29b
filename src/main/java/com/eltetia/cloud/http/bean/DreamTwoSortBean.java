/*
 * Holds a biglx and smalllx string pair with a long id, a subset of the fields in DreamResultBean,
 * through plain getters and setters.
 */
package com.eltetia.cloud.http.bean;

public class DreamTwoSortBean {

    private String biglx;
    private String smalllx;
    private long id;

    public String getBiglx() {
        return biglx;
    }

    public void setBiglx(String biglx) {
        this.biglx = biglx;
    }

    public String getSmalllx() {
        return smalllx;
    }

    public void setSmalllx(String smalllx) {
        this.smalllx = smalllx;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
