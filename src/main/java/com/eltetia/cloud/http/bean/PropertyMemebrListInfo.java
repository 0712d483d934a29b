/*
 * Wraps a list of people linked to a property, each a read-only record of a name, a head image, an
 * int post code and a long id. getList returns the stored list reference, which is null when none
 * was assigned, so callers should check it before iterating.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取与物业关联人群列表（otherServer-api/findPropertySetUpList/{propertyId}/{page}/{count}）
 */
public class PropertyMemebrListInfo implements Serializable {
    private List<SetUpMemebrList> list;

    public List<SetUpMemebrList> getList() {
        return list;
    }

    /** 列表中的一项 */
    public static class SetUpMemebrList implements Serializable {
        private String name;
        private String head;
        private int post;
        private long id;

        public String getName() {
            return name;
        }

        public String getHead() {
            return head;
        }

        public int getPost() {
            return post;
        }

        public long getId() {
            return id;
        }
    }
}
