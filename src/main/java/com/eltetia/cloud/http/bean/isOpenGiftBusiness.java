/*
 * Wraps one long value named is, which is stored and returned unchanged.
 */
package com.eltetia.cloud.http.bean;

public class isOpenGiftBusiness {

    /**
     * is : 0
     */
    private long is;

    public long getIs() {
        return is;
    }

    public void setIs(long is) {
        this.is = is;
    }
}
