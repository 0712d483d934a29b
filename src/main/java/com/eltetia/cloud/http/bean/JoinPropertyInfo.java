/*
 * Carries a record id, property id, community id and int identity code; all are primitives, so any
 * field left unset reads 0.
 */
package com.eltetia.cloud.http.bean;

public class JoinPropertyInfo {
    private long id;
    private long propertyId;
    private int identity;
    /**
     * communityId is independent of propertyId; nothing here checks that the two belong together.
     */
    private long communityId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(long propertyId) {
        this.propertyId = propertyId;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }
}
