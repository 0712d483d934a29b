/*
 * Wraps a list of FootMark entries and returns the stored reference, not a copy, so edits through
 * getList change it.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class FootMarkBean {
    private List<FootMark> list;

    public List<FootMark> getList() {
        return list;
    }

    public void setList(List<FootMark> list) {
        this.list = list;
    }
}
