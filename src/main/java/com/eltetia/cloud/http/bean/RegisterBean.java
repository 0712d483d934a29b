/*
 * Holds an ID string, an integer type code, a password and a house number in a Serializable bean
 * with plain accessors, and nothing here checks any of them.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

public class RegisterBean implements Serializable {
    private String myId; //网口号
    private int proType;//0、商户 1、业主 2、住户
    private String password;
    /**
     * A long defaults to 0, so a bean built without calling setHouseNumber carries 0 rather than
     * an absent value.
     */
    private long houseNumber;  //邀请人编号（当为住户时必填）

    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public int getProType() {
        return proType;
    }

    public void setProType(int proType) {
        this.proType = proType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(long houseNumber) {
        this.houseNumber = houseNumber;
    }
}
