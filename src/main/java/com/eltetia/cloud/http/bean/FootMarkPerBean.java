/*
 * Holds one int authority, package-visible and set without range checks.
 */
package com.eltetia.cloud.http.bean;

public class FootMarkPerBean {
    int authority;

    public int getAuthority() {
        return authority;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }
}
