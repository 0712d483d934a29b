/*
 * Mutable carrier for one consultation record: sixteen private fields, each with a plain getter
 * and setter and no validation, so any value is stored exactly as given, including null strings
 * and negative numbers. The class adds no logic beyond field access. It implements Serializable
 * without declaring a serialVersionUID, so the serialization identity is computed from the class
 * shape. Adding, removing or retyping a field therefore makes previously serialized instances
 * unreadable.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

public class LawyerConsultBean implements Serializable {
    private String head;
    private String name;
    private int type;
    /**
     * money is a double, so amounts carry binary floating-point rounding; for example, 0.1 + 0.2
     * yields 0.30000000000000004, which matters if callers sum or compare amounts for equality.
     */
    private double money;
    private String time;
    private String prescribed;
    private int consultationStatus;
    private int proTypeId;
    /**
     * doctorId is held as a String while id and userId are longs, so comparing it against the
     * numeric ids needs a conversion first.
     */
    private String doctorId;
    private long houseNumber;
    /**
     * duration is an int whereas actualDuration is a String, so any arithmetic between the two
     * requires callers to parse actualDuration first.
     */
    private int duration;
    private String orderNumber;
    private long id;
    private long userId;
    private String actualDuration;
    private String content;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrescribed() {
        return prescribed;
    }

    public void setPrescribed(String prescribed) {
        this.prescribed = prescribed;
    }

    public int getConsultationStatus() {
        return consultationStatus;
    }

    public void setConsultationStatus(int consultationStatus) {
        this.consultationStatus = consultationStatus;
    }

    public int getProTypeId() {
        return proTypeId;
    }

    public void setProTypeId(int proTypeId) {
        this.proTypeId = proTypeId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(long houseNumber) {
        this.houseNumber = houseNumber;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getActualDuration() {
        return actualDuration;
    }

    public void setActualDuration(String actualDuration) {
        this.actualDuration = actualDuration;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
