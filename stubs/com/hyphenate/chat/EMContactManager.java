/* Stand-in for Hyphenate's com.hyphenate.chat.EMContactManager: each user's black list; the chat manager drops direct messages from users on it. */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMContactManager {
    private final EMClient client;
    private final Map<String, List<String>> blackLists = new ConcurrentHashMap<>();

    EMContactManager(EMClient client) {
        this.client = client;
    }

    List<String> blackListOf(String user) {
        return blackLists.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>());
    }

    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        if (!client.isConnected()) {
            throw new HyphenateException("not logged in");
        }
        List<String> list = blackListOf(client.getCurrentUser());
        if (!list.contains(username)) {
            list.add(username);
        }
    }

    public void removeUserFromBlackList(String username) throws HyphenateException {
        if (!client.isConnected()) {
            throw new HyphenateException("not logged in");
        }
        blackListOf(client.getCurrentUser()).remove(username);
    }

    public List<String> getBlackListUsernames() {
        return new ArrayList<>(blackListOf(client.getCurrentUser()));
    }
}
