/*
 * Wraps a list of label entries, each an id, a users string and a tag name; getList returns the
 * stored list by reference, not a copy.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class LabelListInfo {
    private List<LabelInfo> list;

    public List<LabelInfo> getList() {
        return list;
    }

    public void setList(List<LabelInfo> list) {
        this.list = list;
    }

    /**
     * Unlike HwWorkBean.HourlyType, this entry is not Serializable; users is one string that the
     * bean never splits.
     */
    public static class LabelInfo {
        private long id;
        private String users;
        private String tagName;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getUsers() {
            return users;
        }

        public void setUsers(String users) {
            this.users = users;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
}
