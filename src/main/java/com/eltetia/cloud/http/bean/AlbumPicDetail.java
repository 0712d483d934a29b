/*
 * Wraps a list of AlbumPicBean; getList hands back the stored reference, which is null until set.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class AlbumPicDetail {
    private List<AlbumPicBean> list;

    public List<AlbumPicBean> getList() {
        return list;
    }

    public void setList(List<AlbumPicBean> list) {
        this.list = list;
    }
}
