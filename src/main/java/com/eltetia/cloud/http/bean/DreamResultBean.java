/*
 * Holds one result record with title, message, biglx, smalllx and zm strings plus a long id, all
 * through plain accessors. It has the same fields as DreamResultListBean.DreamlistBean, but the
 * two types are unrelated, so converting between them means copying each field.
 */
package com.eltetia.cloud.http.bean;

public class DreamResultBean {

    private String title;
    private String message;
    private String biglx;
    private String smalllx;
    private String zm;
    /**
     * Long, so it can hold values beyond the int range.
     */
    private long id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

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

    public String getZm() {
        return zm;
    }

    public void setZm(String zm) {
        this.zm = zm;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
