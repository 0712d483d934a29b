/*
 * Stand-in for Hyphenate's com.hyphenate.chat.EMMessage: one chat message with its body, typed
 * attributes and state. A Parcel carries only the id; reading it back finds the stored message.
 */
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage implements Parcelable {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis() * 1000);

    private String msgId = String.valueOf(NEXT_ID.incrementAndGet());
    private final Type type;
    private Direct direct;
    private Status status = Status.CREATE;
    private ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    private EMMessageBody body;
    private final Map<String, Object> attributes = new HashMap<>();
    private boolean acked;
    private boolean unread;
    EMCallBack statusCallback;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage(type, Direct.SEND);
        m.from = EMClient.getInstance().getCurrentUser();
        return m;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage m = new EMMessage(type, Direct.RECEIVE);
        m.to = EMClient.getInstance().getCurrentUser();
        m.unread = true;
        return m;
    }

    /**
     * Nothing here checks that the file exists, whereas the Hyphenate SDK's file-based factories
     * return null when the file is missing.
     */
    private static EMMessage send(Type type, EMMessageBody body, String to) {
        EMMessage m = createSendMessage(type);
        m.addBody(body);
        m.to = to;
        return m;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return send(Type.TXT, new EMTextMessageBody(content), to);
    }

    /**
     * sendOriginalImage is ignored in this stub, whereas the Hyphenate SDK stores it on the image
     * body to send the picture uncompressed.
     */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        return send(Type.IMAGE, new EMImageMessageBody(new File(filePath)), to);
    }

    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String to) {
        return send(Type.VOICE, new EMVoiceMessageBody(new File(filePath), timeLength), to);
    }

    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int timeLength, String to) {
        return send(Type.VIDEO, new EMVideoMessageBody(videoPath, thumbPath, timeLength, new File(videoPath).length()), to);
    }

    public static EMMessage createFileSendMessage(String filePath, String to) {
        return send(Type.FILE, new EMFileMessageBody(new File(filePath)), to);
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String address, String to) {
        return send(Type.LOCATION, new EMLocationMessageBody(address, latitude, longitude), to);
    }

    /** The copy a recipient gets: same id, time, addressing and attributes; attachments point into its own folder. */
    EMMessage receivedCopy(File recipientDir) {
        EMMessage m = new EMMessage(type, Direct.RECEIVE);
        m.msgId = msgId;
        m.status = Status.SUCCESS;
        m.chatType = chatType;
        m.from = from;
        m.to = to;
        m.msgTime = msgTime;
        m.body = body.receivedCopy(recipientDir);
        m.attributes.putAll(attributes);
        m.unread = true;
        return m;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    void setDirection(Direct direct) {
        this.direct = direct;
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** The other party of a one-to-one chat. */
    public String getUserName() {
        return direct == Direct.SEND ? to : from;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public boolean isAcked() {
        return acked;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        statusCallback = callback;
    }

    // ---- attributes ----

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, long value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, JSONArray value) {
        attributes.put(key, value);
    }

    private Object attribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value == null) {
            throw new HyphenateException("attribute " + key + " not found");
        }
        return value;
    }

    public String getStringAttribute(String key) throws HyphenateException {
        return String.valueOf(attribute(key));
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public int getIntAttribute(String key, int defaultValue) {
        Object value = attributes.get(key);
        try {
            return value instanceof Number ? ((Number) value).intValue()
                    : value == null ? defaultValue : Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public JSONArray getJSONArrayAttribute(String key) throws HyphenateException {
        Object value = attribute(key);
        try {
            return value instanceof JSONArray ? (JSONArray) value : new JSONArray(value.toString());
        } catch (org.json.JSONException e) {
            throw new HyphenateException("attribute " + key + " is not a JSON array");
        }
    }

    // ---- Parcelable ----

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel source) {
            return EMClient.getInstance().chatManager().getMessage(source.readString());
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
