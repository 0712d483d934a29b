/*
 * Carries an id and a trajectory string through plain accessors; nothing is validated or parsed.
 */
package com.eltetia.cloud.http.bean;

public class HtravelBean {
    /**
     * Boxed, so null until set.
     */
    private Long id;
    private String trajectory;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTrajectory() {
        return trajectory;
    }

    public void setTrajectory(String trajectory) {
        this.trajectory = trajectory;
    }
}
