/* Stand-in for Hyphenate's com.hyphenate.chat.EMOptions: client settings given to EMClient.init. */
package com.hyphenate.chat;

public class EMOptions {
    boolean autoAcceptGroupInvitation = true;
    private boolean autoLogin = true;

    public void setAutoAcceptGroupInvitation(boolean value) {
        autoAcceptGroupInvitation = value;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
