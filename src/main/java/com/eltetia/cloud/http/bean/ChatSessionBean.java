/*
 * Extends RealmObject, so Realm stores its fields as a table; the class relies on the implicit
 * public no-argument constructor, which Realm requires, and renaming or retyping a field changes
 * the stored schema.
 */
package com.eltetia.cloud.http.bean;

import io.realm.RealmObject;

/**
 * function:客服会话表，按 userId + friendId 保存会话 id（字段与 RealmUpdateControl 中的表结构一致）
 */
public class ChatSessionBean extends RealmObject {

    private String userId;                                //所属用户id
    private String friendId;                              //对方id
    private String sessionId;                             //会话id

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
