/*
 * Response wrapper holding a list of nested per-item records; the outer class exposes that list
 * only through a getter and a setter. Each item is a mutable record with a getter and setter per
 * field and no validation. Only the nested item type implements Serializable and the wrapper does
 * not, so items can be passed individually where Serializable is required but the wrapper as a
 * whole cannot be Java-serialized.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

public class LawyerauditBean {
    /**
     * The list is stored by reference, not copied, so changes made through the list passed to
     * setList or returned by getList are seen by every holder of it; it stays null until set.
     */
    private List<LawyerInfoBean> list;

    public List<LawyerInfoBean> getList() {
        return list;
    }

    public void setList(List<LawyerInfoBean> list) {
        this.list = list;
    }

    /**
     * Each field here changes only through its setter; until then, numeric fields read 0 and
     * string fields read null.
     */
    public static class LawyerInfoBean implements Serializable {
        private String headCover;
        private String lvshiName;
        private String lawFirm;
        private long helpNumber;
        private int sex;
        /**
         * age is kept as a String, unlike the numeric codes beside it, so ordering or comparing by
         * age numerically requires parsing it first.
         */
        private String age;
        private int title;
        private int lvshiType;
        private String beGoodAt;
        private String lvshiNumber;
        private String imgUrl;
        private int auditType;
        private long id;

        public String getHeadCover() {
            return headCover;
        }

        public void setHeadCover(String headCover) {
            this.headCover = headCover;
        }

        public String getLvshiName() {
            return lvshiName;
        }

        public void setLvshiName(String lvshiName) {
            this.lvshiName = lvshiName;
        }

        public String getLawFirm() {
            return lawFirm;
        }

        public void setLawFirm(String lawFirm) {
            this.lawFirm = lawFirm;
        }

        public long getHelpNumber() {
            return helpNumber;
        }

        public void setHelpNumber(long helpNumber) {
            this.helpNumber = helpNumber;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public int getTitle() {
            return title;
        }

        public void setTitle(int title) {
            this.title = title;
        }

        public int getLvshiType() {
            return lvshiType;
        }

        public void setLvshiType(int lvshiType) {
            this.lvshiType = lvshiType;
        }

        public String getBeGoodAt() {
            return beGoodAt;
        }

        public void setBeGoodAt(String beGoodAt) {
            this.beGoodAt = beGoodAt;
        }

        public String getLvshiNumber() {
            return lvshiNumber;
        }

        public void setLvshiNumber(String lvshiNumber) {
            this.lvshiNumber = lvshiNumber;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getAuditType() {
            return auditType;
        }

        public void setAuditType(int auditType) {
            this.auditType = auditType;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}
