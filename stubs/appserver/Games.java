/*
 * Stand-in for the app server's rules of the small games (redpacketrain, birdsagg, qianggift). The red-packet rain
 * (otherServer-api/findTaskList/ with no user in the path, RedRainFragment): state 1 once the caller has done every
 * every-day task of the daily task list (Home.TASKS, done ones kept as "TaskDone"), else 0: the rain waits for them.
 */
package appserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Games {

    private static final int NORMAL_FEEDS = 10;
    private static final int MEMBER_FEEDS = 50;
    private static final String FEED = "BirdFeed";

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
            default:
                return null;
        }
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
