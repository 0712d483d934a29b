/*
 * Read-only record of one message list entry: six private fields with getters only and no setters
 * or constructor. Values can therefore arrive only through reflective population such as
 * deserialization, and otherwise keep their defaults: 0 for newsType and null for the strings.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 接口 otherServer-api/findMessageList/{communityType}/{communityId}/{type}/{userId}/{page}/{count} 的返回数据
 */
public class MCMessageListInfo implements Serializable {
    private int newsType;
    private String content;
    private String replayName;
    private String userHead;
    private String userName;
    private String time;

    public int getNewsType() {
        return newsType;
    }

    public String getContent() {
        return content;
    }

    public String getReplayName() {
        return replayName;
    }

    public String getUserHead() {
        return userHead;
    }

    public String getUserName() {
        return userName;
    }

    public String getTime() {
        return time;
    }
}
