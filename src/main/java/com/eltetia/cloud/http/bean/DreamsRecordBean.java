/*
 * Wraps a list of DreamsRecord entries, each one long plus two String values, behind plain get/set
 * pairs with no logic. Nothing is checked or copied, so each field holds whatever its setter last
 * received, and the list is null until set.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class DreamsRecordBean {
    private List<DreamsRecord> list;

    public List<DreamsRecord> getList() {
        return list;
    }

    public void setList(List<DreamsRecord> list) {
        this.list = list;
    }

    /**
     * Static, so entries can be created without an outer DreamsRecordBean instance.
     */
    public static class DreamsRecord {
        private long dreamId;
        private String title;
        private String time;

        public long getDreamId() {
            return dreamId;
        }

        public void setDreamId(long dreamId) {
            this.dreamId = dreamId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
