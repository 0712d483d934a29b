/*
 * Read-only track record with six string fields and getters only; MusicListBean holds a list of
 * these. id is a String here rather than a number, and lengthTime is also a string, so any
 * duration arithmetic requires parsing it first.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 接口 otherServer-api/findMusic/{id} 的返回数据
 */
public class MusicDetailBean implements Serializable {
    private String coverUrl;
    private String songName;
    private String singer;
    private String lengthTime;
    private String id;
    private String musicUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getSongName() {
        return songName;
    }

    public String getSinger() {
        return singer;
    }

    public String getLengthTime() {
        return lengthTime;
    }

    public String getId() {
        return id;
    }

    public String getMusicUrl() {
        return musicUrl;
    }
}
