/*
 * Stand-in for the app's API server (appserver): the chat area's answers that the server builds from more than
 * what was posted. findGreetingList (家人圈 问候) lists the greetings a user got, newest first, each with the
 * visitor's name and head and its time; initialChatroom (聊天广场) names the users of a province who keep an
 * alias ("马甲", updateChatSquare) there, each id followed by a comma as ChatRoomMerbersActivity joins them with
 * the room's members; findChatSquareUserInfo/{ids} answers each user of the comma-separated ids with the
 * profile, shown under the alias (isVest 1) when the user keeps one. The dice game (GameActivity1):
 * findHomePointInfo/{myId}/{otherId} answers both players' home points (家点) from their purses ("Purse".homePoint),
 * and addInteractiveGameLog {myId, userId, homePoint, gameType} plays a round when the inviter starts it: the server
 * throws both hands (gameType 0 dice 1–6, higher wins; 1 rock-paper-scissors 0–2, 0 beating 1, 1 beating 2 and
 * 2 beating 0, as the app's WalletPresenter.getWiner reads them), moves the stake from the loser's purse to the
 * winner's, keeps the round (gameResults 1 won, 2 lost, 3 drawn, for myId) and answers it with myPoint/userPoint;
 * a player short of the stake is refused (102 家点不足) (the background music the game screen plays comes with the
 * featured gift, Games' findGifts). addFriendGroup is refused (205) once the user has as many own friend groups as
 * the membership allows.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

final class Chat {

    private static final String[] PROFILE = {"userId", "name", "head", "sex", "birthday", "proType", "houseNumber",
            "province", "city", "district"};
    private static final String[] ALIAS = {"name", "sex", "birthday", "country", "province", "city", "district",
            "studyRank", "maritalStatus", "gxqm"};

    private final Store store;

    Chat(Store store) {
        this.store = store;
    }

    /** The chat rule for this endpoint, or null when it has none. */
    AppServer.Reply handle(Endpoints.Match m, JsonObject body) {
        switch (m.ep.name) {
            case "addFriendGroup":
                return groupLimit(body);
            case "findGreetingList":
                return greetings(m.ep.resource, m.params.get("userId"), parse(m.params.get("page"), 1), parse(m.params.get("count"), 0));
            case "initialChatroom":
                return squareUsers(m.params.get("proTypeId"));
            case "findChatSquareUserInfo":
                return squareProfiles(m.params.get("userId"));
            case "findHomePointInfo": {
                JsonObject d = new JsonObject();
                d.addProperty("myHomePoint", homePoints(m.params.get("myId")));
                d.addProperty("inviteeHomePoint", homePoints(m.params.get("otherId")));
                return AppServer.Reply.ok(d);
            }
            case "addInteractiveGameLog":
                return playRound(m.ep.resource, body);
            default:
                return null;
        }
    }

    private AppServer.Reply greetings(String resource, String userId, int page, int count) {
        List<JsonObject> all = store.select(resource, Map.of("userId", String.valueOf(userId)));
        JsonArray list = new JsonArray();
        int from = count > 0 ? (Math.max(page, 1) - 1) * count : 0;
        int to = count > 0 ? Math.min(all.size(), from + count) : all.size();
        for (int i = from; i < to; i++) { // the store lists the newest first
            JsonObject g = all.get(i).deepCopy();
            Long visitor = Store.asLong(g.get("visitUserId"));
            JsonObject profile = visitor == null ? null : store.get("User", visitor);
            if (profile != null) {
                if (profile.has("name")) g.add("name", profile.get("name"));
                if (profile.has("head")) g.add("head", profile.get("head"));
            }
            g.addProperty("visitUserId", String.valueOf(visitor));
            g.add("time", g.get("addTime"));
            list.add(g);
        }
        return AppServer.Reply.ok(list);
    }

    private AppServer.Reply squareUsers(String proTypeId) {
        StringBuilder users = new StringBuilder();
        for (JsonObject alias : store.select("ChatSquare", Map.of())) {
            Long id = Store.asLong(alias.get("userId"));
            JsonObject profile = id == null ? null : store.get("User", id);
            if (profile != null && String.valueOf(proTypeId).equals(String.valueOf(Store.asLong(profile.get("proType"))))) {
                users.append(id).append(',');
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("users", users.toString());
        return AppServer.Reply.ok(d);
    }

    private AppServer.Reply squareProfiles(String ids) {
        JsonArray list = new JsonArray();
        for (String s : String.valueOf(ids).split(",")) {
            Long id;
            try {
                id = Long.parseLong(s.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            JsonObject profile = store.get("User", id);
            if (profile == null) continue;
            JsonObject o = new JsonObject();
            for (String k : PROFILE) {
                if (profile.has(k)) o.add(k, profile.get(k));
            }
            o.addProperty("userId", id);
            List<JsonObject> alias = store.select("ChatSquare", Map.of("userId", String.valueOf(id)));
            o.addProperty("isVest", alias.isEmpty() ? 0 : 1);
            if (!alias.isEmpty()) {
                for (String k : ALIAS) {
                    if (alias.get(0).has(k)) o.add(k, alias.get(0).get(k));
                }
            }
            list.add(o);
        }
        return AppServer.Reply.ok(list);
    }

    /**
     * Own friend groups are capped by membership (GroupManageActivity: "升级为会员可创建更多分组", code 205): the
     * same limits the app puts on created group chats, 20 for non-members, 30 for members, 50 above.
     */
    private AppServer.Reply groupLimit(JsonObject body) {
        Long user = body == null ? null : Store.asLong(body.get("userId"));
        if (user == null) return null;
        JsonObject profile = store.get("User", user);
        long level = profile == null || !profile.has("membershipLevel") ? 0 : profile.get("membershipLevel").getAsLong();
        int cap = level == 0 ? 20 : level == 1 ? 30 : 50;
        if (store.select("FriendGroup", Map.of("userId", String.valueOf(user))).size() >= cap) {
            return new AppServer.Reply(205, "好友分组个数已达上限", null);
        }
        return null;
    }

    private AppServer.Reply playRound(String resource, JsonObject body) {
        String me = body.get("myId").getAsString();
        String other = body.get("userId").getAsString();
        int stake = body.get("homePoint").getAsInt();
        int type = body.get("gameType").getAsInt();
        if (homePoints(me) < stake || homePoints(other) < stake) return new AppServer.Reply(102, "家点不足", null);
        ThreadLocalRandom random = ThreadLocalRandom.current();
        int mine = type == 0 ? random.nextInt(1, 7) : random.nextInt(3);
        int theirs = type == 0 ? random.nextInt(1, 7) : random.nextInt(3);
        int result = mine == theirs ? 3 : (type == 0 ? mine > theirs : (mine + 1) % 3 == theirs) ? 1 : 2;
        if (result != 3) {
            JsonObject winner = store.select("Purse", Map.of("userId", result == 1 ? me : other)).get(0);
            JsonObject loser = store.select("Purse", Map.of("userId", result == 1 ? other : me)).get(0);
            winner.addProperty("homePoint", winner.get("homePoint").getAsLong() + stake);
            loser.addProperty("homePoint", loser.get("homePoint").getAsLong() - stake);
            Wallet.log(store, winner.get("userId").getAsLong(), 2, 10, stake);   // bill entries: 收入, 消费
            Wallet.log(store, loser.get("userId").getAsLong(), 2, 6, -stake);
        }
        JsonObject round = new JsonObject();
        round.addProperty("myId", me);
        round.addProperty("userId", other);
        round.addProperty("homePoint", stake);
        round.addProperty("gameType", type);
        round.addProperty("gameResults", result);
        round.addProperty("myPoint", mine);
        round.addProperty("userPoint", theirs);
        round = store.create(resource, round, Long.parseLong(me));
        round.addProperty("time", round.get("addTime").getAsString());
        return AppServer.Reply.ok(round);
    }

    private long homePoints(String userId) {
        List<JsonObject> purses = store.select("Purse", Map.of("userId", String.valueOf(userId)));
        if (purses.isEmpty() || !purses.get(0).has("homePoint")) return 0;
        return purses.get(0).get("homePoint").getAsLong();
    }

    private static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return dflt;
        }
    }
}
