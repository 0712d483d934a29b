/*
 * Carries a list of value entries, each pairing a string value with a long id; the list stays null
 * until setList is called.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class BrandPropertyValueInfo {
    private List<BrandPropertyValue> list;

    public List<BrandPropertyValue> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getList.
     */
    public void setList(List<BrandPropertyValue> list) {
        this.list = list;
    }

    public static class BrandPropertyValue {
        private String value;
        private long id;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}
