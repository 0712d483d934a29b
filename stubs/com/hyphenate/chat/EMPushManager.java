/* Stand-in for Hyphenate's com.hyphenate.chat.EMPushManager: keeps the nickname shown in offline pushes. */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

public class EMPushManager {
    private String pushNickname;

    public boolean updatePushNickname(String nickname) throws IllegalArgumentException, HyphenateException {
        if (nickname == null || nickname.isEmpty()) {
            throw new IllegalArgumentException("nickname is empty");
        }
        pushNickname = nickname;
        return true;
    }
}
