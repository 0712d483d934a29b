/*
 * Wraps a list of tag entries, each an id and a tag name; getList returns the stored list itself,
 * so changes made through it show in the bean.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

public class IdentityTagListinfo {
    private List<Identitytaginfo> list;

    public List<Identitytaginfo> getList() {
        return list;
    }

    public void setList(List<Identitytaginfo> list) {
        this.list = list;
    }

    /**
     * Only this nested entry type implements Serializable, not the wrapper.
     */
    public static class Identitytaginfo implements Serializable {
        private long id;
        private String tagName;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
}
