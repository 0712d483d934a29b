/*
 * Pairs an int schoolId with a String schoolObj; the accessors only read or assign them, and
 * schoolObj stays null until set.
 */
package com.eltetia.cloud.http.bean;

public class Schoolinfo {
    int schoolId;
    String schoolObj;

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolObj() {
        return schoolObj;
    }

    public void setSchoolObj(String schoolObj) {
        this.schoolObj = schoolObj;
    }
}
