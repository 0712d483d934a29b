/*
 * Stand-in for Hyphenate's com.hyphenate.chat.EMClient. Hyphenate's server is not to be had, so this
 * client keeps the "server" side in this process: the accounts, who is logged in, and (through the
 * managers) every user's conversations, the messages waiting for users who are not logged in, groups
 * and chat rooms. Callbacks run on the calling thread.
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static EMClient instance;

    private Context context;
    EMOptions options;
    /** user name -> password of every account known to the "server" */
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private volatile String currentUser = "";
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final EMPushManager pushManager = new EMPushManager();
    private final EMCallManager callManager = new EMCallManager(this);
    private final EMConferenceManager conferenceManager = new EMConferenceManager(this);

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context;
        this.options = options;
    }

    public void setDebugMode(boolean debugMode) {
        // no SDK log to switch
    }

    public void createAccount(String username, String password) throws HyphenateException {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            throw new HyphenateException("invalid user name or password");
        }
        if (accounts.putIfAbsent(username, password) != null) {
            throw new HyphenateException("user already exist: " + username);
        }
    }

    /** Any non-empty user name and password logs in; a new name becomes an account. */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty()) {
            callback.onError(101, "invalid user name");
            return;
        }
        if (password == null || password.isEmpty()) {
            callback.onError(102, "invalid password");
            return;
        }
        accounts.putIfAbsent(username, password);
        currentUser = username;
        callback.onSuccess();
        for (EMConnectionListener l : connectionListeners) {
            l.onConnected();
        }
        // what others sent while this user was away arrives now
        chatManager.deliverWaiting();
        // and the group invitations made meanwhile
        groupManager.deliverWaiting();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        chatRoomManager.leaveAll(currentUser);
        currentUser = "";
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isConnected() {
        return !currentUser.isEmpty();
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** Where attachments live: "server" copies and each user's downloads. */
    File storageDir() {
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "hyphenate");
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    public EMConferenceManager conferenceManager() {
        return conferenceManager;
    }
}
