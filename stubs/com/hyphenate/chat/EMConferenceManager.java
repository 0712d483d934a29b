/*
 * Stand-in for Hyphenate's com.hyphenate.chat.EMConferenceManager. Conferences carry no media here;
 * the manager keeps each conference's members and published streams in this process. Joining tells
 * the listeners of the streams others published before; exiting withdraws one's own streams, and
 * the last one out closes the conference.
 */
package com.hyphenate.chat;

import com.hyphenate.EMConferenceListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.media.EMCallSurfaceView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class EMConferenceManager {
    public enum EMConferenceType { SmallCommunication, LargeCommunication, LiveStream }

    public enum EMConferenceRole { Audience, Talker, Admin }

    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    private final EMClient client;
    private final Map<String, EMConference> conferences = new ConcurrentHashMap<>();
    private final List<EMConferenceListener> listeners = new CopyOnWriteArrayList<>();
    private EMConference current;

    EMConferenceManager(EMClient client) {
        this.client = client;
    }

    public void addConferenceListener(EMConferenceListener listener) {
        listeners.add(listener);
    }

    public void removeConferenceListener(EMConferenceListener listener) {
        listeners.remove(listener);
    }

    public void createAndJoinConference(EMConferenceType type, String password, EMValueCallBack<EMConference> callback) {
        if (!client.isConnected()) {
            callback.onError(201, "not logged in");
            return;
        }
        EMConference conference = new EMConference(String.valueOf(NEXT_ID.incrementAndGet()), password);
        conferences.put(conference.getConferenceId(), conference);
        joinConference(conference.getConferenceId(), password, callback);
    }

    public void joinConference(String confId, String password, EMValueCallBack<EMConference> callback) {
        EMConference conference = confId == null ? null : conferences.get(confId);
        if (!client.isConnected() || conference == null) {
            callback.onError(conference == null ? 802 : 201, conference == null ? "conference not exist" : "not logged in");
            return;
        }
        if (password != null && conference.password != null && !password.equals(conference.password)) {
            callback.onError(803, "wrong conference password");
            return;
        }
        if (!conference.members.contains(client.getCurrentUser())) {
            conference.members.add(client.getCurrentUser());
        }
        current = conference;
        callback.onSuccess(conference);
        for (EMConferenceStream stream : conference.streams) {
            for (EMConferenceListener l : listeners) {
                l.onStreamAdded(stream);
            }
        }
    }

    public void exitConference(EMValueCallBack<?> callback) {
        EMConference conference = current;
        current = null;
        if (conference != null) {
            String me = client.getCurrentUser();
            conference.members.remove(me);
            for (EMConferenceStream s : conference.streams) {
                if (me.equals(s.getUsername())) {
                    conference.streams.remove(s);
                }
            }
            if (conference.members.isEmpty()) {
                conferences.remove(conference.getConferenceId());
            }
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void publish(EMStreamParam param, EMValueCallBack<String> callback) {
        if (current == null) {
            callback.onError(801, "not in a conference");
            return;
        }
        EMConferenceStream stream = new EMConferenceStream();
        stream.setUsername(client.getCurrentUser());
        stream.setStreamId(current.getConferenceId() + "-" + NEXT_ID.incrementAndGet());
        stream.setAudioOff(param.isAudioOff());
        stream.setVideoOff(param.isVideoOff());
        stream.streamType = param.streamType;
        current.streams.add(stream);
        callback.onSuccess(stream.getStreamId());
    }

    /**
     * The surface view is ignored here and only the stream id is reported back, while the SDK
     * subscribes to the stream and renders it into that view.
     */
    public void subscribe(EMConferenceStream stream, EMCallSurfaceView surfaceView, EMValueCallBack<String> callback) {
        callback.onSuccess(stream.getStreamId());
    }

    private void ownStreams(Boolean videoOff, Boolean audioOff) {
        if (current == null) {
            return;
        }
        for (EMConferenceStream s : current.streams) {
            if (client.getCurrentUser().equals(s.getUsername())) {
                if (videoOff != null) {
                    s.setVideoOff(videoOff);
                }
                if (audioOff != null) {
                    s.setAudioOff(audioOff);
                }
            }
        }
    }

    public void openVideoTransfer() {
        ownStreams(false, null);
    }

    public void closeVideoTransfer() {
        ownStreams(true, null);
    }

    public void openVoiceTransfer() {
        ownStreams(null, false);
    }

    public void closeVoiceTransfer() {
        ownStreams(null, true);
    }

    /**
     * This does nothing in this stub, while the SDK starts reporting, at the given interval, which
     * members are speaking.
     */
    public void startMonitorSpeaker(int interval) {
        // no audio to measure
    }

    public void stopMonitorSpeaker() {
    }

    /**
     * This does nothing here, while the SDK switches between the front and back camera.
     */
    public void switchCamera() {
        // there is no camera to switch
    }

    /**
     * This is empty here, while the SDK shows the local camera preview in the given view.
     */
    public void setLocalSurfaceView(EMCallSurfaceView view) {
    }

    /**
     * Both update methods are empty here, while the SDK moves the local or remote stream's
     * rendering to the new view.
     */
    public void updateLocalSurfaceView(EMCallSurfaceView view) {
    }

    public void updateRemoteSurfaceView(String streamId, EMCallSurfaceView view) {
    }
}
