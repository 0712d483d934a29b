/*
 * Stand-in for the app's API server (appserver): the friend lists of login-api, which the server builds
 * from more than what was posted. addFriend (sent by the one who accepts a request) makes the friendship
 * both ways, each side in its own group with its own remark; findFriendList answers the caller's groups
 * (GroupBean: groupId, groupName, userList of FriendBean) with each friend's profile (name, head, sex,
 * house number) taken from the accounts' "User" records; moveFriend / updateRemarkName / delFriend /
 * addFriendGroup / delFriendGroup change them. Group ids 0, -1, -2, -3, -4 are the app's built-in groups.
 * Follows ({userId, followUserId}, kept by the generic store, once per pair) give the follow / fan counts and lists
 * (each row with its follow's time).
 * A visibility tag's members (eblog-api/findMemberList/{tagId}, AccessLabelPersonActivity): the users the tag names
 * (addLabel / updateLabel {tagName, userId, users "12,34"}), each as a FriendBean whose userId and friendId are the
 * member's (ChooceMemberActivity marks them by userId), with the profile's name, head, sex and house number and the
 * tag owner's remark.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Friends {

    private static final String FRIEND = "Friend";
    private static final String GROUP = "FriendGroup";
    /** Built-in groups as GroupManageActivity / YX_AddbookFragment / FriendMoveActivity use them. */
    private static final Map<Long, String> BUILT_IN = new LinkedHashMap<>();

    static {
        BUILT_IN.put(-4L, "好友");
        BUILT_IN.put(0L, "我的好友");
        BUILT_IN.put(-1L, "家人");
        BUILT_IN.put(-2L, "陌生人");
        BUILT_IN.put(-3L, "黑名单");
    }

    private final Store store;

    Friends(Store store) {
        this.store = store;
    }

    /** 1 when that user is among the caller's friends (a kept Friend), else 0. */
    static int friends(Store store, long caller, String other) {
        return store.select(FRIEND, Map.of("userId", String.valueOf(caller), "friendId", other)).isEmpty() ? 0 : 1;
    }

    /** The friend rule for this endpoint, or null when it has none. */
    AppServer.Reply handle(Endpoints.Match m, JsonObject body, Long caller) {
        switch (m.ep.name) {
            case "addFriend":
                return add(body, caller);
            case "findFriendList":
                return list(caller);
            case "moveFriend":
                return change(body, caller, "groupId");
            case "updateRemarkName":
                return change(body, caller, "remarkName");
            case "delFriend":
                return remove(m.params.get("friendId"), caller);
            case "addFollow": // one follow of a user counts once
                if (body == null || !body.has("followUserId")) return null;
                return store.select("Follow", Map.of("userId", String.valueOf(body.has("userId") ? body.get("userId").getAsString() : caller),
                        "followUserId", body.get("followUserId").getAsString())).isEmpty() ? null : AppServer.Reply.ok(null);
            case "findFollowCounts":
                return followCounts(m.params.get("userId"));
            case "findFollowList":
                return followList(m);
            case "findMemberList":
                return members(m.params.get("tagId"));
            case "delFriendGroup":
                return removeGroup(Store.asLong(new com.google.gson.JsonPrimitive(m.params.get("groupId"))), caller);
            default:
                return null;
        }
    }

    private AppServer.Reply members(String tagId) {
        JsonArray list = new JsonArray();
        Long id = Store.asLong(new com.google.gson.JsonPrimitive(tagId));
        JsonObject tag = id == null ? null : store.get("Label", id);
        String users = tag == null || !tag.has("users") ? "" : tag.get("users").getAsString();
        Long owner = tag == null ? null : Store.asLong(tag.get("userId"));
        for (String u : users.split(",")) {
            Long member = Store.asLong(new com.google.gson.JsonPrimitive(u.trim()));
            if (member == null) continue;
            JsonObject f = new JsonObject();
            f.addProperty("userId", member);
            f.addProperty("friendId", String.valueOf(member));
            JsonObject profile = store.get("User", member);
            if (profile != null) {
                for (String k : new String[]{"name", "head", "sex", "proType", "houseNumber"}) {
                    if (profile.has(k)) f.add(k, profile.get(k));
                }
            }
            JsonObject mine = owner == null ? null : find(owner, String.valueOf(member));
            if (mine != null && mine.has("remarkName")) f.add("remarkName", mine.get("remarkName"));
            list.add(f);
        }
        return AppServer.Reply.ok(list);
    }

    /** 关注数 / 粉丝数 from the kept follows ({userId, followUserId}). */
    private AppServer.Reply followCounts(String userId) {
        JsonObject d = new JsonObject();
        d.addProperty("followCounts", store.select("Follow", Map.of("userId", String.valueOf(userId))).size());
        d.addProperty("fansCounts", store.select("Follow", Map.of("followUserId", String.valueOf(userId))).size());
        return AppServer.Reply.ok(d);
    }

    /** searchType 0: whom the user follows; 1: the user's fans; each with the other one's profile. */
    private AppServer.Reply followList(Endpoints.Match m) {
        boolean fans = "1".equals(m.params.get("searchType"));
        String userId = m.params.get("userId");
        List<JsonObject> all = store.select("Follow", Map.of(fans ? "followUserId" : "userId", String.valueOf(userId)));
        int page = Math.max(1, parse(m.params.get("page"), 1));
        int count = parse(m.params.get("count"), 0);
        if (count > 0) {
            int from = (page - 1) * count;
            all = from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + count));
        }
        JsonArray list = new JsonArray();
        for (JsonObject f : all) {
            JsonObject o = f.deepCopy();
            o.add("time", f.get("addTime")); // the row's second line: when the follow began
            Long other = Store.asLong(f.get(fans ? "userId" : "followUserId"));
            JsonObject profile = other == null ? null : store.get("User", other);
            if (profile != null) {
                for (String k : new String[]{"name", "head", "sex", "proType", "houseNumber", "birthday"}) {
                    if (profile.has(k)) o.add(k, profile.get(k));
                }
            }
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return AppServer.Reply.ok(d);
    }

    private static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private AppServer.Reply add(JsonObject body, Long caller) {
        if (body == null) return new AppServer.Reply(400, "参数错误", null);
        Long me = body.has("userId") ? Store.asLong(body.get("userId")) : caller;
        Long other = Store.asLong(body.get("friendId"));
        if (me == null || other == null) return new AppServer.Reply(400, "参数错误", null);
        link(me, other, body.get("groupId"), body.get("remarkName"), body.get("friendType"));
        link(other, me, body.get("friendGroupId"), body.get("friendRemarkName"), body.get("friendType"));
        return AppServer.Reply.ok(null);
    }

    private void link(long owner, long friend, JsonElement group, JsonElement remark, JsonElement type) {
        JsonObject rec = find(owner, String.valueOf(friend));
        JsonObject o = new JsonObject();
        o.addProperty("userId", owner);
        o.addProperty("friendId", String.valueOf(friend));
        o.add("groupId", group == null || group.isJsonNull() ? new com.google.gson.JsonPrimitive(0) : group);
        o.addProperty("remarkName", remark == null || remark.isJsonNull() ? "" : remark.getAsString());
        o.add("friendType", type == null ? new com.google.gson.JsonPrimitive(0) : type);
        if (rec == null) {
            o.addProperty("time", Store.now());
            store.create(FRIEND, o, null);
        } else {
            store.merge(rec, o);
        }
    }

    private JsonObject find(long owner, String friendId) {
        Map<String, String> f = new LinkedHashMap<>();
        f.put("userId", String.valueOf(owner));
        f.put("friendId", friendId);
        List<JsonObject> l = store.select(FRIEND, f);
        return l.isEmpty() ? null : l.get(0);
    }

    private AppServer.Reply list(Long caller) {
        JsonArray groups = new JsonArray();
        if (caller == null) return AppServer.Reply.ok(groups);
        Map<Long, JsonObject> byId = new LinkedHashMap<>();
        for (Map.Entry<Long, String> b : BUILT_IN.entrySet()) byId.put(b.getKey(), group(b.getKey(), b.getValue()));
        Map<String, String> mine = new LinkedHashMap<>();
        mine.put("userId", String.valueOf(caller));
        List<JsonObject> own = store.select(GROUP, mine);
        for (int i = own.size() - 1; i >= 0; i--) {
            JsonObject g = own.get(i);
            long id = Store.asLong(g.get("id"));
            byId.put(id, group(id, g.has("groupName") ? g.get("groupName").getAsString() : ""));
        }
        List<JsonObject> friends = store.select(FRIEND, mine);
        for (int i = friends.size() - 1; i >= 0; i--) {
            JsonObject f = friends.get(i).deepCopy();
            Long g = Store.asLong(f.get("groupId"));
            JsonObject grp = byId.get(g == null ? 0L : g);
            if (grp == null) grp = byId.get(0L);
            Long fid = Store.asLong(f.get("friendId"));
            JsonObject profile = fid == null ? null : store.get("User", fid);
            if (profile != null) {
                for (String k : new String[]{"name", "head", "sex", "proType", "houseNumber", "birthday", "gxqm"}) {
                    if (profile.has(k)) f.add(k, profile.get(k));
                }
            }
            grp.getAsJsonArray("userList").add(f);
        }
        for (JsonObject g : byId.values()) {
            long id = g.get("groupId").getAsLong();
            // Built-in groups show only when someone is in them; group 0 and -4 always.
            if (id > 0 || id == 0 || id == -4 || g.getAsJsonArray("userList").size() > 0) groups.add(g);
        }
        return AppServer.Reply.ok(groups);
    }

    private static JsonObject group(long id, String name) {
        JsonObject g = new JsonObject();
        g.addProperty("groupId", id);
        g.addProperty("groupName", name);
        g.add("userList", new JsonArray());
        return g;
    }

    private AppServer.Reply change(JsonObject body, Long caller, String field) {
        if (body == null || !body.has("friendId")) return new AppServer.Reply(400, "参数错误", null);
        Long me = body.has("userId") ? Store.asLong(body.get("userId")) : caller;
        JsonObject rec = me == null ? null : find(me, body.get("friendId").getAsString());
        if (rec == null) return new AppServer.Reply(AppServer.NOT_FOUND, "好友不存在", null);
        JsonObject c = new JsonObject();
        if (body.has(field)) c.add(field, body.get(field));
        store.merge(rec, c);
        return AppServer.Reply.ok(null);
    }

    private AppServer.Reply remove(String friendId, Long caller) {
        if (caller == null || friendId == null) return new AppServer.Reply(AppServer.NOT_FOUND, "好友不存在", null);
        JsonObject a = find(caller, friendId);
        Long other = Store.asLong(new com.google.gson.JsonPrimitive(friendId));
        JsonObject b = other == null ? null : find(other, String.valueOf(caller));
        for (JsonObject o : new JsonObject[]{a, b}) {
            if (o != null) store.deleteIds(FRIEND, String.valueOf(Store.asLong(o.get("id"))));
        }
        return AppServer.Reply.ok(null);
    }

    private AppServer.Reply removeGroup(Long groupId, Long caller) {
        if (groupId == null) return new AppServer.Reply(400, "参数错误", null);
        store.deleteIds(GROUP, String.valueOf(groupId));
        Map<String, String> f = new LinkedHashMap<>();
        f.put("groupId", String.valueOf(groupId));
        if (caller != null) f.put("userId", String.valueOf(caller));
        for (JsonObject o : store.select(FRIEND, f)) {
            JsonObject c = new JsonObject();
            c.addProperty("groupId", 0);
            store.merge(o, c);
        }
        return AppServer.Reply.ok(null);
    }
}
