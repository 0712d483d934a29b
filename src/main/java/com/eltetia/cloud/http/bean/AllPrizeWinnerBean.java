/*
 * Groups two lists that arrive together. data holds PrizeData entries, each describing a user by
 * head, name, user id, house number and type id. prizeData holds prizeWinnerData entries, each
 * with a start and end time, a name and a price. Nothing links an entry in one list to an entry in
 * the other, and either list may be null if never set.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class AllPrizeWinnerBean {
    private List<PrizeData> data;
    /**
     * The field named prizeData holds prizeWinnerData items, not PrizeData; the PrizeData items
     * live in data.
     */
    private List<prizeWinnerData> prizeData;

    public List<PrizeData> getData() {
        return data;
    }

    public void setData(List<PrizeData> data) {
        this.data = data;
    }

    public List<prizeWinnerData> getPrizeData() {
        return prizeData;
    }

    public void setPrizeData(List<prizeWinnerData> prizeData) {
        this.prizeData = prizeData;
    }

    /**
     * One user entry. userId and houseNumber are longs and proTypeId an int, all 0 when unset, so
     * a real zero cannot be told apart from a missing value.
     */
    public static class PrizeData {
        private String head;
        private int proTypeId;
        private long houseNumber;
        private String name;
        private long userId;

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public int getProTypeId() {
            return proTypeId;
        }

        public void setProTypeId(int proTypeId) {
            this.proTypeId = proTypeId;
        }

        public long getHouseNumber() {
            return houseNumber;
        }

        public void setHouseNumber(long houseNumber) {
            this.houseNumber = houseNumber;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }

    /**
     * One entry with a time window and a price. Both times are kept as text, so nothing checks
     * that startTime comes before endTime. The price is a float, so decimal amounts may not be
     * held exactly.
     */
    public static class prizeWinnerData {
        private String startTime;
        private String endTime;
        private String name;
        private float price;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }
    }
}
