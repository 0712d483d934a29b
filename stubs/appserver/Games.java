/*
 * Stand-in for the app server's rules of the small games (redpacketrain, birdsagg, qianggift). The red-packet rain
 * (otherServer-api/findTaskList/ with no user in the path, RedRainFragment): state 1 once the caller has done every
 * every-day task of the daily task list (Home.TASKS, done ones kept as "TaskDone"), else 0: the rain waits for them.
 * The daily featured gift (抢礼物, activity-api/findGifts, grabMedium, findMyList, findWinList): nothing in the app
 * sets the featured gifts, so the server keeps its own list (GIFTS) and features one a day, with its units for the
 * day and the platform's background music. Each user has 3 grabs a day (findGifts' num is what is left; a 4th grab
 * is refused). A grab is a draw: one in GRAB_ODDS wins a unit while units are left and the user has not won today.
 * Every grab is kept ("GiftGrab"): the user's records, and the wins with the winners' profiles.
 * The parrot (birdsagg): a feed ("BirdFeed": feederId feeds userId's parrot) lays an egg its feeder smashes once
 * (hitEgg/{owner}/{eggType}/{issue}, else 295 "蛋已被领取"); while it waits, findBirdEgg's eggState 2 bars another feed. Nothing in the app sets the eggs' prizes, so the server keeps
 * them (EGG_PRIZES), the same each week-long issue (issue 1 began on Monday 2024-01-01): findNewPrize lists them and
 * a smash draws one by its weight, as the egg screen names them (grade): 2 a 家点 red packet put in the purse (and its
 * bills), 1 an encounter, 0 none. Every smash is kept ("BirdPrize"): the smasher's own list (findOwnList); an issue's
 * winners list (findWinningList) names its first and second prizes (ISSUE_PRIZES) and the smashes that won them.
 * The records (findBirdList/{userId}/{state}) list the feeds of the user's parrot (state 0) or the feeds the user
 * gave (1), each with the other person and how often he fed that parrot.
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

    private static final String EGG = "BirdPrize";
    private static final java.time.LocalDate FIRST_ISSUE = java.time.LocalDate.of(2024, 1, 1);
    /** What an egg gives (the kinds the egg screen shows, less money): grade, name, worth (家点), weight of the draw. */
    private static final Object[][] EGG_PRIZES = {
            {2, "家点红包", 10, 50},
            {1, "艳遇蛋", 0, 15},
            {0, "", 0, 35},
    };
    /** An issue's first and second prizes, as its winners list names them: grade, name, worth (元). */
    private static final Object[][] ISSUE_PRIZES = {{5, "御轩春", 688}, {6, "手机", 1299}};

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
        if (m.ep.template[0].equals("otherServer-api")) {
            AppServer.Reply r = parrot(m, caller);
            if (r != null) return r;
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

    /** The parrot's rules (otherServer-api: activity-api has a findWinningList and findOwnList of its own). */
    private AppServer.Reply parrot(Endpoints.Match m, Long caller) {
        switch (m.ep.name) {
            case "findNewPrize": {
                com.google.gson.JsonArray list = new com.google.gson.JsonArray();
                for (Object[] p : EGG_PRIZES) {
                    if ((Integer) p[0] != 0) list.add(eggPrize(p, issue(), Integer.parseInt(m.params.get("eggType"))));
                }
                return AppServer.Reply.ok(list);
            }
            case "hitEgg":
                return hitEgg(m.params, caller);
            case "findBirdEgg": {
                // 2 (有蛋未收取) while the caller's egg of this parrot waits to be smashed, which bars another feed; else 0.
                JsonObject state = new JsonObject();
                int s = 0;
                for (JsonObject f : store.select(FEED, Map.of("feederId", String.valueOf(caller), "userId", m.params.get("userId")))) {
                    if (!f.has("hit")) s = 2;
                }
                state.addProperty("eggState", s);
                return AppServer.Reply.ok(state);
            }
            case "findOwnList": {
                Map<String, String> f = new java.util.HashMap<>(Map.of("userId", m.params.get("userId")));
                if (!"0".equals(m.params.get("eggType"))) f.put("eggType", m.params.get("eggType"));
                JsonObject d = new JsonObject();
                d.add("list", Store.array(page(store.select(EGG, f), m.params)));
                return AppServer.Reply.ok(d);
            }
            case "findWinningList": {
                int issue = Integer.parseInt(m.params.get("issue")), type = Integer.parseInt(m.params.get("eggType"));
                com.google.gson.JsonArray winners = new com.google.gson.JsonArray();
                for (JsonObject w : store.select(EGG, Map.of("issue", String.valueOf(issue), "eggType", String.valueOf(type), "grade", "5,6"))) {
                    JsonObject row = w.deepCopy();
                    JsonObject u = store.get("User", w.get("userId").getAsLong());
                    for (String k : new String[]{"head", "name", "houseNumber"}) if (u != null && u.has(k)) row.add(k, u.get(k));
                    row.addProperty("proTypeId", u != null && u.has("proType") ? u.get("proType").getAsInt() : 0);
                    winners.add(row);
                }
                com.google.gson.JsonArray prizes = new com.google.gson.JsonArray();
                for (Object[] p : ISSUE_PRIZES) prizes.add(eggPrize(p, issue, type));
                JsonObject d = new JsonObject();
                d.add("data", winners);
                d.add("prizeData", prizes);
                return AppServer.Reply.ok(d);
            }
            case "findBirdList": {
                boolean mine = "0".equals(m.params.get("state"));   // who fed my parrot, else whose parrots I fed
                String who = m.params.get("userId");
                com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
                for (JsonObject f : page(store.select(FEED, Map.of(mine ? "userId" : "feederId", who)), m.params)) {
                    JsonObject u = store.get("User", f.get(mine ? "feederId" : "userId").getAsLong());
                    JsonObject row = new JsonObject();
                    row.add("id", f.get("id"));
                    for (String[] k : new String[][]{{"userHead", "head"}, {"userName", "name"}, {"birthday", "birthday"}, {"sex", "sex"}}) {
                        if (u != null && u.has(k[1])) row.add(k[0], u.get(k[1]));
                    }
                    row.add("time", f.get("addTime"));
                    row.addProperty("feedBirdTotalCount", String.valueOf(store.select(FEED, Map.of("feederId", f.get("feederId").getAsString(),
                            "userId", f.get("userId").getAsString())).size()));
                    rows.add(row);
                }
                return AppServer.Reply.ok(rows);
            }
            default:
                return null;
        }
    }

    /** The week-long issue running today. */
    private static int issue() {
        return (int) (java.time.temporal.ChronoUnit.DAYS.between(FIRST_ISSUE, java.time.LocalDate.now()) / 7) + 1;
    }

    /** A prize of the egg type in an issue, as the prize screens read it (NewPrizeResponse, BirdPrizeInfo's prizeData). */
    private static JsonObject eggPrize(Object[] p, int issue, int eggType) {
        java.time.LocalDate start = FIRST_ISSUE.plusDays((issue - 1) * 7L);
        JsonObject o = new JsonObject();
        o.addProperty("issue", issue);
        o.addProperty("eggType", eggType);
        o.addProperty("grade", (Integer) p[0]);
        o.addProperty("name", (String) p[1]);
        o.addProperty("title", (String) p[1]);
        o.addProperty("price", String.valueOf(p[2]));
        o.addProperty("describe", (Integer) p[0] == 2 ? p[2] + "个家点，存入钱包" : (String) p[1]);
        o.addProperty("imgUrl", "image/bird/prize" + p[0] + ".png");
        o.addProperty("prizeImg", "image/bird/prize" + p[0] + ".png");
        o.addProperty("startTime", start.toString().replace("-", ""));
        o.addProperty("endTime", start.plusDays(6).toString().replace("-", ""));
        return o;
    }

    /** The caller smashes the egg his latest feed of the owner's parrot laid: a draw of the issue's prizes. */
    private AppServer.Reply hitEgg(Map<String, String> p, Long caller) {
        if (caller == null) return new AppServer.Reply(401, "请先登录", null);
        JsonObject egg = null;
        for (JsonObject f : store.select(FEED, Map.of("feederId", String.valueOf(caller), "userId", p.get("userId")))) {
            if (egg == null && !f.has("hit")) egg = f;
        }
        if (egg == null) return new AppServer.Reply(295, "蛋已被领取", null);
        int issue = issue(), type = Integer.parseInt(p.get("hitEggType"));
        int ticket = ThreadLocalRandom.current().nextInt(100);
        Object[] won = EGG_PRIZES[EGG_PRIZES.length - 1];
        for (Object[] prize : EGG_PRIZES) {
            if ((ticket -= (Integer) prize[3]) < 0) {
                won = prize;
                break;
            }
        }
        int grade = (Integer) won[0];
        int cost = grade == 2 ? (Integer) won[2] : 0;
        egg.addProperty("hit", grade);
        JsonObject kept = new JsonObject();
        kept.addProperty("userId", caller);
        kept.addProperty("eggType", type);
        kept.addProperty("issue", issue);
        kept.addProperty("grade", grade);
        kept.addProperty("cost", cost);
        kept.addProperty("time", Store.now());
        store.create(EGG, kept, caller);
        if (grade == 2) {
            JsonObject purse = Wallet.purse(store, caller);
            purse.addProperty("homePoint", purse.get("homePoint").getAsLong() + cost);
            Wallet.log(store, caller, 2, 4, cost);   // 红包收入
        }
        JsonObject d = new JsonObject();
        d.addProperty("awardsId", grade);
        d.addProperty("cost", cost);
        return AppServer.Reply.ok(d);
    }

    private static List<JsonObject> page(List<JsonObject> rows, Map<String, String> p) {
        int count = Integer.parseInt(p.get("count")), from = (Math.max(1, Integer.parseInt(p.get("page"))) - 1) * count;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + count, rows.size()));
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
