/*
 * Plain holder for a numeric status code and a start time kept as text; values are stored as
 * given, with no range check.
 */
package com.eltetia.cloud.http.bean;

public class EggStateBean {
    private int eggState; //  蛋房状态 1准备喂料 2喂料中 3监测中 4数据守护中
    private String startLayingTime;  //开始产蛋时间

    public int getEggState() {
        return eggState;
    }

    public void setEggState(int eggState) {
        this.eggState = eggState;
    }

    public String getStartLayingTime() {
        return startLayingTime;
    }

    public void setStartLayingTime(String startLayingTime) {
        this.startLayingTime = startLayingTime;
    }
}
