/* Stand-in for Hyphenate's com.hyphenate.EMConferenceListener: told of members and streams of the joined conference. */
package com.hyphenate;

import com.hyphenate.chat.EMConferenceManager;
import com.hyphenate.chat.EMConferenceMember;
import com.hyphenate.chat.EMConferenceStream;
import com.hyphenate.chat.EMStreamStatistics;

import java.util.List;

public interface EMConferenceListener {
    enum ConferenceState { STATE_NORMAL, STATE_DISCONNECTION }

    void onMemberJoined(EMConferenceMember member);

    void onMemberExited(EMConferenceMember member);

    void onStreamAdded(EMConferenceStream stream);

    void onStreamRemoved(EMConferenceStream stream);

    void onStreamUpdate(EMConferenceStream stream);

    void onPassiveLeave(int error, String message);

    void onConferenceState(ConferenceState state);

    void onStreamStatistics(EMStreamStatistics statistics);

    void onStreamSetup(String streamId);

    void onSpeakers(List<String> speakers);

    void onReceiveInvite(String confId, String password, String extension);

    void onRoleChanged(EMConferenceManager.EMConferenceRole role);
}
