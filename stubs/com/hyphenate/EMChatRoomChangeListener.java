/* Stand-in for Hyphenate's com.hyphenate.EMChatRoomChangeListener: told of chat room member changes. */
package com.hyphenate;

import java.util.List;

public interface EMChatRoomChangeListener {
    void onChatRoomDestroyed(String roomId, String roomName);

    void onMemberJoined(String roomId, String participant);

    void onMemberExited(String roomId, String roomName, String participant);

    void onRemovedFromChatRoom(int reason, String roomId, String roomName, String participant);

    void onMuteListAdded(String chatRoomId, List<String> mutes, long expireTime);

    void onMuteListRemoved(String chatRoomId, List<String> mutes);

    void onWhiteListAdded(String chatRoomId, List<String> whitelist);

    void onWhiteListRemoved(String chatRoomId, List<String> whitelist);

    void onAllMemberMuteStateChanged(String chatRoomId, boolean isMuted);

    void onAdminAdded(String chatRoomId, String admin);

    void onAdminRemoved(String chatRoomId, String admin);

    void onOwnerChanged(String chatRoomId, String newOwner, String oldOwner);

    void onAnnouncementChanged(String chatRoomId, String announcement);
}
