/*
 * Wraps a list of GoodsSortList entries, each naming a sort with its own long id plus a superiorId
 * and a superior String. Parent links are stored as given; nothing here resolves superiorId to
 * another entry or checks that superior matches it.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsSortListInfo {
    private List<GoodsSortList> list;

    public List<GoodsSortList> getList() {
        return list;
    }

    public void setList(List<GoodsSortList> list) {
        this.list = list;
    }

    /**
     * Serializable without a serialVersionUID, so its serialized form follows its four fields.
     */
    public static class GoodsSortList implements Serializable {
        private String sortName;
        private long id;
        private long superiorId;
        private String superior;

        public String getSortName() {
            return sortName;
        }

        public void setSortName(String sortName) {
            this.sortName = sortName;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getSuperiorId() {
            return superiorId;
        }

        public void setSuperiorId(long superiorId) {
            this.superiorId = superiorId;
        }

        public String getSuperior() {
            return superior;
        }

        public void setSuperior(String superior) {
            this.superior = superior;
        }
    }
}
