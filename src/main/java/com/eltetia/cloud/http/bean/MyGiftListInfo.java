/*
 * Outer object exposes one list of nested entries through a getter only. Each entry has seven
 * fields, also with getters only, so all values come from reflective population and the list reads
 * null when absent.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 接口 activity-api/findMyList/{page}/{count} 的返回数据
 */
public class MyGiftListInfo implements Serializable {
    private List<MyGiftInfo> list;

    public List<MyGiftInfo> getList() {
        return list;
    }

    /** 接口 activity-api/findWinList/{page}/{count} 的返回数据 */
    public static class MyGiftInfo implements Serializable {
        /**
         * winningState is an int code defaulting to 0 when unfilled, so a missing state reads the
         * same as a real 0.
         */
        private int winningState;
        private String time;
        private long userId;
        private String head;
        private String name;
        private int proTypeId;
        private long houseNumber;

        public int getWinningState() {
            return winningState;
        }

        public String getTime() {
            return time;
        }

        public long getUserId() {
            return userId;
        }

        public String getHead() {
            return head;
        }

        public String getName() {
            return name;
        }

        public int getProTypeId() {
            return proTypeId;
        }

        public long getHouseNumber() {
            return houseNumber;
        }
    }
}
