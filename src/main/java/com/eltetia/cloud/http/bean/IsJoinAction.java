/*
 * Holds an id and three int codes, each behind a plain getter and setter with no validation.
 */
package com.eltetia.cloud.http.bean;

public class IsJoinAction {

    private long id;
    //默认0，1已参加
    private int isJoin;
    //sex|否 INT  0:其他;1：男;2:女
    private int sex;
    //autonym|否 int 实名认证
    private int autonym;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    /**
     * An unset sex reads as 0, the same value as an explicit 0 code, so the two cannot be told
     * apart.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAutonym() {
        return autonym;
    }

    public void setAutonym(int autonym) {
        this.autonym = autonym;
    }
}
