/*
 * Wraps a list of CommunityBean; getList returns the stored list itself, and that is null until
 * setList is called.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class CommunityListBean {
    private List<CommunityBean> list;

    public List<CommunityBean> getList() {
        return list;
    }

    public void setList(List<CommunityBean> list) {
        this.list = list;
    }
}
