/*
 * Stand-in for Hyphenate's com.hyphenate.chat.EMGroupManager: the groups of every user, kept in this
 * process, with the owner's rights the server enforces (only the owner adds, removes, renames,
 * transfers, announces and dissolves; the owner cannot leave). With auto-accept off, a member's invitation
 * waits for the invitee's answer; the invitee's group listeners hear of it at their next login (only the
 * inviter is logged in here as it is made).
 */
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class EMGroupManager {
    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite, EMGroupStylePrivateMemberCanInvite,
        EMGroupStylePublicJoinNeedApproval, EMGroupStylePublicOpenJoin
    }

    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis() * 10);

    private final EMClient client;
    private final Map<String, EMGroup> groups = new ConcurrentHashMap<>();
    /** group id -> (invited user -> inviter) of invitations not yet answered */
    private final Map<String, Map<String, String>> invitations = new ConcurrentHashMap<>();
    /** user -> ids of the groups whose messages that user blocked */
    private final Map<String, Set<String>> blocked = new ConcurrentHashMap<>();
    /** invited user -> invitations {groupId, groupName, inviter, reason} not yet told to that user */
    private final Map<String, List<String[]>> waiting = new ConcurrentHashMap<>();
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    EMGroup group(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    boolean isBlocked(String user, String groupId) {
        Set<String> set = blocked.get(user);
        return set != null && set.contains(groupId);
    }

    private String me() throws HyphenateException {
        if (!client.isConnected()) {
            throw new HyphenateException("not logged in");
        }
        return client.getCurrentUser();
    }

    private EMGroup existing(String groupId) throws HyphenateException {
        EMGroup g = group(groupId);
        if (g == null) {
            throw new HyphenateException("group not exist: " + groupId);
        }
        return g;
    }

    private EMGroup joined(String groupId) throws HyphenateException {
        EMGroup g = existing(groupId);
        if (!g.allMembers().contains(me())) {
            throw new HyphenateException("not a member of group " + groupId);
        }
        return g;
    }

    private EMGroup owned(String groupId) throws HyphenateException {
        EMGroup g = existing(groupId);
        if (!me().equals(g.owner)) {
            throw new HyphenateException("only the owner may do this");
        }
        return g;
    }

    private static void addMembers(EMGroup g, String[] users) {
        for (String u : users) {
            if (u != null && !u.isEmpty() && !g.allMembers().contains(u)) {
                g.members.add(u);
            }
        }
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    /** Tells the logged-in user of the invitations that waited for them. */
    void deliverWaiting() {
        List<String[]> list = waiting.remove(client.getCurrentUser());
        if (list == null) {
            return;
        }
        for (String[] i : list) {
            for (EMGroupChangeListener l : listeners) {
                l.onInvitationReceived(i[0], i[1], i[2], i[3]);
            }
        }
    }

    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason,
                               EMGroupOptions option) throws HyphenateException {
        EMGroup g = new EMGroup(String.valueOf(NEXT_ID.incrementAndGet()));
        g.owner = me();
        g.groupName = groupName;
        g.description = desc;
        g.maxUserCount = option.maxUsers;
        g.extension = option.extField;
        g.style = option.style;
        addMembers(g, allMembers);
        groups.put(g.getGroupId(), g);
        return g;
    }

    /** A group the logged-in user belongs to, or null. */
    public EMGroup getGroup(String groupId) {
        EMGroup g = group(groupId);
        return g != null && g.allMembers().contains(client.getCurrentUser()) ? g : null;
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        return existing(groupId);
    }

    public List<EMGroup> getAllGroups() {
        List<EMGroup> list = new ArrayList<>();
        for (EMGroup g : groups.values()) {
            if (g.allMembers().contains(client.getCurrentUser())) {
                list.add(g);
            }
        }
        return list;
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        me();
        return getAllGroups();
    }

    /**
     * This does nothing here, while the SDK loads the groups saved in its local database into
     * memory.
     */
    public void loadAllGroups() {
        // every group is already in memory
    }

    public void addUsersToGroup(String groupId, String[] newMembers) throws HyphenateException {
        addMembers(owned(groupId), newMembers);
    }

    public void inviteUser(String groupId, String[] beInvitedUsernames, String reason) throws HyphenateException {
        EMGroup g = joined(groupId);
        if (!me().equals(g.owner) && g.style != EMGroupStyle.EMGroupStylePrivateMemberCanInvite) {
            throw new HyphenateException("members may not invite to group " + groupId);
        }
        if (client.options == null || client.options.autoAcceptGroupInvitation) {
            addMembers(g, beInvitedUsernames);
            return;
        }
        Map<String, String> pending = invitations.computeIfAbsent(groupId, k -> new ConcurrentHashMap<>());
        for (String u : beInvitedUsernames) {
            if (u != null && !g.allMembers().contains(u)) {
                pending.put(u, me());
                waiting.computeIfAbsent(u, k -> new CopyOnWriteArrayList<>())
                        .add(new String[]{groupId, g.getGroupName(), me(), reason});
            }
        }
    }

    public void acceptInvitation(String groupId, String inviter) throws HyphenateException {
        EMGroup g = existing(groupId);
        Map<String, String> pending = invitations.get(groupId);
        if (pending == null || pending.remove(me()) == null) {
            throw new HyphenateException("no invitation to group " + groupId);
        }
        addMembers(g, new String[]{me()});
    }

    public void declineInvitation(String groupId, String inviter, String reason) throws HyphenateException {
        Map<String, String> pending = invitations.get(groupId);
        if (pending == null || pending.remove(me()) == null) {
            throw new HyphenateException("no invitation to group " + groupId);
        }
    }

    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        owned(groupId).members.remove(username);
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        EMGroup g = joined(groupId);
        if (me().equals(g.owner)) {
            throw new HyphenateException("the owner cannot leave; dissolve the group instead");
        }
        g.members.remove(me());
    }

    public void destroyGroup(String groupId) throws HyphenateException {
        groups.remove(owned(groupId).getGroupId());
        invitations.remove(groupId);
    }

    public void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        owned(groupId).groupName = changedGroupName;
    }

    public EMGroup changeOwner(String groupId, String newOwner) throws HyphenateException {
        EMGroup g = owned(groupId);
        if (!g.members.remove(newOwner)) {
            throw new HyphenateException(newOwner + " is not a member of group " + groupId);
        }
        g.members.add(g.owner);
        g.owner = newOwner;
        return g;
    }

    public EMCursorResult<String> fetchGroupMembers(String groupId, String cursor, int pageSize) throws HyphenateException {
        return new EMCursorResult<>(existing(groupId).getMembers(), cursor, pageSize);
    }

    public String fetchGroupAnnouncement(String groupId) throws HyphenateException {
        return existing(groupId).announcement;
    }

    public void updateGroupAnnouncement(String groupId, String announcement) throws HyphenateException {
        owned(groupId).announcement = announcement;
    }

    public void blockGroupMessage(String groupId) throws HyphenateException {
        joined(groupId);
        blocked.computeIfAbsent(me(), k -> ConcurrentHashMap.newKeySet()).add(groupId);
    }

    public void unblockGroupMessage(String groupId) throws HyphenateException {
        joined(groupId);
        blocked.computeIfAbsent(me(), k -> ConcurrentHashMap.newKeySet()).remove(groupId);
    }
}
