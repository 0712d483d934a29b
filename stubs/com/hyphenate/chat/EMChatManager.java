/*
 * Stand-in for Hyphenate's com.hyphenate.chat.EMChatManager. Keeps each user's conversations in this
 * process. Sending stores the message with the sender and hands a copy to every recipient: it waits
 * on the "server" until that user logs in, is then stored in the recipient's conversation and given to
 * the message listeners. A message imported for the logged-in user reaches them the same way.
 * Attachments travel as files: sending copies them into a server folder, downloading copies them back.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    /** user -> that user's conversations by id */
    private final Map<String, Map<String, EMConversation>> stores = new ConcurrentHashMap<>();
    /** user -> messages held by the server until the user logs in */
    private final Map<String, List<EMMessage>> waiting = new ConcurrentHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    private Map<String, EMConversation> store(String user) {
        return stores.computeIfAbsent(user, k -> new ConcurrentHashMap<>());
    }

    private Map<String, EMConversation> store() {
        return store(client.getCurrentUser());
    }

    private static String conversationIdOf(EMMessage m) {
        return m.getChatType() == EMMessage.ChatType.Chat ? m.getUserName() : m.getTo();
    }

    private EMConversation conversationFor(String user, EMMessage m) {
        EMConversation.EMConversationType type = m.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat
                : m.getChatType() == EMMessage.ChatType.ChatRoom
                ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat;
        return store(user).computeIfAbsent(conversationIdOf(m), id -> new EMConversation(id, type));
    }

    /**
     * Only onMessageReceived and onCmdMessageReceived are ever called in this stub; the read,
     * delivery, recall and change events that the SDK reports never reach these listeners.
     */
    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    /**
     * Everything here happens before sendMessage returns, and the status callback runs on the
     * caller's thread; the SDK sends in the background and calls back from its own thread.
     */
    public void sendMessage(EMMessage message) {
        String me = client.getCurrentUser();
        EMCallBack callback = message.statusCallback;
        if (me.isEmpty() || message.getTo() == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(me.isEmpty() ? 201 : 500, me.isEmpty() ? "not logged in" : "no receiver");
            }
            return;
        }
        message.setFrom(me);
        message.setDirection(EMMessage.Direct.SEND);
        message.setMsgTime(System.currentTimeMillis());
        message.setStatus(EMMessage.Status.INPROGRESS);
        if (message.getType() != EMMessage.Type.CMD) {
            conversationFor(me, message).appendMessage(message);
        }
        if (message.getBody() instanceof EMFileMessageBody) {
            try {
                ((EMFileMessageBody) message.getBody()).upload(new File(client.storageDir(), "server"), message.getMsgId());
            } catch (IOException e) {
                message.setStatus(EMMessage.Status.FAIL);
                if (callback != null) {
                    callback.onError(402, "upload failed: " + e.getMessage());
                }
                return;
            }
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        if (callback != null) {
            callback.onSuccess();
        }
        List<String> recipients = new ArrayList<>();
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            if (!client.contactManager().blackListOf(message.getTo()).contains(me)) {
                recipients.add(message.getTo());
            }
        } else if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            EMGroup group = client.groupManager().group(message.getTo());
            if (group != null) {
                for (String user : group.allMembers()) {
                    if (!client.groupManager().isBlocked(user, group.getGroupId())) {
                        recipients.add(user);
                    }
                }
            }
        }
        // chat rooms keep nothing for members who are not online, and here only the sender is
        recipients.remove(me);
        for (String user : recipients) {
            EMMessage copy = message.receivedCopy(new File(client.storageDir(), user));
            waiting.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>()).add(copy);
        }
    }

    /** Hands the logged-in user what waited for them; voice arrives with its file, as with the SDK. */
    void deliverWaiting() {
        List<EMMessage> list = waiting.remove(client.getCurrentUser());
        if (list == null) {
            return;
        }
        for (EMMessage m : list) {
            if (m.getBody() instanceof EMVoiceMessageBody) {
                downloadAttachment(m);
            }
            receive(m);
        }
    }

    private void receive(EMMessage m) {
        List<EMMessage> list = new ArrayList<>(Collections.singletonList(m));
        if (m.getType() == EMMessage.Type.CMD) {
            for (EMMessageListener l : listeners) {
                l.onCmdMessageReceived(list);
            }
            return;
        }
        conversationFor(client.getCurrentUser(), m).appendMessage(m);
        for (EMMessageListener l : listeners) {
            l.onMessageReceived(list);
        }
    }

    private boolean isForLoggedInUser(EMMessage m) {
        String me = client.getCurrentUser();
        if (me.isEmpty() || m.direct() != EMMessage.Direct.RECEIVE) {
            return false;
        }
        if (m.getChatType() == EMMessage.ChatType.GroupChat) {
            EMGroup group = client.groupManager().group(m.getTo());
            return group != null && group.allMembers().contains(me);
        }
        if (m.getChatType() == EMMessage.ChatType.ChatRoom) {
            EMChatRoom room = client.chatroomManager().room(m.getTo());
            return room != null && room.getMemberList().contains(me);
        }
        return me.equals(m.getTo());
    }

    private void saveMessage(EMMessage message) {
        if (isForLoggedInUser(message)) {
            receive(message);
        } else if (message.getType() != EMMessage.Type.CMD) {
            conversationFor(client.getCurrentUser(), message).appendMessage(message);
        }
    }

    /**
     * Imported messages addressed to the logged-in user are handed to the message listeners as if
     * just received, whereas the SDK's import only writes them to the local database.
     */
    public void importMessages(List<EMMessage> messages) {
        for (EMMessage m : messages) {
            saveMessage(m);
        }
    }

    public EMConversation getConversation(String id) {
        return id == null ? null : store().get(id);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        if (id == null) {
            return null;
        }
        return createIfNotExists ? store().computeIfAbsent(id, k -> new EMConversation(k, type)) : store().get(id);
    }

    public Map<String, EMConversation> getAllConversations() {
        return new HashMap<>(store());
    }

    public List<EMConversation> getConversationsByType(EMConversation.EMConversationType type) {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation c : store().values()) {
            if (c.getType() == type) {
                list.add(c);
            }
        }
        return list;
    }

    public void loadAllConversations() {
        // every conversation is already in memory
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation c : store().values()) {
            count += c.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * deleteMessages is ignored, so the conversation and its messages always go together; the SDK
     * keeps the stored messages when it is false.
     */
    public boolean deleteConversation(String username, boolean deleteMessages) {
        return username != null && store().remove(username) != null;
    }

    public EMMessage getMessage(String messageId) {
        for (EMConversation c : store().values()) {
            EMMessage m = c.getMessage(messageId);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    public boolean updateMessage(EMMessage message) {
        EMConversation c = store().get(conversationIdOf(message));
        if (c == null || c.getMessage(message.getMsgId()) == null) {
            return false;
        }
        c.appendMessage(message);
        return true;
    }

    /** Marks a received message as read here and on the sender's copy. */
    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        if (!client.isConnected()) {
            throw new HyphenateException("not logged in");
        }
        EMMessage mine = getMessage(messageId);
        if (mine != null) {
            mine.setAcked(true);
        }
        // No read receipt is sent, so the sender's listeners never get onMessageRead as they would
        // with the SDK.
        EMConversation theirs = store(to).get(client.getCurrentUser());
        EMMessage sent = theirs == null ? null : theirs.getMessage(messageId);
        if (sent != null) {
            sent.setAcked(true);
        }
    }

    /** Copies the file on a thread of its own and calls back from there, as the SDK's download does. */
    public void downloadFile(String remoteUrl, String localFilePath, Map<String, String> headers, EMCallBack callback) {
        new Thread(() -> copy(remoteUrl, localFilePath, headers, callback), "download " + localFilePath).start();
    }

    /** The download itself, on the caller's thread: an attachment's (a voice message's) is in place when it returns. */
    private void copy(String remoteUrl, String localFilePath, Map<String, String> headers, EMCallBack callback) {
        try {
            URLConnection connection = new URL(remoteUrl).openConnection();
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    connection.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            File target = new File(localFilePath);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            try (InputStream in = connection.getInputStream()) {
                Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            callback.onError(403, "download failed: " + e.getMessage());
            return;
        }
        callback.onProgress(100, "");
        callback.onSuccess();
    }

    /**
     * The copy runs on the caller's thread, so this blocks until the file is in place and the
     * message's callback has run; the SDK downloads in the background.
     */
    public void downloadAttachment(final EMMessage message) {
        EMFileMessageBody body = (EMFileMessageBody) message.getBody();
        message.setStatus(EMMessage.Status.INPROGRESS);
        copy(body.getRemoteUrl(), body.getLocalUrl(), null, new EMCallBack() {
            @Override
            public void onSuccess() {
                message.setStatus(EMMessage.Status.SUCCESS);
                if (message.statusCallback != null) {
                    message.statusCallback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                message.setStatus(EMMessage.Status.FAIL);
                if (message.statusCallback != null) {
                    message.statusCallback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (message.statusCallback != null) {
                    message.statusCallback.onProgress(progress, status);
                }
            }
        });
    }
}
