/*
 * Realm-persisted, serializable record of one friend relation: the user and friend ids, relation
 * type, remark names, group ids, join time and the friend's profile fields. Every stored field has
 * a plain getter and setter. Instances come from an empty constructor, from a six-argument one for
 * name, group, head, proType, houseNumber and friendId, or from a fifteen-argument one covering
 * all stored fields but birthday. A selection flag sits beside the stored data but is not
 * persisted, and getFriendIdByLong reads the String friendId as a number.
 */
package com.eltetia.cloud.http.bean;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.io.Serializable;

public class FriendBean extends RealmObject implements Serializable {
    /**
     * 信联关系主键
     */
    private int id;

    /**
     * 用户id
     */
    private long userId;

    /**
     * 朋友id
     */
    private String friendId;

    /**
     * 朋友类型 1:朋友 2:群友
     */
    private long friendType;

    /**
     * 获得用户备注名
     *备注名叫什么
     */
    private String remarkName;

    /**
     * 备注名自己叫什么名字
     */
    private String friendRemarkName;

    /**
     * 朋友分组ID
     */
    private long groupId;

    /**
     * 好友对自己的分组
     */
    private long friendGroupId;

    /**
     * 加入时间
     */
    private String time;


    /**
     * 账号名称
     */
    private String name;

    /**
     * 头像
     */
    private String head;

    /**
     * 用户性别
     */
    private int sex;

    /**
     * 信集圈入住类型
     */
    private int proType;

    /**
     * 房屋码
     */
    private long houseNumber;
    /**
     * 好友个人优质签名
     */
    private String gxqm;


    /**
     * Stored by Realm but set only through its setter; neither the full constructor nor toString
     * includes it.
     */
    private String birthday;
    @Ignore
    private
    boolean isChoose = false;

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Realm needs a public no-argument constructor to create its own instances; all fields then
     * keep Java defaults of 0, null or false.
     */
    public FriendBean() {
    }

    /**
     * Sets only six fields, so id, userId, friendType, both remark names, friendGroupId, time,
     * sex, gxqm and birthday stay 0 or null; the parameter is spelled Name, so this.name = Name is
     * what fills the field.
     */
    public FriendBean(String Name, long groupId, String head, int proType, long houseNumber,
                      String friendId) {
        this.name = Name;
        this.groupId = groupId;
        this.head = head;
        this.proType = proType;
        this.houseNumber = houseNumber;
        this.friendId = friendId;
    }

    /**
     * Prints every stored field except birthday, and leaves out isChoose; friendId and numeric
     * fields appear unquoted, the other Strings inside single quotes.
     */
    @Override
    public String toString() {
        return "FriendBean{" +
                "id=" + id +
                ", userId=" + userId +
                ", friendId=" + friendId +
                ", friendType=" + friendType +
                ", remarkName='" + remarkName + '\'' +
                ", friendRemarkName='" + friendRemarkName + '\'' +
                ", groupId=" + groupId +
                ", friendGroupId=" + friendGroupId +
                ", time='" + time + '\'' +
                ", name='" + name + '\'' +
                ", head='" + head + '\'' +
                ", sex=" + sex +
                ", proType=" + proType +
                ", houseNumber=" + houseNumber +
                ", gxqm='" + gxqm + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public long getFriendType() {
        return friendType;
    }

    public void setFriendType(long friendType) {
        this.friendType = friendType;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getFriendRemarkName() {
        return friendRemarkName;
    }

    public void setFriendRemarkName(String friendRemarkName) {
        this.friendRemarkName = friendRemarkName;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getFriendGroupId() {
        return friendGroupId;
    }

    public void setFriendGroupId(long friendGroupId) {
        this.friendGroupId = friendGroupId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getProType() {
        return proType;
    }

    public void setProType(int proType) {
        this.proType = proType;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(long houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getGxqm() {
        return gxqm;
    }

    public void setGxqm(String gxqm) {
        this.gxqm = gxqm;
    }

    /**
     * Sets all fifteen stored fields in declaration order except birthday, which stays null, while
     * isChoose keeps its initial false.
     */
    public FriendBean(int id, long userId, String friendId, long friendType, String remarkName,
                      String friendRemarkName, long groupId, long friendGroupId, String time,
                      String name, String head, int sex, int proType, long houseNumber, String gxqm) {
        this.id = id;
        this.userId = userId;
        this.friendId = friendId;
        this.friendType = friendType;
        this.remarkName = remarkName;
        this.friendRemarkName = friendRemarkName;
        this.groupId = groupId;
        this.friendGroupId = friendGroupId;
        this.time = time;
        this.name = name;
        this.head = head;
        this.sex = sex;
        this.proType = proType;
        this.houseNumber = houseNumber;
        this.gxqm = gxqm;
    }

    /**
     * Parses friendId with Long.parseLong, so a null, empty, non-numeric or out-of-range id throws
     * NumberFormatException instead of returning; for example "1024" gives 1024L.
     */
    public long getFriendIdByLong() {
        return Long.parseLong(getFriendId());
    }
}
