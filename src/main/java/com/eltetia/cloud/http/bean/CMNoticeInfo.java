/*
 * Holds a list of notice entries, each with content text, a refresh time string and a long id.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

public class CMNoticeInfo {
    private List<MCNoticebean> list;

    public List<MCNoticebean> getList() {
        return list;
    }

    public void setList(List<MCNoticebean> list) {
        this.list = list;
    }

    /**
     * Only the entry class is Serializable, so entries can be written with Java serialization on
     * their own, while writing the outer wrapper fails.
     */
    public static class MCNoticebean implements Serializable {
        private String content;
        private String refreshTime;
        private long id;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRefreshTime() {
            return refreshTime;
        }

        public void setRefreshTime(String refreshTime) {
            this.refreshTime = refreshTime;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}
