/*
 * Carries a record id, a community id, an int identity code and a tags string, each stored as
 * given.
 */
package com.eltetia.cloud.http.bean;

public class JoinCommunityInfo {
    private long id;
    private long communityId;
    private int identity;
    /**
     * One string rather than a list; the bean neither splits nor checks it.
     */
    private String tags;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
