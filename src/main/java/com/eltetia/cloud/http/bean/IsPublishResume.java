/*
 * Carries a single int whether, which reads as 0 when never set.
 */
package com.eltetia.cloud.http.bean;

public class IsPublishResume {

    private int whether;

    public int getWhether() {
        return whether;
    }

    public void setWhether(int whether) {
        this.whether = whether;
    }
}
