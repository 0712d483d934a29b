/* Stand-in for Hyphenate's com.hyphenate.chat.EMStreamParam: how one's own conference stream is published. */
package com.hyphenate.chat;

public class EMStreamParam {
    EMConferenceStream.StreamType streamType = EMConferenceStream.StreamType.NORMAL;
    private boolean audioOff;
    private boolean videoOff;

    public void setStreamType(EMConferenceStream.StreamType streamType) {
        this.streamType = streamType;
    }

    public boolean isAudioOff() {
        return audioOff;
    }

    public void setAudioOff(boolean audioOff) {
        this.audioOff = audioOff;
    }

    public boolean isVideoOff() {
        return videoOff;
    }

    public void setVideoOff(boolean videoOff) {
        this.videoOff = videoOff;
    }
}
