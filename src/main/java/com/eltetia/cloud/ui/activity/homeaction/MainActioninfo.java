/*
 * Holds one page of contest entries as a list of MainActionBean. Each bean exposes id, userId,
 * name, vote count, cover, video and selectionType through getters only. Neither class has setters
 * or constructors that fill these fields.
 */
package com.eltetia.cloud.ui.activity.homeaction;

import java.util.List;

/**
 * 活动报名列表（参赛者一页）
 */
public class MainActioninfo {
    /**
     * getList returns this field itself, which is null until something fills it.
     */
    private List<MainActionBean> list;

    public List<MainActionBean> getList() {
        return list;
    }

    /**
     * 一个参赛者：编号、称呼、票数、封面/视频
     */
    public static class MainActionBean {
        private long id;
        private long userId;
        private String s_name;
        private int votesCounts;
        private String activityCover;
        private String activityVideo;
        private int selectionType;

        public long getId() {
            return id;
        }

        public long getUserId() {
            return userId;
        }

        public String getS_name() {
            return s_name;
        }

        public int getVotesCounts() {
            return votesCounts;
        }

        public String getActivityCover() {
            return activityCover;
        }

        public String getActivityVideo() {
            return activityVideo;
        }

        public int getSelectionType() {
            return selectionType;
        }
    }
}
