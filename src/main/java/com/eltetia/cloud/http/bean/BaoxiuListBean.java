/*
 * Serializable holder for three strings: content, time and picture. Each is null until set, and
 * the time is kept as text rather than as a date type.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

public class BaoxiuListBean implements Serializable {
    private String content;
    private String time;
    private String picture;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
