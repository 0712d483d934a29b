/*
 * Wraps a list of HourlyType entries, each a mutable record of a worker type, its charge and
 * related text fields. The list is stored and handed back by reference, so edits made through
 * getList() change the bean's own list. Only the nested entries implement Serializable; the outer
 * wrapper does not.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

public class HwWorkBean {
    /**
     * Null until setList is called; callers iterating it must handle that.
     */
    private List<HourlyType> list;

    public List<HourlyType> getList() {
        return list;
    }

    public void setList(List<HourlyType> list) {
        this.list = list;
    }

    /**
     * Static nested class, so entries can be created without an outer HwWorkBean instance.
     */
    public static class HourlyType implements Serializable {
        private String workerType;
        private long id;
        /**
         * charge is numeric, while chargeType, sales and pointNumber stay strings and are never
         * converted.
         */
        private double charge;
        private String sales;
        private String pointNumber;
        private String remarks;
        private String chargeType;

        public String getWorkerType() {
            return workerType;
        }

        public void setWorkerType(String workerType) {
            this.workerType = workerType;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public double getCharge() {
            return charge;
        }

        public void setCharge(double charge) {
            this.charge = charge;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getPointNumber() {
            return pointNumber;
        }

        public void setPointNumber(String pointNumber) {
            this.pointNumber = pointNumber;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getChargeType() {
            return chargeType;
        }

        public void setChargeType(String chargeType) {
            this.chargeType = chargeType;
        }
    }
}
