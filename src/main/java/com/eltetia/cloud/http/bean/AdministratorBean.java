/*
 * Holds an administrator's authority id as a String and a levels int, both returned exactly as
 * set, with null and 0 as their defaults.
 */
package com.eltetia.cloud.http.bean;

public class AdministratorBean {

    private String authorityId;
    private int levels;

    public String getAuthorityId() {
        return authorityId;
    }

    public void setAuthorityId(String authorityId) {
        this.authorityId = authorityId;
    }

    public int getLevels() {
        return levels;
    }

    public void setLevels(int levels) {
        this.levels = levels;
    }
}
