/* Stand-in for Hyphenate's com.hyphenate.chat.EMConference: a conference kept by EMConferenceManager, with its members and streams. */
package com.hyphenate.chat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMConference {
    private final String conferenceId;
    final String password;
    final List<String> members = new CopyOnWriteArrayList<>();
    final List<EMConferenceStream> streams = new CopyOnWriteArrayList<>();
    private String pubStreamId;

    EMConference(String conferenceId, String password) {
        this.conferenceId = conferenceId;
        this.password = password;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public void setPubStreamId(String streamId, EMConferenceStream.StreamType type) {
        pubStreamId = streamId;
    }
}
