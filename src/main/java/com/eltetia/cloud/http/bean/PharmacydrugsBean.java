/*
 * Wraps a List of Pharmacydrugs records under data, where each record is a flat set of fields read
 * and written through getter and setter pairs with no logic between them. Both classes implement
 * Serializable, so a filled PharmacydrugsBean can be written as one object graph, as long as the
 * List held in data is itself of a serializable type.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

public class PharmacydrugsBean implements Serializable {
    /**
     * Declared as List, which is not Serializable, so serialization succeeds only when the runtime
     * list is, for example an ArrayList; getData returns this same reference, not a copy.
     */
    private List<Pharmacydrugs> data;

    public List<Pharmacydrugs> getData() {
        return data;
    }

    public void setData(List<Pharmacydrugs> data) {
        this.data = data;
    }

    /**
     * Static nested, so instances exist without a PharmacydrugsBean, and serializing one does not
     * pull in any outer object.
     */
    public static class Pharmacydrugs implements Serializable{
        private String addTime;
        private int  company;
        /**
         * cost is a double while company, numbers and count are ints; an expression like cost *
         * count widens count to double, so 2.5 * 3 gives 7.5.
         */
        private double cost;
        /**
         * count alone has no private modifier, so classes in this package can change it directly,
         * not only through setCount.
         */
        int count;
        /**
         * deleteType, natureType and prescriptionType are ints stored as given; this class does
         * not restrict their values.
         */
        private int deleteType;
        private String describes;
        private long id;
        private String name;
        private int natureType;
        private int numbers;
        private long pharmacyId;
        private String picture;
        private int prescriptionType;
        private String specifications;
        private long userId;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public long getPharmacyId() {
            return pharmacyId;
        }

        public void setPharmacyId(long pharmacyId) {
            this.pharmacyId = pharmacyId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescribes() {
            return describes;
        }

        public void setDescribes(String describes) {
            this.describes = describes;
        }

        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public int getPrescriptionType() {
            return prescriptionType;
        }

        public void setPrescriptionType(int prescriptionType) {
            this.prescriptionType = prescriptionType;
        }

        public int getNatureType() {
            return natureType;
        }

        public void setNatureType(int natureType) {
            this.natureType = natureType;
        }

        public String getSpecifications() {
            return specifications;
        }

        public void setSpecifications(String specifications) {
            this.specifications = specifications;
        }

        public int getCompany() {
            return company;
        }

        public void setCompany(int company) {
            this.company = company;
        }

        public int getNumbers() {
            return numbers;
        }

        public void setNumbers(int numbers) {
            this.numbers = numbers;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public int getDeleteType() {
            return deleteType;
        }

        public void setDeleteType(int deleteType) {
            this.deleteType = deleteType;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
