/*
 * Pairs a page count with a list of UserBaseInfoBean results; the list getter returns null when
 * unset.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 按户号/手机号搜索用户的结果
 */
public class SearchUserResponse implements Serializable {
    private int pages;
    private List<UserBaseInfoBean> list;

    public int getPages() {
        return pages;
    }

    public List<UserBaseInfoBean> getList() {
        return list;
    }
}
