/*
 * Holds another user's name, head, house number, type, IDs, remark and check text as an object
 * that Realm can persist and that java.io serialization can write. Extending RealmObject is what
 * lets Realm store and query it, and implementing Serializable lets it pass through object
 * streams. Every field is a String except id, which is a boxed Long. isRead starts as "0" on each
 * new instance.
 */
package com.eltetia.cloud.http.bean;

import io.realm.RealmObject;

import java.io.Serializable;

public class PushFriendBean extends RealmObject implements Serializable {

    /**
     * id is a boxed Long, so it stays null until set, and unboxing a null id into a long throws
     * NullPointerException.
     */
    private Long id;
    private String userName;
    private String userHead;
    private String userHouseNum;
    private String userProType;

    /**
     * userId is text here, unlike the long userId in the profile records, so matching is by
     * string; for example, "12" and "012" are not equal.
     */
    private String userId;
    private String groupId;
    private String remarkText;

    private String checkText;
    /**
     * isRead starts as the string "0" on every new instance until setIsRead replaces it. Since it
     * is text, callers should test it with "0".equals(isRead) rather than ==.
     */
    private String isRead = "0";
    /**
     * myId and userId are separate strings, and nothing here links one to the other.
     */
    private String myId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    public String getUserHouseNum() {
        return userHouseNum;
    }

    public void setUserHouseNum(String userHouseNum) {
        this.userHouseNum = userHouseNum;
    }

    public String getUserProType() {
        return userProType;
    }

    public void setUserProType(String userProType) {
        this.userProType = userProType;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getRemarkText() {
        return remarkText;
    }

    public void setRemarkText(String remarkText) {
        this.remarkText = remarkText;
    }


    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }


    public String getCheckText() {
        return checkText;
    }

    public void setCheckText(String checkText) {
        this.checkText = checkText;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }
}
