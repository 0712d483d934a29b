/*
 * Pairs a long id with a name; id defaults to 0 and name to null until set.
 */
package com.eltetia.cloud.http.bean;

public class BrandPropertysBean {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
