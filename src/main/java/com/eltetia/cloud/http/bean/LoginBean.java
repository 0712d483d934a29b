/*
 * Stores login session values as a Realm model: extending RealmObject makes each field a persisted
 * column, and Realm routes access through these getters and setters when an instance is managed,
 * so writes to a managed instance must happen inside a write transaction.
 */
package com.eltetia.cloud.http.bean;

import io.realm.RealmObject;

public class LoginBean extends RealmObject{
    /**
     * Adding, removing or retyping any field changes the Realm schema, so existing stores then
     * need a migration.
     */
    private String myId;
    private String token;
    private String im_password;
    private String qiniu_token;
    private String houseNumber;
    private int proType;
    private String password;


    public String getQiniu_token() {
        return qiniu_token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setQiniu_token(String qiniu_token) {
        this.qiniu_token = qiniu_token;
    }

    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public LoginBean() {
    }

    public int getProType() {
        return proType;
    }

    public void setProType(int proType) {
        this.proType = proType;
    }

    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public String getIm_password() {
        return im_password;
    }

    public void setIm_password(String im_password) {
        this.im_password = im_password;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
