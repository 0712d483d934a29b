/*
 * Holds the values a user enters to publish or edit a marriage notice, as a mutable bean filled
 * field by field through its setters and read back through its getters. Nothing is checked or
 * converted on the way in, so any range rules for age, stature or the code fields must be enforced
 * by whoever fills it. Fields never set keep Java defaults: 0 for the int and long fields, null
 * for the strings.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 发布或修改婚恋交友信息时提交的内容
 */
public class NoticeMarriagePublishRequest implements Serializable {
    /**
     * age, sex, stature, education, marriage and income are plain ints; the class gives their
     * values no meaning or range, and an unset one reads as 0.
     */
    private int age;
    private int sex;
    private int stature;
    private int education;
    private int marriage;
    private int income;
    /**
     * The three location levels are stored independently, so nothing here keeps the district
     * consistent with the city or the city with the province.
     */
    private int locationProvince;
    private int locationCity;
    private int locationDistrict;
    private String title;
    private String content;
    private String imgUrl;
    /**
     * delImgUrls is a single String kept apart from imgUrl; this class neither splits nor joins
     * it.
     */
    private String delImgUrls;
    /**
     * id reads as 0 until setId is called.
     */
    private long id;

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

    public int getStature() {
        return stature;
    }

    public void setStature(int stature) {
        this.stature = stature;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public int getMarriage() {
        return marriage;
    }

    public void setMarriage(int marriage) {
        this.marriage = marriage;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public int getLocationProvince() {
        return locationProvince;
    }

    public void setLocationProvince(int locationProvince) {
        this.locationProvince = locationProvince;
    }

    public int getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(int locationCity) {
        this.locationCity = locationCity;
    }

    public int getLocationDistrict() {
        return locationDistrict;
    }

    public void setLocationDistrict(int locationDistrict) {
        this.locationDistrict = locationDistrict;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDelImgUrls() {
        return delImgUrls;
    }

    public void setDelImgUrls(String delImgUrls) {
        this.delImgUrls = delImgUrls;
    }

    public void setId(long id) {
        this.id = id;
    }
}
