/*
 * Wraps a list of collected hotel entries, each holding its own id, a separate hotelId, picture,
 * name, distance and type fields. Neither class implements Serializable, and every accessor reads
 * or writes one field directly.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class HotelcollectListBean {
    /**
     * The stored list reference is returned and replaced as is, with no copy; it is null until
     * setList runs.
     */
    private List<HotelcollectBean> list;

    public List<HotelcollectBean> getList() {
        return list;
    }

    public void setList(List<HotelcollectBean> list) {
        this.list = list;
    }

    public static class HotelcollectBean {
        /**
         * hotelId and id are distinct longs, so an entry has its own id apart from the hotel it
         * points to; both default to 0.
         */
        private long hotelId;
        private String picture;
        private String name;
        /**
         * distance is an int here, so a fractional value must be cast before setDistance, which
         * drops the fraction: (int) 1.8 gives 1.
         */
        private int distance;
        private int hotelType;
        private int levels;
        private String type;
        private long id;

        public long getHotelId() {
            return hotelId;
        }

        public void setHotelId(long hotelId) {
            this.hotelId = hotelId;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public int getHotelType() {
            return hotelType;
        }

        public void setHotelType(int hotelType) {
            this.hotelType = hotelType;
        }

        public int getLevels() {
            return levels;
        }

        public void setLevels(int levels) {
            this.levels = levels;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}
