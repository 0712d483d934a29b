/*
 * Wraps a list of events; getList returns the stored list object itself, and that is null until
 * setList is called.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class CommunityEventListBean {
    private List<CommunityEventBean> list;

    public List<CommunityEventBean> getList() {
        return list;
    }

    public void setList(List<CommunityEventBean> list) {
        this.list = list;
    }
}
