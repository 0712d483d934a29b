/*
 * Carries two integer point values, one for an inviter and one for an invitee. The fields have no
 * access modifier, so classes in this package can read or change them without going through the
 * accessors.
 */
package com.eltetia.cloud.http.bean;

public class HomePointBean {

    /**
     * 邀请人主用户积分
     */

    int myHomePoint;

    /**
     * 被邀请人主用户积分
     */
    int inviteeHomePoint;

    public int getInviteeHomePoint() {
        return inviteeHomePoint;
    }

    public void setInviteeHomePoint(int inviteeHomePoint) {
        this.inviteeHomePoint = inviteeHomePoint;
    }

    public int getMyHomePoint() {
        return myHomePoint;
    }

    public void setMyHomePoint(int myHomePoint) {
        this.myHomePoint = myHomePoint;
    }
}
