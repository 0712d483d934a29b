/*
 * Realm-persisted record of a chat draft, with an integer id, a user name and the draft text. The
 * public getters and setters never touch the fields directly; each goes through the matching
 * realmGet$ or realmSet$ method from the generated proxy interface. When Realm supplies a proxy
 * subclass, it overrides those methods so reads and writes reach the stored object instead of
 * these plain fields.
 */
package com.eltetia.cloud.http.bean;

import io.realm.RealmObject;
import io.realm.com_eltetia_cloud_http_bean_ChatDraftBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * function:对话草稿表，用来保存草稿
 */

public class ChatDraftBean extends RealmObject implements Serializable,
        com_eltetia_cloud_http_bean_ChatDraftBeanRealmProxyInterface {

    private int id;                                       //草稿id
    private String userName;                              //所属用户名
    private String msgString;                             //草稿内容

    public ChatDraftBean() {
        // Realm proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Builds its text through the realmGet$ accessors, not the fields, so a managed proxy prints
     * its stored values.
     */
    @Override
    public String toString() {
        return "ChatDraftBean{" +
                "userName='" + realmGet$userName() + '\'' +
                ", id=" + realmGet$id() +
                ", msgString='" + realmGet$msgString() + '\'' +
                '}';
    }

    public String getUserName() {
        return realmGet$userName();
    }

    public void setUserName(String userName) {
        realmSet$userName(userName);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getMsgString() {
        return realmGet$msgString();
    }

    public void setMsgString(String msgString) {
        realmSet$msgString(msgString);
    }

    /**
     * These implementations read and write the plain fields and are what runs on an unmanaged
     * instance that is not a proxy.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$msgString() {
        return msgString;
    }

    @Override
    public String realmGet$userName() {
        return userName;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$msgString(String msgString) {
        this.msgString = msgString;
    }

    @Override
    public void realmSet$userName(String userName) {
        this.userName = userName;
    }
}
