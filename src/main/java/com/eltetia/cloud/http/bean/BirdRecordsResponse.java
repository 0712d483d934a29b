/*
 * Holder for one record: a long id, the user's head and name, a birthday string, an int sex, a
 * time string and a total count. Dates are kept as text, and no field is validated.
 */
package com.eltetia.cloud.http.bean;

public class BirdRecordsResponse {
    private long id;
    private String userHead;
    private String userName;
    private String birthday;
    /**
     * sex is a plain int with no named values here, and it defaults to 0 when unset.
     */
    private int sex;
    private String time;
    /**
     * feedBirdTotalCount is a String, not a number, so it must be parsed before it is counted or
     * compared.
     */
    private String feedBirdTotalCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFeedBirdTotalCount() {
        return feedBirdTotalCount;
    }

    public void setFeedBirdTotalCount(String feedBirdTotalCount) {
        this.feedBirdTotalCount = feedBirdTotalCount;
    }
}
