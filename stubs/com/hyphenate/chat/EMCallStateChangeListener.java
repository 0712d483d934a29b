/* Stand-in for Hyphenate's com.hyphenate.chat.EMCallStateChangeListener: told how a voice or video call goes. */
package com.hyphenate.chat;

public interface EMCallStateChangeListener {
    enum CallState { CONNECTING, CONNECTED, ACCEPTED, DISCONNECTED, NETWORK_UNSTABLE, NETWORK_NORMAL }

    enum CallError { ERROR_NONE, REJECTED, ERROR_TRANSPORT }

    void onCallStateChanged(CallState callState, CallError error);
}
