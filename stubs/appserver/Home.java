/*
 * Stand-in for the app's API server (appserver): the home tab's rules (jobs 22–37), where the real server
 * answers from more than what was posted. Confiding (倾诉): a listener's on/off state (otherServer-api/
 * changeSomeone {userId, state}) is what login-api/talkToSomeoneRecommend and fuzzySearchUser filter users by
 * (User.talkToSomeoneStatus). The welcome video lives on the user's profile (User.welcomeVideoPath /
 * welcomeVideoCoverPath, read by findUserHeadNote): login-api/delWelcomeVideo/{userId} clears it.
 * Fortune sticks (抽签): otherServer-api/getDrawings draws one of the 100 sticks at random and keeps the draw
 * ("Drawings": userId, sign, number, addTime); a non-member has 3 draws a day (findDrawingsNum answers how many
 * are left, a 4th draw is refused). The sticks' verses are the real server's data and are not here.
 * Daily tasks (每日任务): findTaskList answers the task catalogue (taskType 1 = every day, 0 = once) with each
 * task's taskStatus for the user (0 to do, 1 done, 2 reward taken), addLocalTask {userId, taskType, sortTask}
 * marks one done, updateTaskState/{userId}/{taskType}/{sortTask} takes its reward once: 20 家点, members +10 %
 * (level 1) or +50 % (higher), added to the purse ("Purse".homePoint, read by findPurseInfo).
 * 七天赢大奖: issues run a week each (issue 1 began on Monday 2024-01-01); findNewList answers the running
 * issue's prizes (those kept as "Prize" for the issue, else the issue's standing pair: a first prize and a
 * souvenir), is = 1 while the caller may still join and binding = 1 when the caller's phone is bound;
 * participateIn/{issue} costs 80 家点 from the purse: refused without a bound phone, twice, or when short.
 * 家店: homeShop-shopCenter-api/findHomeState/{userId} answers the user's shop (infoId, shopState) or shopState
 * -1 when the user has opened none yet (RoomStoreFragment then offers 开店).
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

final class Home {

    private final Store store;

    Home(Store store) {
        this.store = store;
    }

    /** taskType, taskId, taskContent: the tasks DoEveryDayTaskHelper knows. */
    static final Object[][] TASKS = {
            {1, 0, "每日签到"}, {1, 1, "给邻居留言"}, {1, 2, "传播一条动态"}, {1, 3, "学习一条公告"},
            {1, 6, "邀请家人"}, {1, 7, "去邻居家串门"}, {1, 8, "邀请好友"}, {1, 10, "拼箱30元以上"}, {1, 13, "应聘一个职位"},
            {0, 0, "绑定门牌"}, {0, 1, "涂鸦墙"}, {0, 2, "第一次串门"}, {0, 9, "看一次家庭电视"}, {0, 12, "认识陌生人"},
            {0, 13, "找朋友"}, {0, 14, "看聊天室成员"}, {0, 16, "添加家人"}};
    private static final int TASK_REWARD = 20;

    private static final int DRAWS_A_DAY = 3;
    private static final int DRAWS_USED = 402;

    private static final String TASK_DONE = "TaskDone";
    private static final String ENTRY = "PrizeEntry";
    private static final int JOIN_COST = 80;
    private static final int PAY_SHORT = 302;
    private static final LocalDate FIRST_ISSUE = LocalDate.of(2024, 1, 1);

    /** The user's purse, an empty one the first time. */
    private JsonObject purse(long user) {
        List<JsonObject> purses = store.select("Purse", Map.of("userId", String.valueOf(user)));
        if (!purses.isEmpty()) return purses.get(0);
        JsonObject purse = new JsonObject();
        purse.addProperty("userId", user);
        purse.addProperty("spareMoney", 0.0);
        purse.addProperty("homeCoin", "0");
        purse.addProperty("homePoint", 0);
        return store.create("Purse", purse, user);
    }

    private boolean joined(long user, int issue) {
        return !store.select(ENTRY, Map.of("userId", String.valueOf(user), "issue", String.valueOf(issue))).isEmpty();
    }

    private AppServer.Reply prizes(Long caller) {
        long days = ChronoUnit.DAYS.between(FIRST_ISSUE, LocalDate.now());
        int issue = (int) (days / 7) + 1;
        LocalDate start = FIRST_ISSUE.plusDays((issue - 1) * 7L);
        List<JsonObject> kept = store.select("Prize", Map.of("issue", String.valueOf(issue)));
        JsonArray data = new JsonArray();
        if (kept.isEmpty()) {
            data.add(prize(1, "一等奖", 1));
            data.add(prize(2, "纪念品", 10));
        } else {
            kept.forEach(p -> data.add(p.deepCopy()));
        }
        for (int i = 0; i < data.size(); i++) {
            JsonObject p = data.get(i).getAsJsonObject();
            p.addProperty("issue", issue);
            p.addProperty("startTime", start.toString());
            p.addProperty("endTime", start.plusDays(6).toString());
        }
        JsonObject profile = caller == null ? null : store.get("User", caller);
        JsonObject d = new JsonObject();
        d.addProperty("is", caller != null && joined(caller, issue) ? 0 : 1);
        d.addProperty("binding", profile != null && profile.has("phone") ? 1 : 0);
        d.add("data", data);
        return AppServer.Reply.ok(d);
    }

    private static JsonObject prize(int grade, String name, int quota) {
        JsonObject p = new JsonObject();
        p.addProperty("grade", grade);
        p.addProperty("name", name);
        p.addProperty("totalqQuota", quota);
        return p;
    }

    /** The user's record of a task done: today's for an every-day task, any for a once task. */
    private JsonObject taskDone(Long user, int type, int task) {
        if (user == null) return null;
        String today = Store.now().substring(0, 10);
        for (JsonObject d : store.select(TASK_DONE, Map.of("userId", String.valueOf(user)))) {
            if (d.get("taskType").getAsInt() == type && d.get("taskId").getAsInt() == task
                    && (type == 0 || d.get("addTime").getAsString().startsWith(today))) {
                return d;
            }
        }
        return null;
    }

    private AppServer.Reply tasks(long user, String taskType) {
        JsonArray list = new JsonArray();
        for (Object[] t : TASKS) {
            if (!"-1".equals(taskType) && !String.valueOf(t[0]).equals(taskType)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("taskType", (Integer) t[0]);
            o.addProperty("taskId", (Integer) t[1]);
            o.addProperty("taskContent", (String) t[2]);
            JsonObject done = taskDone(user, (Integer) t[0], (Integer) t[1]);
            o.addProperty("taskStatus", done == null ? 0 : done.get("taskStatus").getAsInt());
            list.add(o);
        }
        return AppServer.Reply.ok(list);
    }

    private int drawsToday(Long caller) {
        if (caller == null) return 0;
        String today = Store.now().substring(0, 10);
        int n = 0;
        for (JsonObject d : store.select("Drawings", Map.of("userId", String.valueOf(caller)))) {
            if (d.has("addTime") && d.get("addTime").getAsString().startsWith(today)) n++;
        }
        return n;
    }

    /** The home rule for this endpoint, or null when the generic store answers it. */
    AppServer.Reply handle(Endpoints.Match m, JsonObject body, Long caller) {
        switch (m.ep.name) {
            case "changeSomeone":
                if (body != null && body.has("state")) {
                    Long user = body.has("userId") ? Store.asLong(body.get("userId")) : caller;
                    JsonObject profile = user == null ? null : store.get("User", user);
                    if (profile != null) profile.add("talkToSomeoneStatus", body.get("state"));
                }
                return null;
            case "delWelcomeVideo": {
                JsonObject profile = store.get("User", Long.parseLong(m.params.get("userId")));
                if (profile == null) return new AppServer.Reply(AppServer.NOT_FOUND, "用户不存在", null);
                profile.remove("welcomeVideoPath");
                profile.remove("welcomeVideoCoverPath");
                return AppServer.Reply.ok(null);
            }
            case "findDrawingsNum": {
                JsonObject d = new JsonObject();
                d.addProperty("num", Math.max(0, DRAWS_A_DAY - drawsToday(caller)));
                return AppServer.Reply.ok(d);
            }
            case "getDrawings": {
                if (caller == null) return new AppServer.Reply(401, "请先登录", null);
                JsonObject profile = store.get("User", caller);
                boolean member = profile != null && profile.has("membershipLevel") && profile.get("membershipLevel").getAsInt() > 0;
                if (!member && drawsToday(caller) >= DRAWS_A_DAY) return new AppServer.Reply(DRAWS_USED, "您今天的次数已用完", null);
                int sign = ThreadLocalRandom.current().nextInt(1, 101);
                JsonObject draw = new JsonObject();
                draw.addProperty("userId", caller);
                draw.addProperty("sign", String.valueOf(sign));
                draw.addProperty("number", "第" + sign + "签");
                draw = store.create("Drawings", draw, caller);
                JsonObject d = new JsonObject();
                d.add("id", draw.get("id"));
                d.add("number", draw.get("number"));
                return AppServer.Reply.ok(d);
            }
            case "findTaskList":
                return tasks(Long.parseLong(m.params.get("userId")), m.params.get("taskType"));
            case "addLocalTask": {
                if (body == null) return new AppServer.Reply(400, "参数错误", null);
                Long user = body.has("userId") ? Store.asLong(body.get("userId")) : caller;
                int type = body.get("taskType").getAsInt();
                int task = body.get("sortTask").getAsInt();
                if (taskDone(user, type, task) == null) {
                    JsonObject done = new JsonObject();
                    done.addProperty("userId", user);
                    done.addProperty("taskType", type);
                    done.addProperty("taskId", task);
                    done.addProperty("taskStatus", 1);
                    store.create(TASK_DONE, done, user);
                }
                return AppServer.Reply.ok(null);
            }
            case "updateTaskState": {
                long user = Long.parseLong(m.params.get("userId"));
                JsonObject done = taskDone(user, Integer.parseInt(m.params.get("taskType")), Integer.parseInt(m.params.get("sortTask")));
                if (done == null) return new AppServer.Reply(403, "任务还未完成", null);
                if (done.get("taskStatus").getAsInt() == 2) return new AppServer.Reply(403, "奖励已领取", null);
                done.addProperty("taskStatus", 2);
                JsonObject profile = store.get("User", user);
                int level = profile != null && profile.has("membershipLevel") ? profile.get("membershipLevel").getAsInt() : 0;
                int reward = TASK_REWARD + (level == 1 ? TASK_REWARD / 10 : level > 1 ? TASK_REWARD / 2 : 0);
                JsonObject purse = purse(user);
                int had = purse.has("homePoint") ? purse.get("homePoint").getAsInt() : 0;
                purse.addProperty("homePoint", had + reward);
                return AppServer.Reply.ok(null);
            }
            case "findNewList":
                return prizes(caller);
            case "participateIn": {
                if (caller == null) return new AppServer.Reply(401, "请先登录", null);
                int issue = Integer.parseInt(m.params.get("issue"));
                JsonObject profile = store.get("User", caller);
                if (profile == null || !profile.has("phone")) return new AppServer.Reply(403, "绑定手机号，才能参与活动", null);
                if (joined(caller, issue)) return new AppServer.Reply(403, "您已参与本期活动", null);
                JsonObject purse = purse(caller);
                int points = purse.has("homePoint") ? purse.get("homePoint").getAsInt() : 0;
                if (points < JOIN_COST) return new AppServer.Reply(PAY_SHORT, "家点不足，无法参与", null);
                purse.addProperty("homePoint", points - JOIN_COST);
                JsonObject entry = new JsonObject();
                entry.addProperty("userId", caller);
                entry.addProperty("issue", issue);
                store.create(ENTRY, entry, caller);
                return AppServer.Reply.ok(null);
            }
            case "findHomeState": {
                List<JsonObject> shops = store.select("HomeShop", Map.of("userId", m.params.get("userId")));
                JsonObject d = new JsonObject();
                if (shops.isEmpty()) {
                    d.addProperty("shopState", -1);
                } else {
                    JsonObject shop = shops.get(0);
                    d.add("infoId", shop.get("id"));
                    d.addProperty("shopState", shop.has("shopState") ? shop.get("shopState").getAsInt() : 0);
                }
                return AppServer.Reply.ok(d);
            }
            default:
                return null;
        }
    }
}
