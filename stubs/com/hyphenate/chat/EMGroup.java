/* Stand-in for Hyphenate's com.hyphenate.chat.EMGroup: a group kept by EMGroupManager, with its owner and members. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroup {
    private final String groupId;
    String groupName;
    String description;
    String owner;
    /** members other than the owner */
    final List<String> members = new CopyOnWriteArrayList<>();
    int maxUserCount;
    String extension;
    String announcement = "";
    EMGroupManager.EMGroupStyle style;

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    List<String> allMembers() {
        List<String> all = new ArrayList<>();
        all.add(owner);
        all.addAll(members);
        return all;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    /** The members without the owner. */
    public List<String> getMembers() {
        return new ArrayList<>(members);
    }

    public int getMaxUserCount() {
        return maxUserCount;
    }

    public String getExtension() {
        return extension;
    }

    /** Whether the logged-in user has blocked this group's messages. */
    public boolean isMsgBlocked() {
        EMClient client = EMClient.getInstance();
        return client.groupManager().isBlocked(client.getCurrentUser(), groupId);
    }
}
