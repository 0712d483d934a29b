package com.eltetia.cloud.http.bean;

/**
 * 接口 otherServer-api/findTRecordList/{haveDoctor}/{identity}/{page}/{count} 的返回数据: a consultation record as the
 * lawyer's (TeacherHistoryAdapter hands it to LyUpdateRecordActivity and LawyerRecordDetailActivity, which read it as
 * one), with its teacher.
 */
public class TeacherConsultBean extends LawyerConsultBean {
    private long teacherId;

    public long getTeacherId() {
        return teacherId;
    }
}
