/*
 * Request body for updating a user's detail profile. Only userId, introduction and mateRegion have
 * setters, so those are the only values a caller can set through this class. Every other field is
 * an int exposed through a getter only, which reads 0 unless filled from outside. mateRegion is
 * the one mate preference held as text rather than an int code.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 修改用户详细资料（个性签名、择偶要求等）时提交的内容
 */
public class UpUserDetailInfo implements Serializable {
    private long userId;
    private String introduction;
    /**
     * The int codes from appearanceTag to lifeSkills have no meaning defined in this class. An
     * unset code reads 0, so a real 0 cannot be told apart from an unset one.
     */
    private int appearanceTag;
    private int somatotypes;
    /**
     * height is an int, so a fractional value cannot be held.
     */
    private int height;
    private int feature;
    private int haircolor;
    private int temper;
    private int lifeStyle;
    private int appointment;
    private int matrimony;
    /**
     * mateAge is a single int, not a pair of bounds.
     */
    private int mateAge;
    private int mateSex;
    private int mateHeight;
    private int mateMaritalStatus;
    private int mateStudyRank;
    private String mateRegion;
    private int mateCharacter;
    private int bloodType;
    private int religion;
    private int workHabits;
    private int drinking;
    private int bigCost;
    private int romance;
    private int majors;
    private int lifeSkills;

    public long getUserId() {
        return userId;
    }

    /**
     * Without this call, userId stays 0 in the submitted body.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getAppearanceTag() {
        return appearanceTag;
    }

    public int getSomatotypes() {
        return somatotypes;
    }

    public int getHeight() {
        return height;
    }

    public int getFeature() {
        return feature;
    }

    public int getHaircolor() {
        return haircolor;
    }

    public int getTemper() {
        return temper;
    }

    public int getLifeStyle() {
        return lifeStyle;
    }

    public int getAppointment() {
        return appointment;
    }

    public int getMatrimony() {
        return matrimony;
    }

    public int getMateAge() {
        return mateAge;
    }

    public int getMateSex() {
        return mateSex;
    }

    public int getMateHeight() {
        return mateHeight;
    }

    public int getMateMaritalStatus() {
        return mateMaritalStatus;
    }

    public int getMateStudyRank() {
        return mateStudyRank;
    }

    public String getMateRegion() {
        return mateRegion;
    }

    /**
     * This is the only setter among the mate fields, so the int mate fields cannot be changed
     * through this class.
     */
    public void setMateRegion(String mateRegion) {
        this.mateRegion = mateRegion;
    }

    public int getMateCharacter() {
        return mateCharacter;
    }

    public int getBloodType() {
        return bloodType;
    }

    public int getReligion() {
        return religion;
    }

    public int getWorkHabits() {
        return workHabits;
    }

    public int getDrinking() {
        return drinking;
    }

    public int getBigCost() {
        return bigCost;
    }

    public int getRomance() {
        return romance;
    }

    public int getMajors() {
        return majors;
    }

    public int getLifeSkills() {
        return lifeSkills;
    }
}
