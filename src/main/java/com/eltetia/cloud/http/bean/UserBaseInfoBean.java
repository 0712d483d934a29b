/*
 * Basic profile of one account from the user info endpoint: avatar, name, type, account number,
 * userId, sex, birthday, region and birthplace codes, job and marital codes, visit counts,
 * company, position, study rank, account status and radius. Every field is read-only except
 * userId, which setUserId can overwrite. Regions are int codes, and time values are strings.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 查询户号基本信息（login-api/findUserInfo/{userId}）
 */
public class UserBaseInfoBean implements Serializable {
    private String head;
    private String name;
    private int proType;
    /**
     * houseNumber and userId are separate longs, and setUserId changes only userId.
     */
    private long houseNumber;
    private long userId;
    private int sex;
    /**
     * birthday is a string, so any age derived from it needs parsing first.
     */
    private String birthday;
    private int province;
    private int city;
    private int district;
    private String gxqm;
    private int job;
    /**
     * The birthplace has its own province, city and district ints, separate from the
     * current-region fields above.
     */
    private int birthPlace_province;
    private int birthPlace_city;
    private int birthPlace_district;
    private int country;
    private int nation;
    private int maritalStatus;
    private String sentiment;
    private String time;
    /**
     * positionTime is a string alongside time, and both stay null if unset.
     */
    private String positionTime;
    /**
     * todayVisitCount and totalVisitCount are separate ints, and nothing in this class keeps
     * today's count within the total.
     */
    private int todayVisitCount;
    private int totalVisitCount;
    private String company;
    private String position;
    private int studyRank;
    private int accountStatus;
    private int radius;

    public String getHead() {
        return head;
    }

    public String getName() {
        return name;
    }

    public int getProType() {
        return proType;
    }

    public long getHouseNumber() {
        return houseNumber;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * This is the only setter in the class, so userId is the one value callers can replace after
     * the object is filled.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getDistrict() {
        return district;
    }

    public String getGxqm() {
        return gxqm;
    }

    public int getJob() {
        return job;
    }

    public int getBirthPlace_province() {
        return birthPlace_province;
    }

    public int getBirthPlace_city() {
        return birthPlace_city;
    }

    public int getBirthPlace_district() {
        return birthPlace_district;
    }

    public int getCountry() {
        return country;
    }

    public int getNation() {
        return nation;
    }

    public int getMaritalStatus() {
        return maritalStatus;
    }

    public String getSentiment() {
        return sentiment;
    }

    public String getTime() {
        return time;
    }

    public String getPositionTime() {
        return positionTime;
    }

    public int getTodayVisitCount() {
        return todayVisitCount;
    }

    public int getTotalVisitCount() {
        return totalVisitCount;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public int getStudyRank() {
        return studyRank;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public int getRadius() {
        return radius;
    }
}
