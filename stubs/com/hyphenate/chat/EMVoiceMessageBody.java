/* Stand-in for Hyphenate's com.hyphenate.chat.EMVoiceMessageBody: a voice recording and its length in seconds. */
package com.hyphenate.chat;

import java.io.File;

public class EMVoiceMessageBody extends EMFileMessageBody {
    private final int length;

    public EMVoiceMessageBody(File voiceFile, int duration) {
        super(voiceFile);
        length = duration;
    }

    public int getLength() {
        return length;
    }
}
