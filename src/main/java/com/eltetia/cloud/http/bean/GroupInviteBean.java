/*
 * Represents a group invitation that is both a Realm object and Serializable: group id and name,
 * inviter, reason, icon URL, join state, read flag, user and time. The public getters and setters,
 * and the eight-argument constructor, all go through the realmGet$/realmSet$ methods rather than
 * the fields. A Realm proxy subclass overriding those methods can then handle managed objects,
 * while an unmanaged instance simply uses its fields. Nothing checks the join-state or read codes.
 */
package com.eltetia.cloud.http.bean;

import io.realm.RealmObject;
import io.realm.com_eltetia_cloud_http_bean_GroupInviteBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * 群邀请
 */

public class GroupInviteBean extends RealmObject implements Serializable,
        com_eltetia_cloud_http_bean_GroupInviteBeanRealmProxyInterface {

    /**
     * Fixed rather than computed, so changing the fields does not by itself make previously
     * serialized invites unreadable.
     */
    private static final long serialVersionUID = 11L;
    /**
     * This is a boxed Long, so an invite from the no-argument constructor has a null id, and
     * getId() returns null, not 0.
     */
    private Long id;
    private String groupId;
    private String groupName;
    //邀请人id
    private String inviter;
    //邀请原因
    private String reason;
    //群头像url
    private String groupIcon;


    private int joinState;//0表示未加入或未申请加入，2表示已拒绝，1表示已同意，3待审核
    private int isRead; //0表示未读，1表示已读
    /**
     * The eight-argument constructor sets neither user nor time, so they stay null and 0 until
     * setUser and setTime are called.
     */
    private String user;
    private long time;




    public String getUser() {
        return realmGet$user();
    }

    public void setUser(String user) {
        realmSet$user(user);
    }

    public long getTime() {
        return realmGet$time();
    }

    public void setTime(long time) {
        realmSet$time(time);
    }

    /**
     * Context injection runs before the realmSet$ calls, so on a proxy instance each assignment
     * happens with its context in place; on a plain object the calls just fill the fields, e.g.
     * joinState 3 with isRead 0 gives an unread invite awaiting review.
     */
    public GroupInviteBean(Long id, String groupId, String groupName, String inviter, String reason, String groupIcon, int joinState, int isRead) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        realmSet$groupId(groupId);
        realmSet$groupName(groupName);
        realmSet$inviter(inviter);
        realmSet$reason(reason);
        realmSet$groupIcon(groupIcon);
        realmSet$joinState(joinState);
        realmSet$isRead(isRead);
    }

    /**
     * Leaves every field at its default: null references, and 0 for joinState, isRead and time,
     * which by the field codes means not joined and unread.
     */
    public GroupInviteBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Long getId() {
        return realmGet$id();
    }

    public void setId(Long id) {
        realmSet$id(id);
    }

    public String getGroupId() {
        return realmGet$groupId();
    }

    public void setGroupId(String groupId) {
        realmSet$groupId(groupId);
    }

    public String getGroupName() {
        return realmGet$groupName();
    }

    public void setGroupName(String groupName) {
        realmSet$groupName(groupName);
    }

    public String getInviter() {
        return realmGet$inviter();
    }

    public void setInviter(String inviter) {
        realmSet$inviter(inviter);
    }

    public String getReason() {
        return realmGet$reason();
    }

    public void setReason(String reason) {
        realmSet$reason(reason);
    }

    public String getGroupIcon() {
        return realmGet$groupIcon();
    }

    public void setGroupIcon(String groupIcon) {
        realmSet$groupIcon(groupIcon);
    }

    /**
     * Returns the raw code; no method here maps it to a meaning, so callers compare it against the
     * listed values themselves.
     */
    public int getJoinState() {
        return realmGet$joinState();
    }

    public void setJoinState(int joinState) {
        realmSet$joinState(joinState);
    }

    public int getIsRead() {
        return realmGet$isRead();
    }

    public void setIsRead(int isRead) {
        realmSet$isRead(isRead);
    }

    // Field accessors routed through Realm's generated proxy
    @Override
    public String realmGet$groupIcon() {
        return groupIcon;
    }

    @Override
    public String realmGet$groupId() {
        return groupId;
    }

    @Override
    public String realmGet$groupName() {
        return groupName;
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$inviter() {
        return inviter;
    }

    @Override
    public int realmGet$isRead() {
        return isRead;
    }

    @Override
    public int realmGet$joinState() {
        return joinState;
    }

    @Override
    public String realmGet$reason() {
        return reason;
    }

    @Override
    public long realmGet$time() {
        return time;
    }

    @Override
    public String realmGet$user() {
        return user;
    }

    @Override
    public void realmSet$groupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    @Override
    public void realmSet$groupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void realmSet$groupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$inviter(String inviter) {
        this.inviter = inviter;
    }

    @Override
    public void realmSet$isRead(int isRead) {
        this.isRead = isRead;
    }

    @Override
    public void realmSet$joinState(int joinState) {
        this.joinState = joinState;
    }

    @Override
    public void realmSet$reason(String reason) {
        this.reason = reason;
    }

    @Override
    public void realmSet$time(long time) {
        this.time = time;
    }

    @Override
    public void realmSet$user(String user) {
        this.user = user;
    }
}
