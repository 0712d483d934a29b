package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 接口 otherServer-api/findTRecordList/{haveDoctor}/{identity}/{page}/{count} 的返回数据
 */
public class TeacherConsultBean implements Serializable {
    private String head;
    private String name;
    private int type;
    private double money;
    private String time;
    private String prescribed;
    private int consultationStatus;
    private int proTypeId;
    private long teacherId;
    private long houseNumber;
    private int duration;
    private String orderNumber;

    public String getHead() {
        return head;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public double getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }

    public String getPrescribed() {
        return prescribed;
    }

    public int getConsultationStatus() {
        return consultationStatus;
    }

    public int getProTypeId() {
        return proTypeId;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public int getDuration() {
        return duration;
    }

    public String getOrderNumber() {
        return orderNumber;
    }
}
