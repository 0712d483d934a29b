/*
 * Wraps a list of Graffitybean entries, each holding a userId, the graffitiContent text, and the
 * user's name, time and head Strings. All values pass through their accessors unchanged, and the
 * list reference is shared with whoever sets or reads it.
 */
package com.eltetia.cloud.http.bean;

import java.util.List;

public class GraffityListResponse {
    private List<Graffitybean> list;

    public List<Graffitybean> getList() {
        return list;
    }

    public void setList(List<Graffitybean> list) {
        this.list = list;
    }

    public static class Graffitybean {
        /**
         * userId is a long, while time is a String left unparsed.
         */
        private long userId;
        private String graffitiContent;
        private String name;
        private String time;
        private String head;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getGraffitiContent() {
            return graffitiContent;
        }

        public void setGraffitiContent(String graffitiContent) {
            this.graffitiContent = graffitiContent;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }
    }
}
