/*
 * Wraps a list of teacher records, with the record type declared as a nested class that matches
 * TeacherInfoBean field for field except that teacherNumber is text. setList stores the caller's
 * reference and getList hands back that same reference, so changes made through either side show
 * up in the bean. Both classes implement Serializable. Because Teacherbean is a non-static inner
 * class, each record holds a reference to its enclosing TeacherauditBean, and serializing a record
 * writes that wrapper too.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the list stays null until setList is called, and callers that
 * iterate getList must handle null as well as an empty list.
 */
public class TeacherauditBean implements Serializable {

    private List<Teacherbean> list;

    public List<Teacherbean> getList() {
        return list;
    }

    public void setList(List<Teacherbean> list) {
        this.list = list;
    }


    /**
     * As a non-static inner class it can only be created from an enclosing instance, for example
     * wrapper.new Teacherbean(), and that enclosing instance is kept for the record's lifetime.
     */
    public class Teacherbean implements Serializable {
        private String addTime;
        /**
         * city and cityId are stored separately and nothing here copies one into the other.
         */
        private int city;//城市
        private double latitude;//纬度
        /**
         * Unlike the long in TeacherInfoBean, this is a String, so an unset value reads null
         * rather than 0 and leading zeros are kept.
         */
        private String teacherNumber;//编号
        private int auditType;
        private int cityId;
        private int title;
        private String content; //描述
        private String head;//头像
        private int province;
        private String videoUrl;
        private String lawFirm;
        private String delImgUrls;
        private String imgUrl;
        private String videoCoverUrl;
        private String beGoodAt;
        private int district;
        private String name;
        private int teacherType;
        private int proTypeId;
        private String age;

        private long id;

        private String headCover;
        /**
         * Defaults to 0.0 like latitude, so an unset pair reads 0.0, 0.0.
         */
        private double longitude;
        private long helpNumber;
        private int sex;
        private int deleteType;
        private int businessStatus;
        private long houseNumber;
        private long userId;
        private String teacherName;
        /**
         * An int code with no range check; any value passed to the setter is kept as given.
         */
        private int jobStatus;

        public int getJobStatus() {
            return jobStatus;
        }

        public void setJobStatus(int jobStatus) {
            this.jobStatus = jobStatus;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public int getCity() {
            return city;
        }

        public void setCity(int city) {
            this.city = city;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        /**
         * Returns null when unset, whereas TeacherInfoBean's number getter returns 0 in the same
         * case.
         */
        public String getTeacherNumber() {
            return teacherNumber;
        }

        /**
         * Accepts any string, including an empty one or one with non-digits, since no parsing or
         * validation is done.
         */
        public void setTeacherNumber(String teacherNumber) {
            this.teacherNumber = teacherNumber;
        }

        public int getAuditType() {
            return auditType;
        }

        public void setAuditType(int auditType) {
            this.auditType = auditType;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getTitle() {
            return title;
        }

        public void setTitle(int title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public int getProvince() {
            return province;
        }

        public void setProvince(int province) {
            this.province = province;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getLawFirm() {
            return lawFirm;
        }

        public void setLawFirm(String lawFirm) {
            this.lawFirm = lawFirm;
        }

        public String getDelImgUrls() {
            return delImgUrls;
        }

        public void setDelImgUrls(String delImgUrls) {
            this.delImgUrls = delImgUrls;
        }

        /**
         * The long id reads 0 until set, which stays distinct from userId below.
         */
        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getHeadCover() {
            return headCover;
        }

        public void setHeadCover(String headCover) {
            this.headCover = headCover;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public long getHelpNumber() {
            return helpNumber;
        }

        public void setHelpNumber(long helpNumber) {
            this.helpNumber = helpNumber;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getDeleteType() {
            return deleteType;
        }

        public void setDeleteType(int deleteType) {
            this.deleteType = deleteType;
        }

        public int getBusinessStatus() {
            return businessStatus;
        }

        public void setBusinessStatus(int businessStatus) {
            this.businessStatus = businessStatus;
        }

        public long getHouseNumber() {
            return houseNumber;
        }

        public void setHouseNumber(long houseNumber) {
            this.houseNumber = houseNumber;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        /**
         * name and teacherName are two independent fields; setting one leaves the other untouched.
         */
        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getVideoCoverUrl() {
            return videoCoverUrl;
        }

        public void setVideoCoverUrl(String videoCoverUrl) {
            this.videoCoverUrl = videoCoverUrl;
        }

        public String getBeGoodAt() {
            return beGoodAt;
        }

        public void setBeGoodAt(String beGoodAt) {
            this.beGoodAt = beGoodAt;
        }

        public int getDistrict() {
            return district;
        }

        public void setDistrict(int district) {
            this.district = district;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTeacherType() {
            return teacherType;
        }

        public void setTeacherType(int teacherType) {
            this.teacherType = teacherType;
        }

        public int getProTypeId() {
            return proTypeId;
        }

        public void setProTypeId(int proTypeId) {
            this.proTypeId = proTypeId;
        }

        /**
         * Text rather than a number, and null when never set.
         */
        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }
    }
}
