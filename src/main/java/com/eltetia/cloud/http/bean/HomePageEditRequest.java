/*
 * Gathers the editable fields of a user's profile for an edit request: text for name, birthday,
 * company, position and similar free text, and int codes for sex, job, nation, country, marital
 * status, study rank and birthplace. Each accessor reads or writes one field with no checks, so an
 * unset int reads as 0 and an unset String as null. Unlike several beans beside it, it does not
 * implement Serializable.
 */
package com.eltetia.cloud.http.bean;

public class HomePageEditRequest {
    private String name;
    /**
     * The int codes carry no meaning inside this class; 0 is both the default and a storable
     * value, so an unset code cannot be told apart from an explicit 0.
     */
    private int sex;
    private int job;
    /**
     * birthday is free text; no format or date check happens here, so any string, including an
     * empty one, is stored.
     */
    private String birthday;
    private int nation;
    private int country;
    private int maritalStatus;
    private String sentiment;
    private int studyRank;
    private String company;
    private String position;
    private String gxqm;
    /**
     * The birthplace fields keep the underscore in their accessor names, so JavaBeans-style
     * introspection reports properties named birthPlace_province, birthPlace_city and
     * birthPlace_district.
     */
    private int birthPlace_province;
    private int birthPlace_city;
    private int birthPlace_district;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getJob() {
        return job;
    }

    public void setJob(int job) {
        this.job = job;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getNation() {
        return nation;
    }

    public void setNation(int nation) {
        this.nation = nation;
    }

    public int getCountry() {
        return country;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public int getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(int maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getSentiment() {
        return sentiment;
    }

    public void setSentiment(String sentiment) {
        this.sentiment = sentiment;
    }

    public int getStudyRank() {
        return studyRank;
    }

    public void setStudyRank(int studyRank) {
        this.studyRank = studyRank;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getGxqm() {
        return gxqm;
    }

    public void setGxqm(String gxqm) {
        this.gxqm = gxqm;
    }

    public int getBirthPlace_province() {
        return birthPlace_province;
    }

    public void setBirthPlace_province(int birthPlace_province) {
        this.birthPlace_province = birthPlace_province;
    }

    public int getBirthPlace_city() {
        return birthPlace_city;
    }

    public void setBirthPlace_city(int birthPlace_city) {
        this.birthPlace_city = birthPlace_city;
    }

    public int getBirthPlace_district() {
        return birthPlace_district;
    }

    public void setBirthPlace_district(int birthPlace_district) {
        this.birthPlace_district = birthPlace_district;
    }
}
