/*
 * Wraps a list of tag entries; each entry carries a name, an int value, a click flag and a status,
 * all plain fields with no logic.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class BlogTagListBean {
    /**
     * Elements are the nested BlogTagBean below, which shadows the top-level class of the same
     * name inside this file.
     */
    private List<BlogTagBean> list;

    public List<BlogTagBean> getList() {
        return list;
    }

    public void setList(List<BlogTagBean> list) {
        this.list = list;
    }

    public static class BlogTagBean {
        private String tagName;
        private int tagValue;
        private boolean isclick;
        private int status;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public int getTagValue() {
            return tagValue;
        }

        public void setTagValue(int tagValue) {
            this.tagValue = tagValue;
        }

        /**
         * Named isIsclick because the boolean field is isclick and bean getters for booleans take
         * the is prefix.
         */
        public boolean isIsclick() {
            return isclick;
        }

        public void setIsclick(boolean isclick) {
            this.isclick = isclick;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
