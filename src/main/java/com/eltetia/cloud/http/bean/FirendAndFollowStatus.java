/*
 * Holds two int flags, isFollow and isFriend, each 0 until set, so an unset flag cannot be told
 * from an explicit 0.
 */
package com.eltetia.cloud.http.bean;

public class FirendAndFollowStatus {
    private int isFollow;
    private int isFriend;

    /**
     * Because the field is an int, not a boolean, bean tools read getIsFollow as property isFollow
     * rather than follow.
     */
    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }
}
