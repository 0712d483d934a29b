/*
 * Holds a list of DreamlistBean entries, each with title, message, biglx, smalllx and zm strings
 * and a long id. The outer bean only stores and returns the list reference it was given, which
 * stays null until setList runs.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class DreamResultListBean {


    private List<DreamlistBean> list;

    public List<DreamlistBean> getList() {
        return list;
    }

    public void setList(List<DreamlistBean> list) {
        this.list = list;
    }

    /**
     * Declared as a non-static inner class, so every DreamlistBean instance needs an enclosing
     * DreamResultListBean and is created as outer.new DreamlistBean() from outside.
     */
    public class DreamlistBean {

        private String title;
        private String message;
        private String biglx;
        private String smalllx;
        private String zm;
        private long id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getBiglx() {
            return biglx;
        }

        public void setBiglx(String biglx) {
            this.biglx = biglx;
        }

        public String getSmalllx() {
            return smalllx;
        }

        public void setSmalllx(String smalllx) {
            this.smalllx = smalllx;
        }

        public String getZm() {
            return zm;
        }

        public void setZm(String zm) {
            this.zm = zm;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}
