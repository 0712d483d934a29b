/*
 * Models a group as a Realm object with an int id, a name and a RealmList of FriendBean entries.
 * Each public getter, setter and toString goes through the matching realmGet$ or realmSet$ method
 * instead of the field. A Realm proxy subclass that overrides those methods can then serve managed
 * objects, while an unmanaged instance uses its own fields.
 */
package com.eltetia.cloud.http.bean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_eltetia_cloud_http_bean_GroupBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

/**
 * 群组.
 */
public class GroupBean extends RealmObject implements com_eltetia_cloud_http_bean_GroupBeanRealmProxyInterface {
    private int groupId;
    private String groupName;
    private RealmList<FriendBean> userList;

    public void setUserList(RealmList<FriendBean> userList) {
        realmSet$userList(userList);
    }

    @Override
    public String toString() {
        return "GroupBean{" +
                "groupName='" + realmGet$groupName() + '\'' +
                ", userList=" + realmGet$userList() +
                ", groupId=" + realmGet$groupId() +
                '}';
    }

    /**
     * Only a Realm proxy instance gets its object context injected here; a plain new GroupBean()
     * skips the call and keeps its fields null and 0.
     */
    public GroupBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getGroupName() {
        return realmGet$groupName();
    }

    public void setGroupName(String groupName) {
        realmSet$groupName(groupName);
    }

    /**
     * Returns the list object itself, not a copy, so on an unmanaged bean, changes made through
     * the returned List alter this group's members.
     */
    public List<FriendBean> getUserList() {
        return realmGet$userList();
    }

    public int getGroupId() {
        return realmGet$groupId();
    }

    public void setGroupId(int groupId) {
        realmSet$groupId(groupId);
    }

    // Field accessors routed through Realm's generated proxy
    @Override
    public int realmGet$groupId() {
        return groupId;
    }

    @Override
    public String realmGet$groupName() {
        return groupName;
    }

    @Override
    public RealmList realmGet$userList() {
        return userList;
    }

    @Override
    public void realmSet$groupId(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public void realmSet$groupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public void realmSet$userList(RealmList userList) {
        this.userList = userList;
    }
}
