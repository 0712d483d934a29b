/* Stand-in for Hyphenate's com.hyphenate.EMGroupChangeListener: told of group events for the logged-in user (here only invitations). */
package com.hyphenate;

public interface EMGroupChangeListener {
    /** The logged-in user was invited into a group and has to accept or decline (auto-accept off). */
    void onInvitationReceived(String groupId, String groupName, String inviter, String reason);
}
