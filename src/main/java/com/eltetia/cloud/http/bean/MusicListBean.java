/*
 * Wraps a list of MusicDetailBean entries behind a single getter; the list reads null, not empty,
 * when absent.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 接口 otherServer-api/findMusicList/{songType}/{name}/{page}/{count} 的返回数据
 */
public class MusicListBean implements Serializable {
    private List<MusicDetailBean> list;

    public List<MusicDetailBean> getList() {
        return list;
    }
}
