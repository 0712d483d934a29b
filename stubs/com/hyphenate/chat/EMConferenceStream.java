/* Stand-in for Hyphenate's com.hyphenate.chat.EMConferenceStream: one member's published stream in a conference. */
package com.hyphenate.chat;

public class EMConferenceStream {
    public enum StreamType { NORMAL, DESKTOP }

    private String username;
    private String streamId;
    private boolean audioOff;
    private boolean videoOff;
    StreamType streamType = StreamType.NORMAL;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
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

    public StreamType getStreamType() {
        return streamType;
    }
}
