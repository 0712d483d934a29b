/*
 * Wraps a List of ExpressInfo entries, each a long and two ints, behind get/set pairs. The list is
 * stored and returned by reference and is null until set.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

public class ExpressResponse {
    private List<ExpressInfo> list;

    public List<ExpressInfo> getList() {
        return list;
    }

    public void setList(List<ExpressInfo> list) {
        this.list = list;
    }

    /**
     * Only this nested class implements Serializable, so Java serialization works on individual
     * entries but not on the outer wrapper.
     */
    public static class ExpressInfo implements Serializable {
        private long id;
        private int expressMode;
        private int postage;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getExpressMode() {
            return expressMode;
        }

        public void setExpressMode(int expressMode) {
            this.expressMode = expressMode;
        }

        public int getPostage() {
            return postage;
        }

        public void setPostage(int postage) {
            this.postage = postage;
        }
    }
}
