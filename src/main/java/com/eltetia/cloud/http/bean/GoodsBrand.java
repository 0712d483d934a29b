/*
 * Stores a brand as a name String and a long id, both passed through their accessors unchanged.
 */
package com.eltetia.cloud.http.bean;

public class GoodsBrand {
    private String name;
    private long id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
