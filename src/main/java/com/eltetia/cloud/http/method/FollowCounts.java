/*
 * Holds two counts, follows and fans, as mutable ints read and written through plain accessors; an
 * unset count reads as zero.
 */
package com.eltetia.cloud.http.method;

public class FollowCounts {
    private int followCounts;

    public int getFollowCounts() {
        return followCounts;
    }

    public void setFollowCounts(int followCounts) {
        this.followCounts = followCounts;
    }

    private int fansCounts;

    public int getFansCounts() {
        return fansCounts;
    }

    public void setFansCounts(int fansCounts) {
        this.fansCounts = fansCounts;
    }


}
