/* Stand-in for Hyphenate's com.hyphenate.chat.EMChatRoom: a chat room kept by EMChatRoomManager, with its members. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatRoom {
    private final String id;
    private final String name;
    private final String owner;
    final List<String> members = new CopyOnWriteArrayList<>();

    EMChatRoom(String id, String name, String owner) {
        this.id = id;
        this.name = name;
        this.owner = owner;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getMemberList() {
        return new ArrayList<>(members);
    }
}
