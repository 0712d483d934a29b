/*
 * Holds one note as two strings, content and time, each null until its setter runs; the time is
 * kept as text and nothing here parses or checks it.
 */
package com.eltetia.cloud.http.bean;

public class FamilyNote {
    private String content;
    private String time;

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
}
