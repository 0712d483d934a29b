/*
 * Stand-in for the app's API server (appserver): the home tab's rules, where the real server
 * answers from more than what was posted. Confiding (倾诉): a listener's on/off state (otherServer-api/
 * changeSomeone {userId, state}) is what login-api/talkToSomeoneRecommend and fuzzySearchUser filter users by
 * (User.talkToSomeoneStatus). The welcome video lives on the user's profile (User.welcomeVideoPath /
 * welcomeVideoCoverPath, read by findUserHeadNote): login-api/delWelcomeVideo/{userId} clears it.
 * Fortune sticks (抽签): otherServer-api/getDrawings draws one stick of the small table STICKS at random and keeps
 * the draw ("Drawings": userId, drawingId, signature, time), which findDrawingsList lists; findDrawings/{id} answers
 * the stick with its texts; a non-member has 3 draws a day (findDrawingsNum answers how many are left, a 4th draw
 * is refused). Dreams (解梦): the table DREAMS, searched by findDreamsSortList (a keyword in the title, a big and a
 * small category, "null" for any), with findDreamsTwoSort/{biglx} naming a big category's small ones; findDreams/{id}
 * answers one and keeps it in the reader's history ("Dreams": userId, dreamId, title, time; findDreamsList).
 * Visits (串门): entering a home (login-api/updateVisit {userId}) leaves a footprint ("Footprint": myId the visitor,
 * userId the home's owner, time), leaving it (updateAwayTime {myId, userId}) stamps its awayTime;
 * findFootprintList/{userId}/…/{findType} answers the visitors of the home (findType 0) or the homes the user visited
 * (1), newest first, once each, with the other one's name, head, sex and age; a home's info (findHomePageInfo)
 * counts its fans (followCounts) and visits (totalVisitCount, todayVisitCount). login-api/walk (随便走走) answers
 * another user, chosen at random; login-api/randomPeople (艳遇蛋) the other users in random order.
 * Confiding: findSomeone/{userId} answers "not found" for a user who never set it up.
 * A confiding order (otherServer-api/talkToSomeone {myId, userId the listener, money}, kept under its own name) is
 * numbered by its id (no) and 未倾诉 (status 0) until a call on it is answered (changeSomeoneState {no, status}); it waits
 * for payment (paymentStatus 0) unless the listener is one of the platform's free ones (PourOutPayActivity's id range).
 * 倾诉记录 (findSomeoneHistoryList/{type}) lists the caller's paid or free orders, newest first (type 0 those he made,
 * 1 those made to him, else both), each with the other side's name, head, house number, sex and birthday.
 * The footprint diary (足迹, FootActivity): login-api/findFootmarkList/{userId}/{footmarkType}/{startTime}/{endTime}
 * answers the user's footmarks as what he kept: his life-circle posts (2, a video post 5) and his notes (6, addNotepad
 * addType 1) and schedules (7, addType 0), each {footmarkType, infoId, userId, title, imgUrl, videoUrl, users, addTime,
 * day}, newest first; footmarkType 0 is every kind, -1 every kind but the notes (listed apart under 今日记事), another
 * that kind alone; startTime and endTime are days (yyyy-M-d, "null" for no bound). A note or schedule read back
 * (findByDayInfo, findByIdInfo) carries its time, when it was written; findRecord/{findType}/{findTime} answers the
 * days of that year on which the caller kept a note (1) or a schedule (0), which the calendar marks 记.
 * 面对面 (the note editor's 添加成员, FootMemberActivity): login-api/findFootRoom/{roomName}/{lat}/{lon}, which the screen asks
 * every 5 s, keeps the caller in the room of those four digits at his place, now ("FootRoom"), and answers the room's
 * members within NEAR metres of him who were there in the last ROOM_MINUTES, himself too, first come first, each
 * {userId, name, head}.
 * Album pictures (uploadPic, imgUrl comma-joined) are kept one record each with their time and day (date yyyyMMdd,
 * which findPicList's {date} filters by); findAlbumList gives each album its number of pictures (photoSize) and its
 * creation day (createTime); picNumber (家园相册) sums the caller's albums' pictures by the kind of album.
 * 涂鸦: addGraffitiHead {userId the doodler, myId the owner} keeps the doodle and marks the owner doodled on
 * (User.graffitiStatus 1, which her home's info carries); findGraffitiChartLogList/{userId} lists the doodles on her
 * picture with the doodler's name and head; deleteGraffitiHead/{userId} clears them and the mark.
 * Daily tasks (每日任务): findTaskList answers the task catalogue (taskType 1 = every day, 0 = once) with each
 * task's taskStatus for the user (0 to do, 1 done, 2 reward taken), addLocalTask {userId, taskType, sortTask}
 * marks one done, as does an action the server keeps for the tasks the app does not report (KEPT_ACTIONS: a comment,
 * a post, a friend request (the inviter's, once accepted), a job application, a visit to another's home, another's
 * notice read (its browse record, ips-api/addLook, kept once per notice and reader); the paid order of 拼箱 never
 * happens here), updateTaskState/{userId}/{taskType}/{sortTask} takes its reward once: 20 家点, members +10 %
 * (level 1) or +50 % (higher), added to the purse ("Purse".homePoint, read by findPurseInfo).
 * 七天赢大奖: issues run a week each (issue 1 began on Monday 2024-01-01); findNewList answers the running
 * issue's prizes (those kept as "Prize" for the issue, else the first prize and souvenir the server's own lists
 * feature for the issue, FIRST_PRIZES and SOUVENIRS), is = 1 while the caller may still join and binding = 1 when the caller's phone is bound;
 * findMemorialList (纪念奖品) answers the running issue's souvenirs (grade 2) as findNewList names them.
 * participateIn/{issue} costs 80 家点 from the purse: refused without a bound phone, twice, or when short.
 An issue is drawn once it has ended: its entrants, in an order fixed by the issue, take its first prizes and then its
 * souvenirs, as many as each gives; findWinningList/{issue}/{grade} names the winners of that grade with the prize,
 * findOwnList/{openTim} the caller's entries in issues drawn by that day, each with its id, won (1), claimed (2) or not
 * (0), cost naming the prize won (中奖结果). takeThePrize/{infoId}/... (领奖; infoId names the entry) marks that entry of
 * his, won and unclaimed, claimed, keeping the delivery address sent; another's or none, 数据不存在; one not won or
 * claimed already, 403.
 * 家店: homeShop-shopCenter-api/findHomeState/{userId} answers the user's shop (infoId, shopState) or shopState
 * -1 when the user has opened none yet (RoomStoreFragment then offers 开店).
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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

    /** 签：签号、典故名、吉凶、签诗、解曰、全篇、典故、事业、婚姻、健康（DrawResultActivity 显示的各项）。 */
    static final String[][] STICKS = {
            {"1", "春耕", "上签", "春雨润田禾，耕者笑颜多。今朝勤播种，秋日满仓箩。", "勤则有获，宜早动手。", "诸事顺遂，贵在勤恳。",
                    "农人春日耕种，秋来仓满。", "稳步上升", "和睦美满", "身体康健"},
            {"2", "渡河", "中签", "河宽水自急，舟小莫争先。待到风平后，从容到对边。", "时机未到，宜静候。", "先难后易，不可冒进。",
                    "行人临河候风，风定乃渡。", "宜守不宜攻", "慢慢相知", "注意休息"},
            {"3", "登高", "上上签", "一步一重天，登临意气扬。回看来时路，云在脚下藏。", "步步高升，所求皆遂。", "大吉，凡事可为。",
                    "游子重阳登高，望远怀亲。", "升迁有望", "良缘天成", "精神饱满"},
            {"4", "迷途", "下签", "山深雾又浓，前路看不通。莫向歧途去，回头问老翁。", "事多阻碍，宜请教长者。", "暂且守成，勿作远图。",
                    "樵夫雾中迷路，问老者得归。", "暂缓变动", "多加沟通", "防寒保暖"},
            {"5", "守月", "中平签", "明月挂松梢，清光照小桥。守得心安处，何须问路遥。", "平稳无波，守之则安。", "平平之象，安分为宜。",
                    "书生夜坐守月，读书到明。", "按部就班", "平淡是真", "起居有常"},
            {"6", "归燕", "上签", "燕子衔泥归，旧巢又添辉。家和万事兴，喜气满门扉。", "家宅安宁，喜事临门。", "吉，利家宅团聚。",
                    "春燕归来，筑巢旧檐。", "得贵人助", "家和人喜", "无忧无恙"}};
    /** 梦：编号、标题、大类、小类、首字母、解说。 */
    static final String[][] DREAMS = {
            {"1", "老师", "人物", "职业", "L", "梦见老师，预示近来会得到长辈或前辈的指点，宜虚心求教。"},
            {"2", "父母", "人物", "亲人", "F", "梦见父母，多是挂念家人，宜常回家看看。"},
            {"3", "猫", "动物", "宠物", "M", "梦见猫，提醒留意身边的小事，做事宜细心。"},
            {"4", "蛇", "动物", "爬行", "S", "梦见蛇，预示将遇变化，沉着应对可转危为安。"},
            {"5", "开花", "植物", "花草", "K", "梦见开花，预示好事将近，努力会有回报。"},
            {"6", "钥匙", "物品", "日用", "Y", "梦见钥匙，预示难题将有解法，机会就在手边。"},
            {"7", "下雨", "自然", "天气", "X", "梦见下雨，预示烦恼将被洗去，心情渐渐舒畅。"},
            {"8", "房子", "建筑", "住宅", "F", "梦见房子，多与家庭和安全感有关，宜多陪伴家人。"}};
    private static final String[] STICK_FIELDS = {"sign", "allusionName", "goodOrBad", "poeticFlavour", "heSaid", "whole",
            "allusion", "cause", "love", "healthy"};
    private static final String[] DREAM_FIELDS = {"id", "title", "biglx", "smalllx", "zm", "message"};
    private static final String FOOTPRINT = "Footprint";
    private static final String FOOT_ROOM = "FootRoom";
    /** 面对面: how near (metres) and how lately (minutes) another must have entered the same digits to be listed. */
    private static final double NEAR = 1000;
    private static final int ROOM_MINUTES = 10;

    private static final int DRAWS_A_DAY = 3;
    private static final int DRAWS_USED = 402;

    private static final String TASK_DONE = "TaskDone";
    private static final String ENTRY = "PrizeEntry";
    private static final int JOIN_COST = 80;
    private static final int PAY_SHORT = 302;
    private static final LocalDate FIRST_ISSUE = LocalDate.of(2024, 1, 1);
    /**
     * 七天赢大奖's prizes: no screen of the app sets them, so the server keeps its own list and each issue features the
     * first prize and the souvenir at its place in the lists (name, unit price in 元, how many are given).
     */
    private static final Object[][] FIRST_PRIZES = {{"智能电视", 2999, 1}, {"扫地机器人", 1599, 1}, {"空气净化器", 1299, 1},
            {"电动自行车", 2399, 1}, {"微波炉", 699, 1}};
    private static final Object[][] SOUVENIRS = {{"保温杯", 59, 10}, {"折叠雨伞", 39, 10}, {"家门口台历", 29, 10}};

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
        JsonArray data = issuePrizes(issue);
        JsonObject profile = caller == null ? null : store.get("User", caller);
        JsonObject d = new JsonObject();
        d.addProperty("is", caller != null && joined(caller, issue) ? 0 : 1);
        d.addProperty("binding", profile != null && profile.has("phone") ? 1 : 0);
        d.add("data", data);
        return AppServer.Reply.ok(d);
    }

    /** An issue's prizes, with the issue and its first and last day. */
    private JsonArray issuePrizes(int issue) {
        LocalDate start = FIRST_ISSUE.plusDays((issue - 1) * 7L);
        List<JsonObject> kept = store.select("Prize", Map.of("issue", String.valueOf(issue)));
        JsonArray data = new JsonArray();
        if (kept.isEmpty()) {
            Object[] first = FIRST_PRIZES[(issue - 1) % FIRST_PRIZES.length];
            Object[] souvenir = SOUVENIRS[(issue - 1) % SOUVENIRS.length];
            data.add(prize(1, (String) first[0], (Integer) first[1], (Integer) first[2]));
            data.add(prize(2, (String) souvenir[0], (Integer) souvenir[1], (Integer) souvenir[2]));
        } else {
            kept.forEach(p -> data.add(p.deepCopy()));
        }
        for (int i = 0; i < data.size(); i++) {
            JsonObject p = data.get(i).getAsJsonObject();
            p.addProperty("issue", issue);
            p.addProperty("startTime", start.toString());
            p.addProperty("endTime", start.plusDays(6).toString());
        }
        return data;
    }

    /**
     * An issue's draw once it has ended: its entrants in an order fixed by the issue, the first ones given its first
     * prizes (grade 1), the next its souvenirs (grade 2), as many as each gives (totalqQuota), the rest nothing (0);
     * none while it runs.
     */
    private Map<Long, Integer> draw(int issue) {
        Map<Long, Integer> won = new java.util.LinkedHashMap<>();
        if (FIRST_ISSUE.plusDays(issue * 7L).isAfter(LocalDate.now())) return won;
        int[] quota = new int[3];
        for (JsonElement e : issuePrizes(issue)) {
            int grade = e.getAsJsonObject().get("grade").getAsInt();
            if (grade == 1 || grade == 2) quota[grade] += e.getAsJsonObject().get("totalqQuota").getAsInt();
        }
        List<JsonObject> entries = new ArrayList<>(store.select(ENTRY, Map.of("issue", String.valueOf(issue))));
        java.util.Collections.shuffle(entries, new java.util.Random(issue));
        for (int i = 0; i < entries.size(); i++) {
            won.put(entries.get(i).get("userId").getAsLong(), i < quota[1] ? 1 : i < quota[1] + quota[2] ? 2 : 0);
        }
        return won;
    }

    private static JsonObject prize(int grade, String name, int price, int quota) {
        JsonObject p = new JsonObject();
        p.addProperty("grade", grade);
        p.addProperty("name", name);
        p.addProperty("price", price);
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

    /** Marks the user's task done (once a day for an every-day task), unless it already is. */
    private void done(Long user, int type, int task) {
        if (user == null || taskDone(user, type, task) != null) return;
        JsonObject done = new JsonObject();
        done.addProperty("userId", user);
        done.addProperty("taskType", type);
        done.addProperty("taskId", task);
        done.addProperty("taskStatus", 1);
        store.create(TASK_DONE, done, user);
    }

    /** The tasks an action does once the server has kept it: endpoint, then {taskType, taskId} pairs. */
    private static final Map<String, int[][]> KEPT_ACTIONS = Map.of(
            "addComment", new int[][]{{1, 1}},           // 给邻居留言: a comment on a post
            "addBlog", new int[][]{{1, 2}},              // 传播一条动态: a post
            "addFriend", new int[][]{{1, 8}},            // 邀请好友: a friend request, credited to the inviter (friendId)
            "addLook", new int[][]{{1, 3}},              // 学习一条公告: another's notice read (its browse record)
            "newApply", new int[][]{{1, 13}},            // 应聘一个职位: an application
            "updateVisit", new int[][]{{1, 7}, {0, 2}}); // 去邻居家串门, 第一次串门: a visit to another's home

    /** After the server kept the caller's action (AppServer): the daily tasks it does become done. */
    void kept(String endpoint, JsonObject body, Long caller) {
        int[][] tasks = KEPT_ACTIONS.get(endpoint);
        if (tasks == null || caller == null) return;
        if (endpoint.equals("updateVisit") && (body == null || caller.equals(Store.asLong(body.get("userId"))))) return; // one's own home
        // the notice read, of whatever kind (ids are unique across the store, so any kind finds it): not one's own
        Long read = endpoint.equals("addLook") && body != null ? Store.asLong(body.get("infoId")) : null;
        JsonObject notice = read == null ? null : store.findById("Other", read);
        if (endpoint.equals("addLook") && (notice == null || caller.equals(Store.asLong(notice.get("userId"))))) return;
        // addFriend is sent by the one who accepts: the request was the other one's (friendId)
        Long user = endpoint.equals("addFriend") && body != null && body.has("friendId") ? Store.asLong(body.get("friendId")) : caller;
        for (int[] t : tasks) done(user, t[0], t[1]);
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

    private static JsonObject row(String[] fields, String[] values) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < fields.length; i++) o.addProperty(fields[i], values[i]);
        o.addProperty("id", Long.parseLong(values[0]));
        return o;
    }

    /** Dreams whose title holds the keyword, of the big and small category ("null": any), a page of them. */
    private static AppServer.Reply dreams(Map<String, String> p) {
        List<JsonObject> hit = new ArrayList<>();
        for (String[] dream : DREAMS) {
            if ((any(p.get("title")) || dream[1].contains(p.get("title")) || p.get("title").contains(dream[1]))
                    && (any(p.get("biglx")) || dream[2].equals(p.get("biglx")))
                    && (any(p.get("smalllx")) || dream[3].equals(p.get("smalllx")))) {
                hit.add(row(DREAM_FIELDS, dream));
            }
        }
        int count = Math.max(1, Integer.parseInt(p.get("count")));
        int from = (Math.max(1, Integer.parseInt(p.get("page"))) - 1) * count;
        JsonObject d = new JsonObject();
        d.add("list", Store.array(from >= hit.size() ? List.of() : hit.subList(from, Math.min(hit.size(), from + count))));
        return AppServer.Reply.ok(d);
    }

    private static boolean any(String v) {
        return v == null || v.isEmpty() || v.equals("null");
    }

    /** findType 0: who visited the user's home; 1: whose homes the user visited. Newest first, each one once. */
    private AppServer.Reply footmarks(Map<String, String> p) {
        Map<String, String> mine = Map.of("userId", p.get("userId"));
        List<JsonObject> marks = new ArrayList<>();
        for (JsonObject post : store.select("Blog", mine)) {
            marks.add(footmark(post, "2".equals(text(post, "sendType")) ? 5 : 2,
                    text(post, "title").isEmpty() ? text(post, "contentTxt") : text(post, "title"), text(post, "imgUrl")));
        }
        for (JsonObject note : store.select("Notepad", mine)) {
            marks.add(footmark(note, "1".equals(text(note, "addType")) ? 6 : 7, text(note, "content"), text(note, "imgUrls")));
        }
        marks.sort((a, b) -> text(b, "addTime").compareTo(text(a, "addTime")));
        int type = Integer.parseInt(p.get("footmarkType"));
        LocalDate from = day(p.get("startTime")), to = day(p.get("endTime"));
        marks.removeIf(f -> {
            int t = f.get("footmarkType").getAsInt();
            LocalDate d = LocalDate.parse(text(f, "day"));
            return (type == -1 ? t == 6 : type != 0 && t != type) || from != null && d.isBefore(from) || to != null && d.isAfter(to);
        });
        int count = Integer.parseInt(p.get("count")), from0 = (Math.max(1, Integer.parseInt(p.get("page"))) - 1) * count;
        JsonObject d = new JsonObject();
        d.add("list", Store.array(marks.subList(Math.min(from0, marks.size()), Math.min(from0 + count, marks.size()))));
        return AppServer.Reply.ok(d);
    }

    private static JsonObject footmark(JsonObject kept, int type, String title, String imgUrl) {
        JsonObject f = new JsonObject();
        f.addProperty("footmarkType", type);
        f.addProperty("infoId", String.valueOf(Store.asLong(kept.get("id"))));
        f.addProperty("userId", text(kept, "userId"));
        f.addProperty("title", title);
        f.addProperty("imgUrl", imgUrl);
        f.addProperty("videoUrl", text(kept, "videoUrl"));
        f.addProperty("users", text(kept, "users"));
        f.addProperty("addTime", text(kept, "addTime"));
        f.addProperty("day", text(kept, "addTime").substring(0, 10));
        return f;
    }

    private static String text(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    /** A day as the diary sends it (yyyy-M-d or yyyy-MM-dd), or null for "null". */
    private static LocalDate day(String v) {
        if (v == null || !v.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) return null;
        String[] ymd = v.split("-");
        return LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
    }

    /**
     * 条件搜索 / 找人互动 (fuzzySearchUser): the users whose age (from their birthday) lies within beginAge-endAge;
     * no bound asked (endAge 0) or 全部 (0-200) keeps them all.
     */
    static List<JsonObject> ofAge(List<JsonObject> users, Map<String, String> p) {
        int from = parseInt(p.get("beginAge")), to = parseInt(p.get("endAge"));
        if (to <= 0 || from <= 0 && to >= 200) return users;
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject u : users) {
            LocalDate born = day(text(u, "birthday").split(" ")[0]);
            long age = born == null ? -1 : ChronoUnit.YEARS.between(born, LocalDate.now());
            if (age >= from && age <= to) kept.add(u);
        }
        return kept;
    }

    private static int parseInt(String v) {
        try {
            return Integer.parseInt(v);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private AppServer.Reply footprints(Map<String, String> p) {
        boolean mine = "1".equals(p.get("findType"));
        String other = mine ? "userId" : "myId";
        Set<String> seen = new HashSet<>();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject step : store.select(FOOTPRINT, Map.of(mine ? "myId" : "userId", p.get("userId")))) {
            if (!seen.add(step.get(other).getAsString())) continue;
            JsonObject row = step.deepCopy();
            JsonObject profile = store.get("User", step.get(other).getAsLong());
            if (profile != null) {
                if (profile.has("name")) row.add("userName", profile.get("name"));
                row.add("userHead", profile.get("head"));
                if (profile.has("sex")) row.add("sex", profile.get("sex"));
                if (profile.has("birthday") && profile.get("birthday").getAsString().matches("\\d{4}-.*")) {
                    row.addProperty("age", LocalDate.now().getYear() - Integer.parseInt(profile.get("birthday").getAsString().substring(0, 4)));
                }
            }
            rows.add(row);
        }
        int count = Integer.parseInt(p.get("count"));
        int from = count > 0 ? (Math.max(1, Integer.parseInt(p.get("page"))) - 1) * count : 0;
        JsonObject d = new JsonObject();
        d.add("list", Store.array(from >= rows.size() ? List.of() : count > 0 ? rows.subList(from, Math.min(rows.size(), from + count)) : rows));
        return AppServer.Reply.ok(d);
    }

    /** 面对面: the caller enters (or stays in) the room at his place; the members near him who were there lately. */
    private AppServer.Reply footRoom(Map<String, String> p, Long caller) {
        if (caller == null) return new AppServer.Reply(401, "请先登录", null);
        String room = p.get("roomName");
        double lat = Double.parseDouble(p.get("lat")), lon = Double.parseDouble(p.get("lon"));
        JsonObject mine = null;
        for (JsonObject r : store.select(FOOT_ROOM, Map.of("userId", String.valueOf(caller)))) if (room.equals(text(r, "roomName"))) mine = r;
        if (mine == null) {
            mine = new JsonObject();
            mine.addProperty("roomName", room);
            mine = store.create(FOOT_ROOM, mine, caller);
        }
        mine.addProperty("lat", lat);
        mine.addProperty("lon", lon);
        mine.addProperty("time", Store.now());
        String since = java.time.LocalDateTime.now().minusMinutes(ROOM_MINUTES).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject r : store.select(FOOT_ROOM, Map.of())) {
            if (!room.equals(text(r, "roomName")) || text(r, "time").compareTo(since) < 0
                    || Homestep.metres(lat, lon, r.get("lat").getAsDouble(), r.get("lon").getAsDouble()) > NEAR) continue;
            JsonObject member = new JsonObject();
            member.add("userId", r.get("userId"));
            JsonObject profile = store.get("User", r.get("userId").getAsLong());
            member.addProperty("name", profile == null ? "" : text(profile, "name"));
            member.addProperty("head", profile == null ? "" : text(profile, "head"));
            members.add(0, member);
        }
        return AppServer.Reply.ok(Store.array(members));
    }

    /** What a home's info counts: its fans (followCounts) and the visits it had, all and today's. */
    static void counters(Store store, JsonObject info, String userId) {
        info.addProperty("followCounts", store.select("Follow", Map.of("followUserId", userId)).size());
        List<JsonObject> visits = store.select(FOOTPRINT, Map.of("userId", userId));
        String today = Store.now().substring(0, 10);
        info.addProperty("totalVisitCount", visits.size());
        info.addProperty("todayVisitCount", visits.stream().filter(v -> v.get("time").getAsString().startsWith(today)).count());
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
                String[] stick = STICKS[ThreadLocalRandom.current().nextInt(STICKS.length)];
                JsonObject draw = new JsonObject();
                draw.addProperty("userId", caller);
                draw.addProperty("drawingId", Long.parseLong(stick[0]));
                draw.addProperty("signature", "第" + stick[0] + "签 " + stick[1] + " " + stick[2]);
                draw.addProperty("time", Store.now());
                store.create("Drawings", draw, caller);
                JsonObject d = new JsonObject();
                d.addProperty("id", Long.parseLong(stick[0]));
                d.addProperty("number", "第" + stick[0] + "签");
                return AppServer.Reply.ok(d);
            }
            case "findDrawings": {
                for (String[] stick : STICKS) {
                    if (stick[0].equals(m.params.get("id"))) return AppServer.Reply.ok(row(STICK_FIELDS, stick));
                }
                return new AppServer.Reply(AppServer.NOT_FOUND, "签不存在", null);
            }
            case "findDreamsSortList":
                return dreams(m.params);
            case "findDreamsTwoSort": {
                Set<String> small = new LinkedHashSet<>();
                for (String[] dream : DREAMS) if (dream[2].equals(m.params.get("biglx"))) small.add(dream[3]);
                JsonObject d = new JsonObject();
                d.addProperty("biglx", m.params.get("biglx"));
                d.addProperty("smalllx", String.join(",", small));
                return AppServer.Reply.ok(d);
            }
            case "findDreams": {
                for (String[] dream : DREAMS) {
                    if (!dream[0].equals(m.params.get("id"))) continue;
                    if (caller != null) {
                        JsonObject read = new JsonObject();
                        read.addProperty("userId", caller);
                        read.addProperty("dreamId", Long.parseLong(dream[0]));
                        read.addProperty("title", dream[1]);
                        read.addProperty("time", Store.now());
                        store.create("Dreams", read, caller);
                    }
                    return AppServer.Reply.ok(row(DREAM_FIELDS, dream));
                }
                return new AppServer.Reply(AppServer.NOT_FOUND, "梦不存在", null);
            }
            case "updateVisit": {
                Long owner = body == null ? null : Store.asLong(body.get("userId"));
                if (owner == null || caller == null) return AppServer.Reply.ok(null);
                JsonObject step = new JsonObject();
                step.addProperty("myId", caller);
                step.addProperty("userId", owner);
                step.addProperty("time", Store.now());
                store.create(FOOTPRINT, step, null);
                return AppServer.Reply.ok(null);
            }
            case "updateAwayTime": {
                List<JsonObject> steps = body == null || !body.has("myId") || !body.has("userId") ? List.of()
                        : store.select(FOOTPRINT, Map.of("myId", body.get("myId").getAsString(), "userId", body.get("userId").getAsString()));
                if (!steps.isEmpty()) steps.get(0).addProperty("awayTime", Store.now());
                return AppServer.Reply.ok(null);
            }
            case "addLook": // 浏览记录: one per notice, the latest read last
                if (caller != null && body != null && body.has("infoId")) {
                    store.delete(m.ep.resource, Map.of("userId", String.valueOf(caller), "infoId", body.get("infoId").getAsString()));
                }
                return null;
            case "findFootprintList":
                return footprints(m.params);
            case "findFootmarkList":
                return footmarks(m.params);
            case "walk":
            case "randomPeople": {
                List<JsonObject> others = new ArrayList<>();
                for (JsonObject u : store.select("User", Map.of())) {
                    int status = u.has("accountStatus") ? u.get("accountStatus").getAsInt() : 0;
                    if (!u.get("id").getAsString().equals(String.valueOf(caller)) && status != 2 && status != 3) others.add(u);
                }
                if (m.ep.name.equals("randomPeople")) { // 艳遇蛋: the others, in random order
                    java.util.Collections.shuffle(others);
                    return AppServer.Reply.ok(Store.array(others));
                }
                if (others.isEmpty()) return new AppServer.Reply(AppServer.NOT_FOUND, "暂时没有可以串门的邻居", null);
                JsonObject d = new JsonObject();
                d.add("userId", others.get(ThreadLocalRandom.current().nextInt(others.size())).get("id"));
                return AppServer.Reply.ok(d);
            }
            case "talkToSomeone": {
                if (body == null || caller == null || !body.has("userId")) return new AppServer.Reply(400, "参数错误", null);
                long listener = Store.asLong(body.get("userId"));
                JsonObject order = body.deepCopy();
                order.addProperty("myId", caller);
                order.addProperty("status", 0);
                order.addProperty("paymentStatus", listener > 13870 && listener < 53870 ? 1 : 0); // free listeners need no payment
                order = store.create(m.ep.resource, order, caller);
                order.addProperty("no", order.get("id").getAsString());
                JsonObject d = order.deepCopy();
                d.add("infoId", order.get("id"));
                return AppServer.Reply.ok(d);
            }
            case "changeSomeoneState": {
                // a call on the order answered: the order of that number, by one of its two sides, takes the status
                Long no = body == null ? null : Store.asLong(body.get("no"));
                JsonObject order = no == null ? null : store.get("talkToSomeone", no);
                if (order == null || caller == null || !caller.equals(Store.asLong(order.get("myId"))) && !caller.equals(Store.asLong(order.get("userId")))) {
                    return new AppServer.Reply(AppServer.NOT_FOUND, "订单不存在", null);
                }
                order.add("status", body.get("status"));
                return AppServer.Reply.ok(null);
            }
            case "findSomeoneHistoryList": {
                if (caller == null) return new AppServer.Reply(401, "请先登录", null);
                String type = m.params.get("type");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject order : store.select("talkToSomeone", Map.of("paymentStatus", "1"))) {
                    boolean made = caller.equals(Store.asLong(order.get("myId"))), to = caller.equals(Store.asLong(order.get("userId")));
                    if (!(made && !"1".equals(type) || to && !"0".equals(type))) continue;
                    long other = Store.asLong(order.get(made ? "userId" : "myId"));
                    JsonObject row = new JsonObject();
                    for (String k : new String[]{"status", "no", "addTime"}) row.add(k, order.get(k));
                    row.addProperty("userId", other);
                    JsonObject profile = store.get("User", other);
                    if (profile != null) {
                        for (String k : new String[]{"name", "head", "houseNumber", "sex", "birthday"}) if (profile.has(k)) row.add(k, profile.get(k));
                        if (profile.has("proType")) row.add("proTypeId", profile.get("proType"));
                    }
                    rows.add(row);
                }
                return AppServer.Reply.ok(Store.array(Store.page(rows, m.params)));
            }
            case "findFootRoom":
                return footRoom(m.params, caller);
            case "findSomeone":
                if (store.select(m.ep.resource, Map.of("userId", m.params.get("userId"))).isEmpty()) {
                    return new AppServer.Reply(AppServer.NOT_FOUND, "未设置倾诉", null);
                }
                return null;
            case "uploadPic": {
                if (body == null || !body.has("imgUrl")) return null;
                String now = Store.now();
                for (String url : body.get("imgUrl").getAsString().split(",")) {
                    JsonObject pic = body.deepCopy();
                    pic.addProperty("imgUrl", url.trim());
                    pic.addProperty("time", now);
                    pic.addProperty("date", Integer.parseInt(now.substring(0, 10).replace("-", "")));
                    store.create(m.ep.resource, pic, caller);
                }
                return AppServer.Reply.ok(null);
            }
            case "findRecord": {
                // 足迹's calendar marks (记): the days of the year {findTime} on which the caller kept a note (findType
                // 1) or a schedule (0), by their day keys (thisDateId, yyyyMMdd).
                StringBuilder days = new StringBuilder();
                Map<String, String> mine = Map.of("userId", String.valueOf(caller), "addType", m.params.get("findType"));
                for (JsonObject note : caller == null ? List.<JsonObject>of() : store.select("Notepad", mine)) {
                    String day = note.has("thisDateId") ? note.get("thisDateId").getAsString() : "";
                    if (day.startsWith(m.params.get("findTime"))) days.append(days.length() > 0 ? "," : "").append(day);
                }
                JsonObject d = new JsonObject();
                d.addProperty("time", days.toString());
                return AppServer.Reply.ok(d);
            }
            case "findByDayInfo":
            case "findByIdInfo":
                // A note's time is when it was written (its page reads it); a schedule's (addType 0) is the time it is
                // set for, its alarmTime (the 日程 row reads it).
                for (JsonObject note : store.select("Notepad", Map.of())) {
                    if (note.has("addType") && note.get("addType").getAsInt() == 0) note.add("time", note.get("alarmTime"));
                    else if (!note.has("time")) note.add("time", note.get("addTime"));
                }
                return null;
            case "addGraffitiHead": {
                // A doodle on another's picture ({userId} the doodler, myId the owner): the owner is doodled on.
                JsonObject owner = body == null ? null : store.get("User", Store.asLong(body.get("myId")));
                if (owner == null) return new AppServer.Reply(AppServer.NOT_FOUND, "用户不存在", null);
                owner.addProperty("graffitiStatus", 1);
                return null;
            }
            case "findGraffitiChartLogList": {
                // {page} is the number of rows the screen already shows (GraffitiListActivity), {count} a page.
                List<JsonObject> all = store.select("GraffitiHead", Map.of("myId", m.params.get("userId")));
                int from = Math.min(all.size(), Integer.parseInt(m.params.get("page")));
                JsonArray rows = new JsonArray();
                for (JsonObject g : all.subList(from, Math.min(all.size(), from + Integer.parseInt(m.params.get("count"))))) {
                    JsonObject row = g.deepCopy();
                    JsonObject doodler = store.get("User", Store.asLong(g.get("userId")));
                    if (doodler != null) {
                        row.add("name", doodler.get("name"));
                        row.add("head", doodler.get("head"));
                    }
                    row.add("time", g.get("addTime"));
                    rows.add(row);
                }
                JsonObject d = new JsonObject();
                d.add("list", rows);
                return AppServer.Reply.ok(d);
            }
            case "deleteGraffitiHead": {
                // The owner clears the doodles on her picture.
                JsonObject owner = store.get("User", Long.parseLong(m.params.get("userId")));
                if (owner == null) return new AppServer.Reply(AppServer.NOT_FOUND, "用户不存在", null);
                owner.addProperty("graffitiStatus", 0);
                store.delete("GraffitiHead", Map.of("myId", m.params.get("userId")));
                return AppServer.Reply.ok(null);
            }
            case "findAlbumList":
                // Each album row reads its number of pictures (photoSize) and its day (createTime).
                for (JsonObject album : store.select("Album", Map.of())) {
                    album.addProperty("photoSize", store.select("Pic", Map.of("albumId", album.get("id").getAsString())).size());
                    if (!album.has("createTime")) album.add("createTime", album.get("addTime"));
                }
                return null;
            case "picNumber": {
                // 家园相册: the caller's pictures by the kind of album they are in (the life stages 3–6 图片, 7 藏品, 8 荣誉,
                // 9 影像, 10 音乐), as the album rows count them (photoSize).
                JsonObject d = new JsonObject();
                for (String k : new String[]{"picCount", "collectionCount", "honorCount", "videoCount", "audioCount"}) d.addProperty(k, 0);
                for (JsonObject album : caller == null ? List.<JsonObject>of() : store.select("Album", Map.of("userId", String.valueOf(caller)))) {
                    int type = album.has("roomType") ? album.get("roomType").getAsInt() : 3;
                    String k = type == 7 ? "collectionCount" : type == 8 ? "honorCount" : type == 9 ? "videoCount" : type == 10 ? "audioCount" : "picCount";
                    d.addProperty(k, d.get(k).getAsInt() + store.select("Pic", Map.of("albumId", album.get("id").getAsString())).size());
                }
                return AppServer.Reply.ok(d);
            }
            case "findTaskList":
                return tasks(Long.parseLong(m.params.get("userId")), m.params.get("taskType"));
            case "addLocalTask": {
                if (body == null) return new AppServer.Reply(400, "参数错误", null);
                Long user = body.has("userId") ? Store.asLong(body.get("userId")) : caller;
                int type = body.get("taskType").getAsInt();
                int task = body.get("sortTask").getAsInt();
                done(user, type, task);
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
                Wallet.log(store, user, 2, 10, reward);   // a bill entry: 收入
                return AppServer.Reply.ok(null);
            }
            case "findNewList":
                return prizes(caller);
            case "findMemorialList": {
                // 纪念奖品: the running issue's souvenirs (grade 2), as findNewList names them
                JsonArray list = new JsonArray();
                for (JsonElement p : prizes(caller).data.getAsJsonObject().getAsJsonArray("data")) {
                    if (p.getAsJsonObject().get("grade").getAsInt() == 2) list.add(p);
                }
                JsonObject d = new JsonObject();
                d.add("list", Integer.parseInt(m.params.get("page")) > 1 ? new JsonArray() : list);
                return AppServer.Reply.ok(d);
            }
            case "findWinningList": {
                // 获奖名单: the winners of {grade} in the issue's draw, with their profiles, and the prize of that grade
                int issue = Integer.parseInt(m.params.get("issue"));
                int grade = Integer.parseInt(m.params.get("grade"));
                JsonArray winners = new JsonArray();
                for (Map.Entry<Long, Integer> w : draw(issue).entrySet()) {
                    if (w.getValue() != grade) continue;
                    JsonObject u = store.get("User", w.getKey());
                    JsonObject row = new JsonObject();
                    row.addProperty("userId", w.getKey());
                    for (String k : new String[]{"head", "name", "houseNumber"}) if (u != null && u.has(k)) row.add(k, u.get(k));
                    row.addProperty("proTypeId", u != null && u.has("proType") ? u.get("proType").getAsInt() : 0);
                    winners.add(row);
                }
                JsonArray prize = new JsonArray();
                for (JsonElement p : issuePrizes(issue)) if (p.getAsJsonObject().get("grade").getAsInt() == grade) prize.add(p);
                JsonObject d = new JsonObject();
                d.add("data", winners);
                d.add("prizeData", prize);
                return AppServer.Reply.ok(d);
            }
            case "findOwnList": {
                // 自己奖品: the caller's entries in the issues drawn by {openTim} (its last day), newest first: winningState
                // 1 with the name of the prize the draw gave him (cost, which 自己奖品 shows as 中奖结果), else 0 and 未中奖
                if (caller == null) return new AppServer.Reply(401, "请先登录", null);
                String day = m.params.get("openTim").replaceAll("\\D", "");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject e : store.select(ENTRY, Map.of("userId", String.valueOf(caller)))) {
                    int issue = e.get("issue").getAsInt();
                    Integer grade = draw(issue).get(caller);
                    if (grade == null || day.length() == 8 && FIRST_ISSUE.plusDays(issue * 7L - 1)
                            .isAfter(LocalDate.parse(day, java.time.format.DateTimeFormatter.BASIC_ISO_DATE))) continue;
                    JsonObject row = new JsonObject();
                    row.add("id", e.get("id"));
                    row.addProperty("issue", issue);
                    row.addProperty("winningState", grade > 0 ? e.has("address") ? 2 : 1 : 0);
                    row.addProperty("cost", "未中奖");
                    for (JsonElement p : issuePrizes(issue)) {
                        if (p.getAsJsonObject().get("grade").getAsInt() == grade) row.add("cost", p.getAsJsonObject().get("name"));
                    }
                    rows.add(0, row);
                }
                return AppServer.Reply.ok(Store.array(Store.page(rows, m.params)));
            }
            case "takeThePrize": {
                // 领奖: the caller's entry named by infoId, won and not yet claimed, keeps the address sent and reads 已领奖
                if (caller == null) return new AppServer.Reply(401, "请先登录", null);
                JsonObject e = store.get(ENTRY, Long.parseLong(m.params.get("infoId")));
                if (e == null || !String.valueOf(caller).equals(e.get("userId").getAsString())) {
                    return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
                }
                Integer grade = draw(e.get("issue").getAsInt()).get(caller);
                if (grade == null || grade == 0 || e.has("address")) return new AppServer.Reply(403, "没有可领取的奖品", null);
                JsonObject claim = new JsonObject();
                for (String k : new String[]{"address", "contactsName", "contactsPhone", "postalcode"}) claim.addProperty(k, m.params.get(k));
                store.merge(e, claim);
                return AppServer.Reply.ok(null);
            }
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
                Wallet.log(store, caller, 2, 6, -JOIN_COST);   // 消费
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
