/*
 * Wraps a list of draw records, each holding a drawing id, a signature string and a time string,
 * with no logic and no Serializable support.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class DrawingsRecordBean {
    private List<DrawRecord> list;

    public List<DrawRecord> getList() {
        return list;
    }

    public void setList(List<DrawRecord> list) {
        this.list = list;
    }

    /**
     * The class is static nested, so a record can be created on its own; time stays a String and
     * is never parsed or ordered here.
     */
    public static class DrawRecord {
        private long drawingId;
        private String signature;
        private String time;

        public long getDrawingId() {
            return drawingId;
        }

        public void setDrawingId(long drawingId) {
            this.drawingId = drawingId;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
