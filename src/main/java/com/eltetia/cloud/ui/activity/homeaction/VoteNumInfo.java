/*
 * Holds one page of vote records as a list of VoteNumBean. Each bean gives the voter's id, name,
 * head image and sex, plus province, city and district as ints, through getters only.
 */
package com.eltetia.cloud.ui.activity.homeaction;

import java.util.List;

/**
 * 投票记录（一页）
 */
public class VoteNumInfo {
    /**
     * getList returns the field itself and may be null.
     */
    private List<VoteNumBean> list;

    public List<VoteNumBean> getList() {
        return list;
    }

    /**
     * 一条投票：投票人及其地区、性别
     */
    public static class VoteNumBean {
        private long myId;
        private String userName;
        private String userHead;
        private int sex;
        private int province;
        private int city;
        private int district;

        public long getMyId() {
            return myId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserHead() {
            return userHead;
        }

        public int getSex() {
            return sex;
        }

        public int getProvince() {
            return province;
        }

        public int getCity() {
            return city;
        }

        public int getDistrict() {
            return district;
        }
    }
}
