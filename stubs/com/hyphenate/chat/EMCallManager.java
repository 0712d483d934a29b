/*
 * Stand-in for Hyphenate's com.hyphenate.chat.EMCallManager. Calls carry no media here (no camera,
 * microphone or peer); the manager keeps the call's state and tells the registered listeners:
 * making a call -> CONNECTING (the callee, never online in this process, is reached through the
 * push provider when offline push is on), answerCall -> ACCEPTED, endCall/rejectCall -> DISCONNECTED.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.hyphenate.media.EMCallSurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {
    public interface EMCallPushProvider {
        void onRemoteOffline(String to);
    }

    private final EMClient client;
    private final EMCallOptions callOptions = new EMCallOptions();
    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private EMCallPushProvider pushProvider;
    private EMCallSession session;
    private EMCallSurfaceView localView;
    private EMCallSurfaceView oppositeView;

    EMCallManager(EMClient client) {
        this.client = client;
    }

    public EMCallOptions getCallOptions() {
        return callOptions;
    }

    public void setPushProvider(EMCallPushProvider provider) {
        pushProvider = provider;
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    private void notifyState(EMCallStateChangeListener.CallState state, EMCallStateChangeListener.CallError error) {
        for (EMCallStateChangeListener l : listeners) {
            l.onCallStateChanged(state, error);
        }
    }

    private void startCall(String to, String ext, boolean video) throws EMServiceNotReadyException {
        if (!client.isConnected()) {
            throw new EMServiceNotReadyException("not logged in");
        }
        if (session != null) {
            throw new EMServiceNotReadyException("a call is already in progress");
        }
        session = new EMCallSession(to, ext, video);
        // Only CONNECTING is reported when a call starts, and nothing more follows until the call
        // is answered or ended; the SDK goes on to report CONNECTED once the callee is reached.
        notifyState(EMCallStateChangeListener.CallState.CONNECTING, EMCallStateChangeListener.CallError.ERROR_NONE);
        if (callOptions.sendPushIfOffline && pushProvider != null) {
            pushProvider.onRemoteOffline(to);
        }
    }

    public void makeVoiceCall(String username, String ext) throws EMServiceNotReadyException {
        startCall(username, ext, false);
    }

    public void makeVideoCall(String username) throws EMServiceNotReadyException {
        startCall(username, "", true);
    }

    public void makeVideoCall(String username, String ext) throws EMServiceNotReadyException {
        startCall(username, ext, true);
    }

    public void answerCall() throws EMNoActiveCallException {
        if (session == null) {
            throw new EMNoActiveCallException("no active call");
        }
        notifyState(EMCallStateChangeListener.CallState.ACCEPTED, EMCallStateChangeListener.CallError.ERROR_NONE);
    }

    private void hangUp(EMCallStateChangeListener.CallError reason) throws EMNoActiveCallException {
        if (session == null) {
            throw new EMNoActiveCallException("no active call");
        }
        session = null;
        notifyState(EMCallStateChangeListener.CallState.DISCONNECTED, reason);
    }

    public void rejectCall() throws EMNoActiveCallException {
        hangUp(EMCallStateChangeListener.CallError.REJECTED);
    }

    public void endCall() throws EMNoActiveCallException {
        hangUp(EMCallStateChangeListener.CallError.ERROR_NONE);
    }

    public EMCallSession getCurrentCallSession() {
        return session;
    }

    /**
     * The views are only kept and nothing is ever drawn into them, whereas the SDK renders the
     * local camera and the remote video in them.
     */
    public void setSurfaceView(EMCallSurfaceView localView, EMCallSurfaceView oppositeView) {
        this.localView = localView;
        this.oppositeView = oppositeView;
    }

    public void switchCamera() {
        // there is no camera to switch
    }
}
