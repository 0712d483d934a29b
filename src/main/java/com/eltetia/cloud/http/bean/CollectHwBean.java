/*
 * Flat record of one entry: id, cover and name strings, age, sex, a type string, an arrival value,
 * a distance and a worker id, with only getters and setters.
 */
package com.eltetia.cloud.http.bean;

public class CollectHwBean {
    /**
     * id and workerId are separate longs; both default to 0.
     */
    private long id;
    private String workerCover;
    private String workerName;
    /**
     * age and sex are ints with no range check; any int is accepted.
     */
    private int age;
    private int sex;
    private String workerType;
    private int arriveTime;
    /**
     * distance is a double, so it keeps fractions and needs explicit rounding for display, e.g.
     * 1.5 stays 1.5 but 0.1 + 0.2 is 0.30000000000000004.
     */
    private double distance;
    private long workerId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getWorkerCover() {
        return workerCover;
    }

    public void setWorkerCover(String workerCover) {
        this.workerCover = workerCover;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getWorkerType() {
        return workerType;
    }

    public void setWorkerType(String workerType) {
        this.workerType = workerType;
    }

    public int getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(int arriveTime) {
        this.arriveTime = arriveTime;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getWorkerId() {
        return workerId;
    }

    public void setWorkerId(long workerId) {
        this.workerId = workerId;
    }
}
