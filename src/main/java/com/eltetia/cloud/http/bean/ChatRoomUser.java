/*
 * Holds one users string, null until set; nothing here splits it.
 */
package com.eltetia.cloud.http.bean;

public class ChatRoomUser {
    private String users;

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }
}
