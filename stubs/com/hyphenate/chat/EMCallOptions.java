/* Stand-in for Hyphenate's com.hyphenate.chat.EMCallOptions: call settings. */
package com.hyphenate.chat;

public class EMCallOptions {
    boolean sendPushIfOffline;

    public void setIsSendPushIfOffline(boolean sendPush) {
        sendPushIfOffline = sendPush;
    }
}
