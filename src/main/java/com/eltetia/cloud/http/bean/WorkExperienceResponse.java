/*
 * Wraps a page of work experience entries from the endpoint in the class comment. Each
 * WorkExperienceInfo holds a position, a company, content, start and end times, an id and an add
 * time, all read-only.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取工作经验列表（ips-api/findExperienceList/{id}/{page}/{count}）
 */
public class WorkExperienceResponse implements Serializable {
    private List<WorkExperienceInfo> list;

    public List<WorkExperienceInfo> getList() {
        return list;
    }

    /** 列表中的一项 */
    public static class WorkExperienceInfo implements Serializable {
        private String positionName;
        private String companyName;
        private String content;
        /**
         * startTime and endTime are strings, so ordering them or computing a duration needs
         * parsing first.
         */
        private String startTime;
        private String endTime;
        private long id;
        /**
         * addTime is a separate string from the start and end times, and it is null until
         * assigned.
         */
        private String addTime;

        public String getPositionName() {
            return positionName;
        }

        public String getCompanyName() {
            return companyName;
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

        public long getId() {
            return id;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}
