/*
 * Holds a single tag string, null until setTag is called.
 */
package com.eltetia.cloud.http.bean;

public class BlogTagBean {
    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
