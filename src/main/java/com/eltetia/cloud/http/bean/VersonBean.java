/*
 * Holds an id, a version number, an update type and a client type as ints, each with a setter and
 * getter that copy it unchanged.
 */
package com.eltetia.cloud.http.bean;

public class VersonBean {

    /**
     * id : 1
     * version : 1
     * updateType : 1
     * clientType : 1
     */

    private int id;
    /**
     * A single int rather than a dotted string, so any comparison made on it is purely numeric.
     */
    private int version;
    private int updateType;
    private int clientType;

    public void setId(int id) {
        this.id = id;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public int getClientType() {
        return clientType;
    }

    public int getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }

    public int getUpdateType() {
        return updateType;
    }
}
