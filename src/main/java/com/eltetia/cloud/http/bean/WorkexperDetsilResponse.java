/*
 * Holds one work-experience record sent by the server. It has no setters or constructor, so its
 * fields are filled only by reflection, such as Gson deserialization. Serializable lets it be
 * passed in an Intent or Bundle.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 获取工作经验（ips-api/getExperience/{id}）
 */
public class WorkexperDetsilResponse implements Serializable {
    private String companyName;
    private String positionName;
    private String content;
    private String startTime;
    private String endTime;

    public String getCompanyName() {
        return companyName;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getContent() {
        return content;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
