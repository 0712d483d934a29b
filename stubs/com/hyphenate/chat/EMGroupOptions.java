/* Stand-in for Hyphenate's com.hyphenate.chat.EMGroupOptions: settings of a group being created. */
package com.hyphenate.chat;

public class EMGroupOptions {
    public int maxUsers = 200;
    public EMGroupManager.EMGroupStyle style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
    public boolean inviteNeedConfirm;
    public String extField = "";
}
