/*
 * Stand-in for Hyphenate's com.hyphenate.chat.EMChatRoomManager: the public chat rooms, kept in this
 * process with their members. As the service's operator set it up for the app, one public room per
 * province is there from the start, owned by the province's number (the app's proType, the order of
 * its area_pro: 0 北京 … 33 台湾); createChatRoom makes more, owned by their creator. Change listeners
 * hear of other users joining or leaving, which in this one-user process does not happen.
 */
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class EMChatRoomManager {
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis() * 10);

    private final EMClient client;
    private final Map<String, EMChatRoom> rooms = new ConcurrentHashMap<>();
    private final List<String> order = new CopyOnWriteArrayList<>();
    private final List<EMChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();

    /** The provinces in the order of the app's proType. */
    private static final String[] PROVINCES = {"北京", "天津", "河北", "山西", "内蒙古", "辽宁", "吉林", "黑龙江",
            "上海", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "广西", "海南", "重庆",
            "四川", "贵州", "云南", "西藏", "陕西", "甘肃", "青海", "宁夏", "新疆", "香港", "澳门", "台湾"};

    EMChatRoomManager(EMClient client) {
        this.client = client;
        for (int i = 0; i < PROVINCES.length; i++) {
            EMChatRoom room = new EMChatRoom(String.valueOf(NEXT_ID.incrementAndGet()), PROVINCES[i] + "聊天广场", String.valueOf(i));
            rooms.put(room.getId(), room);
            order.add(room.getId());
        }
    }

    EMChatRoom room(String roomId) {
        return roomId == null ? null : rooms.get(roomId);
    }

    private EMChatRoom existing(String roomId) throws HyphenateException {
        EMChatRoom room = room(roomId);
        if (room == null) {
            throw new HyphenateException("chat room not exist: " + roomId);
        }
        return room;
    }

    public EMChatRoom createChatRoom(String subject, String description, String welcomeMessage,
                                     int maxUserCount, List<String> members) throws HyphenateException {
        if (!client.isConnected()) {
            throw new HyphenateException("not logged in");
        }
        EMChatRoom room = new EMChatRoom(String.valueOf(NEXT_ID.incrementAndGet()), subject, client.getCurrentUser());
        room.members.add(client.getCurrentUser());
        if (members != null) {
            for (String m : members) {
                if (!room.members.contains(m)) {
                    room.members.add(m);
                }
            }
        }
        rooms.put(room.getId(), room);
        order.add(room.getId());
        return room;
    }

    public EMCursorResult<EMChatRoom> fetchPublicChatRoomsFromServer(int pageSize, String cursor) throws HyphenateException {
        List<EMChatRoom> all = new ArrayList<>();
        for (String id : order) {
            all.add(rooms.get(id));
        }
        return new EMCursorResult<>(all, cursor, pageSize);
    }

    public EMChatRoom fetchChatRoomFromServer(String roomId, boolean fetchMembers) throws HyphenateException {
        return existing(roomId);
    }

    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        EMChatRoom room = room(roomId);
        if (room == null || !client.isConnected()) {
            callback.onError(room == null ? 701 : 201, room == null ? "chat room not exist" : "not logged in");
            return;
        }
        if (!room.members.contains(client.getCurrentUser())) {
            room.members.add(client.getCurrentUser());
        }
        callback.onSuccess(room);
    }

    public void leaveChatRoom(String roomId) {
        EMChatRoom room = room(roomId);
        if (room != null) {
            room.members.remove(client.getCurrentUser());
        }
    }

    /** Chat room membership lasts while one is online. */
    void leaveAll(String user) {
        for (EMChatRoom room : rooms.values()) {
            room.members.remove(user);
        }
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        listeners.add(listener);
    }

    public void removeChatRoomListener(EMChatRoomChangeListener listener) {
        listeners.remove(listener);
    }
}
