/*
 * Wraps a list of hotel rooms: the outer holder stores a List of the nested room type, whose
 * instances carry a room id, number, name, cost, picture, description, area text and the owning
 * user and hotel ids. The nested type implements Serializable and the holder does not.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

public class HotelRoomListBean {
    /**
     * getData returns and setData stores this exact reference without copying, so changes a caller
     * makes to the list are shared, and null is accepted.
     */
    private List<HotelRoomBean> data;

    public List<HotelRoomBean> getData() {
        return data;
    }

    public void setData(List<HotelRoomBean> data) {
        this.data = data;
    }

    public static class HotelRoomBean implements Serializable {
        private long id;
        /**
         * num and squareMetre are text, so leading zeros or units written into them are kept as
         * entered; no numeric check applies.
         */
        private String num;
        private String name;
        private double cost;
        private String picture;
        private String describes;
        private String squareMetre;
        private long userId;
        /**
         * hotelId links the room to a hotel only by value; nothing here checks that it matches any
         * hotel bean's id.
         */
        private long hotelId;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getDescribes() {
            return describes;
        }

        public void setDescribes(String describes) {
            this.describes = describes;
        }

        public String getSquareMetre() {
            return squareMetre;
        }

        public void setSquareMetre(String squareMetre) {
            this.squareMetre = squareMetre;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public long getHotelId() {
            return hotelId;
        }

        public void setHotelId(long hotelId) {
            this.hotelId = hotelId;
        }
    }
}
