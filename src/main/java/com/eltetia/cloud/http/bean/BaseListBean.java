/*
 * Generic over the item type T, so one page shape serves any list; list is null and pages is 0
 * until set.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

/**
 * 分页列表：list 为当前页数据，pages 为总页数。
 */
public class BaseListBean<T> {
    private List<T> list;
    private int pages;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
