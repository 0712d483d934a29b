/*
 * Carries one resume record as a flat set of mutable fields with a getter and setter for each, and
 * no method computes or checks anything. Values come in through the setters, or through direct
 * writes to the package-private fields from this package, and leave unchanged through the getters.
 * The fields mix long identifiers, int-coded choices, counters, free text and image address
 * strings.
 */
package com.eltetia.cloud.http.bean;

public class ResumeListResponse {

    /**
     * id, userId, houseNumber and recruitId are 64-bit longs, so values above 2147483647 fit.
     * houseNumber is numeric here, while the RentAhouse field of the same name is a String. Moving
     * a value between them needs conversion, and a leading zero such as in "07" is lost on the way
     * to long.
     */
    private long id;
    private long userId;
    private long houseNumber;
    private String name;
    private int sex;
    private int age;
    /**
     * birthDay is a String and age is a separate int. Nothing derives one from the other, so the
     * two can disagree if only one is set.
     */
    private String birthDay;
    private String addTime;
    private String refreshTime;
    private int state;
    private int myJob;
    private int highestEducation;
    private int workExperience;
    /**
     * startSalary and endSalary are stored independently. No check keeps startSalary at or below
     * endSalary, so for example 8000 and 5000 are kept exactly as given.
     */
    private int startSalary;
    private int endSalary;
    /**
     * jobProvince, jobCity and jobDistrict are int codes with no lookup or consistency check in
     * this class.
     */
    private int jobProvince;
    private int jobCity;
    private int jobDistrict;
    /**
     * integrity, downloads and browseAmount are plain ints that nothing here increments. A caller
     * adding 1 to a value of 2147483647 in int arithmetic would wrap it to -2147483648 before
     * calling the setter.
     */
    private int integrity;
    private int downloads;
    private int browseAmount;
    private int openType;
    private int jobType;
    private String highlights;
    private String selfEvaluation;
    private String contactsPhone;
    private String email;
    private String head;
    private int proTypeId;
    private int downState;
    private int perfectType;
    /**
     * The fields declared without a private modifier, from positionName down to defaultResume, can
     * be changed directly by code in this package without going through their setters.
     */
    String positionName;
    int jobType2;
    int jobType1;
    /**
     * educationId and experienceId are kept as text and never parsed or split here.
     */
    private String educationId;
    private String experienceId;
    /**
     * headImgUrl, opusImgUrl and delImgUrls are stored exactly as given, with no format check.
     */
    private String headImgUrl;
    String opusImgUrl;
    private String delImgUrls;
    private int delivery;
    int employmentStatus;
    int enterpriseFeedback;
    String corporateName;
    long recruitId;
    /**
     * defaultResume is an int rather than a boolean, so any int is accepted, and an unset value
     * reads as 0.
     */
    int defaultResume;

    /**
     * Each accessor below reads or writes its field directly, with no validation, copy or side
     * effect. There is no equals or hashCode, so two objects with the same id are unequal in
     * collections.
     */
    public long getRecruitId() {
        return recruitId;
    }

    public void setRecruitId(long recruitId) {
        this.recruitId = recruitId;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public int getEnterpriseFeedback() {
        return enterpriseFeedback;
    }

    public void setEnterpriseFeedback(int enterpriseFeedback) {
        this.enterpriseFeedback = enterpriseFeedback;
    }

    public int getEmploymentStatus() {
        return employmentStatus;
    }

    public void setEmploymentStatus(int employmentStatus) {
        this.employmentStatus = employmentStatus;
    }

    public int getDelivery() {
        return delivery;
    }

    public void setDelivery(int delivery) {
        this.delivery = delivery;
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

    public String getDelImgUrls() {
        return delImgUrls;
    }

    public void setDelImgUrls(String delImgUrls) {
        this.delImgUrls = delImgUrls;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Returns the long as stored, so 0 is both the default for a record never given a houseNumber
     * and a possible real value.
     */
    public long getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(long houseNumber) {
        this.houseNumber = houseNumber;
    }

    public int getProTypeId() {
        return proTypeId;
    }

    public void setProTypeId(int proTypeId) {
        this.proTypeId = proTypeId;
    }

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }

    public int getPerfectType() {
        return perfectType;
    }

    public void setPerfectType(int perfectType) {
        this.perfectType = perfectType;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public int getJobType2() {
        return jobType2;
    }

    public void setJobType2(int jobType2) {
        this.jobType2 = jobType2;
    }

    public int getJobType1() {
        return jobType1;
    }

    public void setJobType1(int jobType1) {
        this.jobType1 = jobType1;
    }

    public int getDefaultResume() {
        return defaultResume;
    }

    public void setDefaultResume(int defaultResume) {
        this.defaultResume = defaultResume;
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

    public String getEducationId() {
        return educationId;
    }

    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }

    public String getExperienceId() {
        return experienceId;
    }

    public void setExperienceId(String experienceId) {
        this.experienceId = experienceId;
    }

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

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getMyJob() {
        return myJob;
    }

    public void setMyJob(int myJob) {
        this.myJob = myJob;
    }

    public int getHighestEducation() {
        return highestEducation;
    }

    public void setHighestEducation(int highestEducation) {
        this.highestEducation = highestEducation;
    }

    public int getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(int workExperience) {
        this.workExperience = workExperience;
    }

    public int getStartSalary() {
        return startSalary;
    }

    public void setStartSalary(int startSalary) {
        this.startSalary = startSalary;
    }

    public int getEndSalary() {
        return endSalary;
    }

    public void setEndSalary(int endSalary) {
        this.endSalary = endSalary;
    }

    public int getJobProvince() {
        return jobProvince;
    }

    public void setJobProvince(int jobProvince) {
        this.jobProvince = jobProvince;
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

    public int getIntegrity() {
        return integrity;
    }

    public void setIntegrity(int integrity) {
        this.integrity = integrity;
    }

    public int getDownloads() {
        return downloads;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public int getBrowseAmount() {
        return browseAmount;
    }

    public void setBrowseAmount(int browseAmount) {
        this.browseAmount = browseAmount;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public String getHighlights() {
        return highlights;
    }

    public void setHighlights(String highlights) {
        this.highlights = highlights;
    }

    public String getSelfEvaluation() {
        return selfEvaluation;
    }

    public void setSelfEvaluation(String selfEvaluation) {
        this.selfEvaluation = selfEvaluation;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
