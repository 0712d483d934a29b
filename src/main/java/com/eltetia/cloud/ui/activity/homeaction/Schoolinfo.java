/*
 * Holds one parsed school entry: an integer id and the raw schoolObj text that the search screen
 * and its adapter split apart.
 */
package com.eltetia.cloud.ui.activity.homeaction;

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
