/*
 * Stand-in for the app server's rules of the small games (redpacketrain, birdsagg, qianggift). The red-packet rain
 * (otherServer-api/findTaskList/ with no user in the path, RedRainFragment): state 1 once the caller has done every
 * every-day task of the daily task list (Home.TASKS, done ones kept as "TaskDone"), else 0: the rain waits for them.
 * The daily featured gift (抢礼物, activity-api/findGifts, grabMedium, findMyList, findWinList): nothing in the app
 * sets the featured gifts, so the server keeps its own list (GIFTS) and features one a day, with its units for the
 * day and the platform's background music. Each user has 3 grabs a day (findGifts' num is what is left; a 4th grab
 * is refused). A grab is a draw: one in GRAB_ODDS wins a unit while units are left and the user has not won today.
 * Every grab is kept ("GiftGrab"): the user's records, and the wins with the winners' profiles.
 */
package appserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

final class Games {

    private static final int NORMAL_FEEDS = 10;
    private static final int MEMBER_FEEDS = 50;
    private static final String FEED = "BirdFeed";
    private static final String GRAB = "GiftGrab";
    private static final int GRABS_A_DAY = 3;
    private static final int GRAB_ODDS = 3;
    /** The featured gifts, one a day in turn: name, picture, units for the day. */
    private static final Object[][] GIFTS = {
            {"扫地机器人", "image/gift/robot.png", 3},
            {"空气炸锅", "image/gift/airfryer.png", 5},
            {"电饭煲", "image/gift/ricecooker.png", 5},
    };

    private final Store store;

    Games(Store store) {
        this.store = store;
    }

    AppServer.Reply handle(Endpoints.Match m, Long caller) {
        if (m.ep.name.equals("findTaskList") && !m.params.containsKey("userId")) {
            String today = Store.now().substring(0, 10);
            boolean all = caller != null;
            for (Object[] t : Home.TASKS) {
                if (all && (Integer) t[0] == 1) {
                    all = store.select("TaskDone", Map.of("userId", String.valueOf(caller), "taskType", "1",
                            "taskId", String.valueOf(t[1]))).stream()
                            .anyMatch(d -> d.get("addTime").getAsString().startsWith(today));
                }
            }
            JsonObject state = new JsonObject();
            state.addProperty("state", all ? 1 : 0);
            return AppServer.Reply.ok(state);
        }
        switch (m.ep.name) {
            case "getRemainder": {
                JsonObject left = new JsonObject();
                int n = feedsLeft(caller);
                left.addProperty("num", n == Integer.MAX_VALUE ? "不限" : String.valueOf(n));
                left.addProperty("is", fedToday(caller, m.params.get("userId")) ? 1 : 0);
                return AppServer.Reply.ok(left);
            }
            case "addBirdLog": {
                if (caller == null) return new AppServer.Reply(401, "请先登录", null);
                if (fedToday(caller, m.params.get("userId"))) return new AppServer.Reply(292, "这只鹦鹉今天已喂过", null);
                if (feedsLeft(caller) <= 0) return new AppServer.Reply(291, "今日喂鸟总次数用完", null);
                JsonObject feed = new JsonObject();
                feed.addProperty("feederId", caller);
                feed.addProperty("userId", Long.parseLong(m.params.get("userId")));
                store.create(FEED, feed, caller);
                return AppServer.Reply.ok(null);
            }
            case "findGifts": {
                int today = java.time.LocalDate.now().getDayOfYear();
                Object[] gift = GIFTS[today % GIFTS.length];
                JsonObject g = new JsonObject();
                g.addProperty("id", today % GIFTS.length + 1);
                g.addProperty("name", (String) gift[0]);
                g.addProperty("imgUrl", (String) gift[1]);
                g.addProperty("music", "music/game_bg.mp3"); // the platform's background music, which the game screens play too
                g.addProperty("number", unitsLeft());
                g.addProperty("num", caller == null ? 0 : GRABS_A_DAY - grabsToday(caller).size());
                return AppServer.Reply.ok(g);
            }
            case "grabMedium": {
                if (caller == null) return new AppServer.Reply(401, "请先登录", null);
                List<JsonObject> mine = grabsToday(caller);
                if (mine.size() >= GRABS_A_DAY) return new AppServer.Reply(293, "今天的3次机会已用完，明天再来", null);
                boolean won = unitsLeft() > 0 && mine.stream().noneMatch(t -> t.get("winningState").getAsInt() == 1)
                        && ThreadLocalRandom.current().nextInt(GRAB_ODDS) == 0;
                JsonObject grab = new JsonObject();
                grab.addProperty("userId", caller);
                grab.addProperty("winningState", won ? 1 : 0);
                grab.addProperty("time", Store.now());
                store.create(GRAB, grab, caller);
                JsonObject back = new JsonObject();
                back.addProperty("winningState", won ? 1 : 0);
                return AppServer.Reply.ok(back);
            }
            case "findMyList":
            case "findWinList": {
                boolean mine = m.ep.name.equals("findMyList");
                List<JsonObject> all = mine ? store.select(GRAB, Map.of("userId", String.valueOf(caller)))
                        : store.select(GRAB, Map.of("winningState", "1"));
                int page = Math.max(1, Integer.parseInt(m.params.get("page")));
                int count = Integer.parseInt(m.params.get("count"));
                com.google.gson.JsonArray list = new com.google.gson.JsonArray();
                for (JsonObject t : all.subList(Math.min(all.size(), (page - 1) * count), Math.min(all.size(), page * count))) {
                    JsonObject row = t.deepCopy();
                    JsonObject u = store.get("User", t.get("userId").getAsLong());
                    for (String f : new String[]{"head", "name", "houseNumber"}) {
                        if (u != null && u.has(f)) row.add(f, u.get(f));
                    }
                    row.addProperty("proTypeId", u != null && u.has("proType") ? u.get("proType").getAsInt() : 0);
                    list.add(row);
                }
                if (!mine) return AppServer.Reply.ok(list);
                JsonObject d = new JsonObject();
                d.add("list", list);
                return AppServer.Reply.ok(d);
            }
            default:
                return null;
        }
    }

    private List<JsonObject> grabsToday(Long caller) {
        String today = Store.now().substring(0, 10);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : store.select(GRAB, Map.of("userId", String.valueOf(caller)))) {
            if (t.get("time").getAsString().startsWith(today)) out.add(t);
        }
        return out;
    }

    /** The featured gift's units not yet won today. */
    private int unitsLeft() {
        String today = Store.now().substring(0, 10);
        int units = (Integer) GIFTS[java.time.LocalDate.now().getDayOfYear() % GIFTS.length][2];
        for (JsonObject t : store.select(GRAB, Map.of("winningState", "1"))) {
            if (t.get("time").getAsString().startsWith(today)) units--;
        }
        return Math.max(0, units);
    }

    private List<JsonObject> feedsToday(Long caller) {
        String today = Store.now().substring(0, 10);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : store.select(FEED, Map.of("feederId", String.valueOf(caller)))) {
            if (f.get("addTime").getAsString().startsWith(today)) out.add(f);
        }
        return out;
    }

    private boolean fedToday(Long caller, String owner) {
        return caller != null && feedsToday(caller).stream().anyMatch(f -> f.get("userId").getAsString().equals(owner));
    }

    private int feedsLeft(Long caller) {
        if (caller == null) return 0;
        JsonObject profile = store.get("User", caller);
        int level = profile != null && profile.has("membershipLevel") ? profile.get("membershipLevel").getAsInt() : 0;
        if (level > 1) return Integer.MAX_VALUE;
        return Math.max(0, (level == 1 ? MEMBER_FEEDS : NORMAL_FEEDS) - feedsToday(caller).size());
    }
}
