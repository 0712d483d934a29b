/*
 * Holds a user's detail profile: their own attributes such as height, drinking, religion and
 * temper, partner preferences under the mate prefix, a free-text introduction and a time string.
 * Almost every attribute is an int code; only introduction, mateRegion and time are strings, and
 * id and userId are longs. Each field has a getter and setter that store the value unchanged, and
 * no state is shared outside the instance.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so the runtime derives one from
 * the class layout. Adding or renaming fields changes that value for stored or transmitted
 * instances.
 */
public class UserDetailInfoBean implements Serializable {


    /**
     * appearanceTag : 1
     * bigCost : 1
     * bloodType : null
     * drinking : 1
     * feature : 1
     * height : 172
     * id : 3
     * introduction : rernzbtjedddddddd
     * lifeSkills : 1
     * majors : 1
     * matrimony : 1
     * mateAge : 66
     * mateCharacter : null
     * mateHeight : 57
     * mateMaritalStatus : null
     * mateRegion : 4
     * mateStudyRank : null
     * religion : 1
     * somatotypes : null
     * temper : 1
     * userId : 3
     * workHabits : 1
     */

    private int appearanceTag;
    /**
     * Int codes default to 0 when never set, so the getters alone cannot tell a 0 code apart from
     * an unset field.
     */
    private int bigCost;
    private int bloodType;
    private int drinking;
    private int feature;
    /**
     * Stored as a bare int with no unit or range check; the sample above shows 172.
     */
    private int height;
    private long id;
    /**
     * Free text stored exactly as given, and null until set.
     */
    private String introduction;
    private int lifeSkills;
    private int majors;
    private int matrimony;
    private int mateAge;
    private int mateCharacter;
    private int mateHeight;
    private int mateMaritalStatus;
    /**
     * Kept as a String while the other mate fields are ints; the sample shows 4, so that code
     * travels as text.
     */
    private String mateRegion;
    private int mateStudyRank;
    private int religion;
    private int somatotypes;
    private int temper;
    /**
     * A long, like id. The two are set separately, and nothing here links them.
     */
    private long userId;
    private int workHabits;
    /**
     * These four int fields, like mateSex further down, are absent from the sample key block and
     * likewise read 0 until set.
     */
    private int appointment;
    private int haircolor;
    private int lifeStyle;
    private int romance;

    public int getRomance() {
        return romance;
    }

    public void setRomance(int romance) {
        this.romance = romance;
    }

    public int getLifeStyle() {
        return lifeStyle;
    }

    public void setLifeStyle(int lifeStyle) {
        this.lifeStyle = lifeStyle;
    }





    /**
     * Declared among the methods rather than with the other fields. Where a field sits inside a
     * Java class does not change its behaviour, so this acts like any other int field.
     */
    private int mateSex;

    public int getWorkHabits() {
        return workHabits;
    }

    public void setWorkHabits(int workHabits) {
        this.workHabits = workHabits;
    }

    public int getMateCharacter() {
        return mateCharacter;
    }

    public void setMateCharacter(int mateCharacter) {
        this.mateCharacter = mateCharacter;
    }

    public int getMateStudyRank() {
        return mateStudyRank;
    }

    public void setMateStudyRank(int mateStudyRank) {
        this.mateStudyRank = mateStudyRank;
    }

    public int getAppointment() {
        return appointment;
    }

    public void setAppointment(int appointment) {
        this.appointment = appointment;
    }

    public int getBloodType() {
        return bloodType;
    }

    public void setBloodType(int bloodType) {
        this.bloodType = bloodType;
    }

    public int getSomatotypes() {
        return somatotypes;
    }

    public void setSomatotypes(int somatotypes) {
        this.somatotypes = somatotypes;
    }

    public int getMatrimony() {
        return matrimony;
    }

    public void setMatrimony(int matrimony) {
        this.matrimony = matrimony;
    }

    public int getLifeSkills() {
        return lifeSkills;
    }

    public void setLifeSkills(int lifeSkills) {
        this.lifeSkills = lifeSkills;
    }

    public int getMajors() {
        return majors;
    }

    public void setMajors(int majors) {
        this.majors = majors;
    }

    public int getFeature() {
        return feature;
    }

    public void setFeature(int feature) {
        this.feature = feature;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getMateMaritalStatus() {
        return mateMaritalStatus;
    }

    public void setMateMaritalStatus(int mateMaritalStatus) {
        this.mateMaritalStatus = mateMaritalStatus;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getMateHeight() {
        return mateHeight;
    }

    public void setMateHeight(int mateHeight) {
        this.mateHeight = mateHeight;
    }

    public int getDrinking() {
        return drinking;
    }

    public void setDrinking(int drinking) {
        this.drinking = drinking;
    }

    public int getMateAge() {
        return mateAge;
    }

    public void setMateAge(int mateAge) {
        this.mateAge = mateAge;
    }

    public String getMateRegion() {
        return mateRegion;
    }

    public void setMateRegion(String mateRegion) {
        this.mateRegion = mateRegion;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getReligion() {
        return religion;
    }

    public void setReligion(int religion) {
        this.religion = religion;
    }

    public int getTemper() {
        return temper;
    }

    public void setTemper(int temper) {
        this.temper = temper;
    }

    public int getBigCost() {
        return bigCost;
    }

    public void setBigCost(int bigCost) {
        this.bigCost = bigCost;
    }

    public int getAppearanceTag() {
        return appearanceTag;
    }

    public void setAppearanceTag(int appearanceTag) {
        this.appearanceTag = appearanceTag;
    }

    /**
     * Returns the time field declared at the bottom of the class; it is plain text and is null
     * until setTime runs.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getHaircolor() {
        return haircolor;
    }

    public void setHaircolor(int haircolor) {
        this.haircolor = haircolor;
    }

    public int getMateSex() {
        return mateSex;
    }

    public void setMateSex(int mateSex) {
        this.mateSex = mateSex;
    }

    private String time;
}
