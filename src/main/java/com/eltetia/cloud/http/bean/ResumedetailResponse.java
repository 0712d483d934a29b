/*
 * Holds a résumé detail reply in two layers: four int fields on the outer object and a nested
 * Resumedetail with the profile itself, reached through getData and setData. Every accessor only
 * reads or assigns its field, with no checks, copies or derived values, so whatever is set comes
 * back unchanged. Both classes implement Serializable, and each field is a primitive, a String or
 * the nested type, so default Java serialization writes the whole object graph. No
 * serialVersionUID is declared, so the runtime computes one from the class shape, and adding,
 * removing or retyping a field changes it.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

public class ResumedetailResponse implements Serializable {

    /**
     * These four fields are package-private, so code in com.eltetia.cloud.http.bean can read and
     * write them without the accessors. As primitives they cannot be null: a value never set reads
     * 0, so 0 cannot be told apart from absent.
     */
    int experience;
    int workEducation;
    int realName;
    int employmentStatus;
    /**
     * Stays null until setData is called, so callers reading nested values through getData must
     * handle that null. Serializing the outer object works only because Resumedetail also
     * implements Serializable; without that interface, writing an instance whose data is non-null
     * throws NotSerializableException.
     */
    private ResumedetailResponse.Resumedetail data;


    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getWorkEducation() {
        return workEducation;
    }

    public void setWorkEducation(int workEducation) {
        this.workEducation = workEducation;
    }

    public int getRealName() {
        return realName;
    }

    public void setRealName(int realName) {
        this.realName = realName;
    }

    public int getEmploymentStatus() {
        return employmentStatus;
    }

    public void setEmploymentStatus(int employmentStatus) {
        this.employmentStatus = employmentStatus;
    }

    public ResumedetailResponse.Resumedetail getData() {
        return data;
    }

    public void setData(ResumedetailResponse.Resumedetail data) {
        this.data = data;
    }

    /**
     * This class is static nested, so instances are created without an outer ResumedetailResponse
     * and hold no hidden reference to one; serializing a Resumedetail alone writes only its own
     * fields.
     */
    public static class Resumedetail implements Serializable {
        /**
         * Date and time values such as addTime, birthDay and refreshTime are kept as raw strings;
         * nothing here parses them, so their format is whatever was set.
         */
        private String addTime;
        /**
         * positionName, and jobType1 and jobType2 below, are package-private rather than private,
         * so other classes in com.eltetia.cloud.http.bean can read or write them directly without
         * the setters; every other field in this class is reachable only through its accessors.
         */
        String positionName;
        private String headImgUrl;
        private String opusImgUrl;
        private String birthDay;
        /**
         * Counters such as browseAmount and downloads are plain ints with no lower bound: a
         * negative value is stored as given, and a counter never set reads 0.
         */
        private int browseAmount;
        private String contactsPhone;
        private int downloads;
        /**
         * educationId and experienceId are Strings, while highestEducation and workExperience are
         * ints; they are separate fields, and no method keeps them in step.
         */
        private String educationId;
        private String email;
        /**
         * endSalary and startSalary are independent ints; no code here requires startSalary to be
         * at most endSalary, so a pair such as 8000 and 5000 is kept exactly as set.
         */
        private int endSalary;
        private String experienceId;
        private String head;
        private int highestEducation;
        private String highlights;
        /**
         * id, userId and houseNumber are longs, so identifiers above Integer.MAX_VALUE
         * (2147483647) fit without truncation.
         */
        private long id;
        private int integrity;
        private int jobCity;
        private int jobDistrict;
        private int jobProvince;
        private int jobType;
        /**
         * Declares two package-private ints in one statement; each has its own accessor pair
         * below, and neither is tied to jobType.
         */
        int jobType1,jobType2;
        private int myJob;
        private String name;
        private int openType;
        private int age;
        private int delivery;
        private int downState;
        private long houseNumber;
        private String refreshTime;
        private String selfEvaluation;
        private int sex;
        private int startSalary;
        private int state;
        private long userId;
        private int workExperience;
        /**
         * defaultResume is an int rather than a boolean, so it holds any value the setter
         * receives; an unset instance reads 0.
         */
        private int defaultResume;

        /**
         * Returns the package-private field itself, so a same-package write to positionName shows
         * here at once, because no copy is made.
         */
        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public int getJobType1() {
            return jobType1;
        }

        public void setJobType1(int jobType1) {
            this.jobType1 = jobType1;
        }

        public int getJobType2() {
            return jobType2;
        }

        public void setJobType2(int jobType2) {
            this.jobType2 = jobType2;
        }

        public int getDefaultResume() {
            return defaultResume;
        }

        public void setDefaultResume(int defaultResume) {
            this.defaultResume = defaultResume;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getOpusImgUrl() {
            return opusImgUrl;
        }

        public void setOpusImgUrl(String opusImgUrl) {
            this.opusImgUrl = opusImgUrl;
        }

        public String getBirthDay() {
            return birthDay;
        }

        public void setBirthDay(String birthDay) {
            this.birthDay = birthDay;
        }

        public int getBrowseAmount() {
            return browseAmount;
        }

        public void setBrowseAmount(int browseAmount) {
            this.browseAmount = browseAmount;
        }

        public String getContactsPhone() {
            return contactsPhone;
        }

        public void setContactsPhone(String contactsPhone) {
            this.contactsPhone = contactsPhone;
        }

        public int getDownloads() {
            return downloads;
        }

        public void setDownloads(int downloads) {
            this.downloads = downloads;
        }

        public String getEducationId() {
            return educationId;
        }

        public void setEducationId(String educationId) {
            this.educationId = educationId;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getEndSalary() {
            return endSalary;
        }

        public void setEndSalary(int endSalary) {
            this.endSalary = endSalary;
        }

        public String getExperienceId() {
            return experienceId;
        }

        public void setExperienceId(String experienceId) {
            this.experienceId = experienceId;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public int getHighestEducation() {
            return highestEducation;
        }

        public void setHighestEducation(int highestEducation) {
            this.highestEducation = highestEducation;
        }

        public String getHighlights() {
            return highlights;
        }

        public void setHighlights(String highlights) {
            this.highlights = highlights;
        }

        /**
         * Returns the nested record's own id, which is separate from userId; the outer object has
         * no id field.
         */
        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getIntegrity() {
            return integrity;
        }

        public void setIntegrity(int integrity) {
            this.integrity = integrity;
        }

        public int getJobCity() {
            return jobCity;
        }

        public void setJobCity(int jobCity) {
            this.jobCity = jobCity;
        }

        public int getJobDistrict() {
            return jobDistrict;
        }

        public void setJobDistrict(int jobDistrict) {
            this.jobDistrict = jobDistrict;
        }

        public int getJobProvince() {
            return jobProvince;
        }

        public void setJobProvince(int jobProvince) {
            this.jobProvince = jobProvince;
        }

        public int getJobType() {
            return jobType;
        }

        public void setJobType(int jobType) {
            this.jobType = jobType;
        }

        public int getMyJob() {
            return myJob;
        }

        public void setMyJob(int myJob) {
            this.myJob = myJob;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOpenType() {
            return openType;
        }

        public void setOpenType(int openType) {
            this.openType = openType;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getDelivery() {
            return delivery;
        }

        public void setDelivery(int delivery) {
            this.delivery = delivery;
        }

        public int getDownState() {
            return downState;
        }

        public void setDownState(int downState) {
            this.downState = downState;
        }

        public long getHouseNumber() {
            return houseNumber;
        }

        public void setHouseNumber(long houseNumber) {
            this.houseNumber = houseNumber;
        }

        public String getRefreshTime() {
            return refreshTime;
        }

        public void setRefreshTime(String refreshTime) {
            this.refreshTime = refreshTime;
        }

        public String getSelfEvaluation() {
            return selfEvaluation;
        }

        public void setSelfEvaluation(String selfEvaluation) {
            this.selfEvaluation = selfEvaluation;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getStartSalary() {
            return startSalary;
        }

        public void setStartSalary(int startSalary) {
            this.startSalary = startSalary;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        /**
         * workExperience and the outer experience field are distinct ints; setting one leaves the
         * other unchanged.
         */
        public int getWorkExperience() {
            return workExperience;
        }

        public void setWorkExperience(int workExperience) {
            this.workExperience = workExperience;
        }
    }


}
