/*
 * Stand-in for the app's API server (appserver): the rules of the life circle, its video feeds, children mode and
 * teachers, where the real server answers from more than what was posted. eblog-api/findBlogTaglist
 * answers the interest topics (兴趣话题) the server keeps and no screen of the app posts: tagName, tagValue and
 * status (0: offered when publishing; 1: kept for the themed video circles, whose publish screens preset them:
 * 39 entertainment, 40 today's scene, 41 doctors, 42 lawyers, 44 teachers). A post (eblog-api/addBlog) is kept by
 * the generic store as the server lists it: its text as contentTxt, the poster's name, head, house number and
 * province type from the accounts' "User" record, and its time; so is a comment (addComment). The post's reads
 * (findBlogInfo, findBlogList) carry the author's name and head as the "User" record has them now. A user's own
 * interest topics (eblog-api/editUserTag keeps {userId, tags}) are answered by eblog-api/findTaglist/{userId} as
 * {tag}; one who never chose has the offered topics. The video feeds (eblog-api/findBlogVideoList) are the video posts (sendType 2), newest first,
 * chosen by searchType as the feeds' callers use it: a themed circle's feeds (today's scene 7/8/9/12,
 * entertainment 10/11/13, doctors 16/17/18, lawyers 19/20/21, teachers 22/23/24) hold its topic's posts; same area
 * (1, 8) the city's; followed (3, 9, 11, 17, 20, 23) those of whom the viewer (the caller, for userId 0) follows;
 * friends (2) the viewer's friends'; my works (5, 12, 13, 18, 21, 24) the viewer's own; the chosen interest topics narrow the other feeds. Each
 * video carries its like and comment counts and whether the logged-in caller likes it (isLike; the 户外 tab sends 0).
 * The life circle's lists (eblog-api/findBlogList/{userId}/{searchType}/{tags}, MainHomeBlogActivity): 3 the posts of
 * {userId} (a home's own circle), 0 (我关注的) those of the viewer, his friends and whom he follows, 1 (首发爆款) everyone's
 * own posts (no forwards), most liked first, 2 (兴趣话题) everyone's posts of the chosen topics (tags, a list of tag
 * values; "null" for any); newest first otherwise. A post limited by its author (classify 1 secret, 2 only the tag's
 * classifyUserIds, 3 all but them) is left out for any other viewer. Each carries its like and comment counts and
 * whether the viewer likes it.
 * A post's comments (eblog-api/findCommentList/{type}/{blogId}, type 0; HomeBlogDetailActivity) are its comments on
 * the post itself, newest first, each with its replies (addComment with replyType 1 and the comment as fatherId) as
 * messageList, oldest first and at most 5, their count as replyNumber and the replied-to user's name as replayName;
 * a forward (type 1) names no post it forwards, so the forwards list holds none. A comment's replies in full
 * (eblog-api/findReplyList/{contentId}, MassegeDetailListActivity) are {num, list}, oldest first.
 * 消息 (eblog-api/findMessageList/{type}/{userId}, HomeBlogMessageActivity) lists the comments on the user's posts, the
 * replies to him and the likes of his posts by others, newest first; getMessageCount/{userId} counts those that came
 * after he last read the list (the badge on the life circle's head).
 * Writer fees (GradeBlogActivity's tabs): 待审核 (searchType 14) lists the videos not yet graded of authors
 * with no writer-fee qualification, 初级资格 (25) and 高级资格 (26) those of authors whose blogQualifications is 1 or
 * 2; 已审核 (15) the graded ones, 我审核的 (15 with the reviewer's userId) those the reviewer graded. An administrator
 * grades a video (eblog-api/gradeBlog/{userId}/{blogId}/{grade}/{type}/{money}): it keeps remunerationStatus (the
 * grade), remunerationMoney, the reviewer's id and name, and the author gets the fee as a reward log entry of type
 * 6 + grade (一级…四级稿费作品奖励), counted in findTotalRewardMoney; the purse is not paid (no payment completes).
 * Children/teen mode is the user's guardian PIN (kept as the app sends it, an MD5): addChildPwd sets it and turns
 * the mode on, getChildPwd answers {state} (1 on, 0 off), ckChildPwd/{password} and modifyChildPwd {oldPassword,
 * password} are refused unless the PIN matches, and modifyChildPwd with password "null" turns the mode off. A
 * forgotten PIN is appealed to the administrators, whose passing review clears it.
 * A teacher (addTeacher) and a lawyer (addLvshi) are kept with the house number (houseNumber, proTypeId) of his account.
 * A doctor (addHospital), whose form sends no name, is kept with her account's name as physicianName.
 * Teachers (otherServer-api/addTeacher) are found (findTeacherList) only once their review has passed
 * (auditType 1), narrowed by the path's type (department), title, area and search text (name, school, subjects).
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Homeblog {

    private static final Object[][] TOPICS = {
            {"美食", 1, 0}, {"旅行", 2, 0}, {"宠物", 3, 0}, {"运动", 4, 0}, {"音乐", 5, 0}, {"亲子", 6, 0},
            {"求助", 7, 0}, {"邻里", 8, 0}, {"娱乐", 39, 1}, {"今日现场", 40, 1}, {"医生", 41, 1}, {"律师", 42, 1},
            {"老师", 44, 1}};

    private final Store store;

    Homeblog(Store store) {
        this.store = store;
    }

    /** The rule for this endpoint, or null when it has none (a post or comment then goes on to the generic store). */
    AppServer.Reply handle(Endpoints.Match m, JsonObject body, Long caller) {
        if (m.ep.name.matches("addTeacher|addLvshi") && body != null && caller != null && store.get("User", caller) != null) {
            // the teacher's and the lawyer's pages show his house number (门牌号)
            body.add("houseNumber", store.get("User", caller).get("houseNumber"));
            body.add("proTypeId", store.get("User", caller).get("proType"));
        }
        if (m.ep.name.equals("addHospital") && body != null && !body.has("physicianName") && caller != null && store.get("User", caller) != null) {
            // the doctor's name on her row and page: her account's name, as the lawyer's form sends his
            body.add("physicianName", store.get("User", caller).get("name"));
        }
        if ((m.ep.name.equals("addBlog") || m.ep.name.equals("addComment")) && body != null) {
            if (body.has("content") && m.ep.name.equals("addBlog")) body.add("contentTxt", body.get("content"));
            JsonObject user = caller == null ? null : store.get("User", caller);
            if (user != null) {
                if (user.has("name")) body.add("userName", user.get("name"));
                if (user.has("head")) body.add("userHead", user.get("head"));
                body.add("houseNumber", user.get("houseNumber"));
                body.add("proTypeId", user.get("proType"));
            }
            body.addProperty("time", Store.now());
            return null;
        }
        if (m.ep.name.equals("findBlogInfo") || m.ep.name.equals("findBlogList")) {
            // a post shows its author as the author is now (a name taken or changed after posting)
            for (JsonObject post : store.select("Blog", Map.of())) {
                Long id = Store.asLong(post.get("userId"));
                JsonObject author = id == null ? null : store.get("User", id);
                if (author != null && author.has("name")) post.add("userName", author.get("name"));
                if (author != null && author.has("head")) post.add("userHead", author.get("head"));
            }
            return m.ep.name.equals("findBlogList") ? blogs(m, caller) : null;
        }
        if (m.ep.name.equals("findTaglist") && m.ep.template[0].equals("eblog-api")) {
            List<JsonObject> mine = store.select("UserTag", Map.of("userId", String.valueOf(m.params.get("userId"))));
            StringBuilder offered = new StringBuilder();
            for (Object[] t : TOPICS) {
                if ((Integer) t[2] == 0) offered.append(offered.length() > 0 ? "," : "").append(t[1]);
            }
            JsonObject d = new JsonObject();
            d.addProperty("userId", m.params.get("userId"));
            d.addProperty("tag", mine.isEmpty() ? offered.toString() : mine.get(0).get("tags").getAsString());
            return AppServer.Reply.ok(d);
        }
        if (m.ep.name.matches("findMessageList|getMessageCount") && m.ep.template[0].equals("eblog-api")) return messages(m);
        if (m.ep.name.equals("findBlogVideoList")) return videos(m, caller);
        if (m.ep.name.equals("gradeBlog")) return grade(m, caller);
        if (m.ep.name.equals("findCommentList") || m.ep.name.equals("findReplyList")) return comments(m);
        if (m.ep.name.equals("findTeacherList")) return teachers(m);
        if (m.ep.name.matches("addChildPwd|getChildPwd|ckChildPwd|modifyChildPwd")) return childPwd(m, body, caller);
        if (m.ep.name.matches("addChildPwdAppeal|findChildAppealList|changeAppealState")) return appeal(m, body, caller);
        if (!m.ep.name.equals("findBlogTaglist")) return null;
        JsonArray list = new JsonArray();
        for (Object[] t : TOPICS) {
            JsonObject o = new JsonObject();
            o.addProperty("tagName", (String) t[0]);
            o.addProperty("tagValue", (Integer) t[1]);
            o.addProperty("status", (Integer) t[2]);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return AppServer.Reply.ok(d);
    }

    private static final Map<Integer, Integer> CIRCLE_TOPIC = new HashMap<>();

    static {
        for (int t : new int[]{7, 8, 9, 12}) CIRCLE_TOPIC.put(t, 40);
        for (int t : new int[]{10, 11, 13}) CIRCLE_TOPIC.put(t, 39);
        for (int t : new int[]{16, 17, 18}) CIRCLE_TOPIC.put(t, 41);
        for (int t : new int[]{19, 20, 21}) CIRCLE_TOPIC.put(t, 42);
        for (int t : new int[]{22, 23, 24}) CIRCLE_TOPIC.put(t, 44);
    }

    private AppServer.Reply videos(Endpoints.Match m, Long caller) {
        int type = number(m.params.get("searchType"));
        String viewer = m.params.get("userId");
        String liker = caller == null ? viewer : String.valueOf(caller);
        Map<String, String> f = new HashMap<>();
        f.put("sendType", "2");
        if (CIRCLE_TOPIC.containsKey(type)) f.put("tag", String.valueOf(CIRCLE_TOPIC.get(type)));
        String tags = m.params.get("tags");
        if (!f.containsKey("tag") && tags != null && tags.matches("\\d+(,\\d+)*")) f.put("tag", tags);
        if ((type == 1 || type == 8) && number(m.params.get("cityId")) > 0) f.put("cityId", m.params.get("cityId"));
        if (Set.of(5, 12, 13, 18, 21, 24).contains(type)) f.put("userId", viewer);
        List<JsonObject> all = store.select("Blog", f);
        if (Set.of(14, 15, 25, 26).contains(type)) {
            // the writer-fee review: graded or not, and by the author's qualification or the reviewer
            all.removeIf(o -> (number(text(o, "remunerationStatus")) > 0) != (type == 15));
            if (type == 15 && number(viewer) > 0) all.removeIf(o -> !viewer.equals(text(o, "remunerationUserId")));
            if (type != 15) all.removeIf(o -> qualification(o) != (type == 25 ? 1 : type == 26 ? 2 : 0));
        }
        if (Set.of(2, 3, 9, 11, 17, 20, 23).contains(type)) {
            Set<String> whom = new HashSet<>();
            String asker = "0".equals(viewer) && caller != null ? String.valueOf(caller) : viewer; // the tabs send userId 0
            if (type == 2) {
                for (JsonObject o : store.select("Friend", Map.of("userId", asker))) whom.add(o.get("friendId").getAsString());
            } else {
                for (JsonObject o : store.select("Follow", Map.of("userId", asker))) whom.add(o.get("followUserId").getAsString());
            }
            all.removeIf(o -> !whom.contains(o.get("userId").getAsString()));
        }
        int page = Math.max(1, number(m.params.get("page")));
        int count = number(m.params.get("count"));
        List<JsonObject> items = all;
        if (count > 0) {
            int from = page * count - count;
            items = from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + count));
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : items) {
            // counted from the kept likes and comments, with the viewer's own like
            JsonObject v = o.deepCopy();
            String id = String.valueOf(Store.asLong(o.get("id")));
            v.addProperty("likeCount", store.select("HomeBlogLike", Map.of("blogId", id)).size());
            v.addProperty("isLike", store.select("HomeBlogLike", Map.of("blogId", id, "userId", liker)).isEmpty() ? 0 : 1);
            v.addProperty("commentCount", store.select("Comment", Map.of("blogId", id)).size());
            list.add(v);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("total", all.size());
        return AppServer.Reply.ok(d);
    }

    private AppServer.Reply blogs(Endpoints.Match m, Long caller) {
        int type = number(m.params.get("searchType"));
        String owner = m.params.get("userId");
        String viewer = caller == null ? owner : String.valueOf(caller);
        List<JsonObject> all = type == 3 ? store.select("Blog", Map.of("userId", owner)) : store.select("Blog", Map.of());
        String tags = m.params.get("tags");
        if (type == 0) {
            Set<String> whom = new HashSet<>(Set.of(viewer));
            for (JsonObject o : store.select("Friend", Map.of("userId", viewer))) whom.add(text(o, "friendId"));
            for (JsonObject o : store.select("Follow", Map.of("userId", viewer))) whom.add(text(o, "followUserId"));
            all.removeIf(o -> !whom.contains(text(o, "userId")));
        } else if (type == 2 && tags != null && tags.matches("\\d+(,\\d+)*")) {
            Set<String> chosen = Set.of(tags.split(","));
            all.removeIf(o -> !chosen.contains(String.valueOf(number(text(o, "tag")))));
        } else if (type == 1) {
            all.removeIf(o -> number(text(o, "origBlogId")) > 0);
        }
        all.removeIf(o -> !viewer.equals(text(o, "userId")) && !sees(o, viewer));
        Map<String, Integer> likes = new HashMap<>();
        for (JsonObject o : all) likes.put(text(o, "id"), store.select("HomeBlogLike", Map.of("blogId", text(o, "id"))).size());
        if (type == 1) all.sort((a, b) -> likes.get(text(b, "id")) - likes.get(text(a, "id")));
        int page = Math.max(1, number(m.params.get("page")));
        int count = number(m.params.get("count"));
        int from = page * count - count;
        List<JsonObject> items = count <= 0 ? all : from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + count));
        JsonArray list = new JsonArray();
        for (JsonObject o : items) {
            JsonObject v = o.deepCopy();
            v.addProperty("likeCount", likes.get(text(o, "id")));
            v.addProperty("isLike", store.select("HomeBlogLike", Map.of("blogId", text(o, "id"), "userId", viewer)).isEmpty() ? 0 : 1);
            v.addProperty("commentCount", store.select("Comment", Map.of("blogId", text(o, "id"))).size());
            list.add(v);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("total", all.size());
        return AppServer.Reply.ok(d);
    }

    /** Whether a viewer other than its author may see the post (its classify and the tag's classifyUserIds). */
    private static boolean sees(JsonObject post, String viewer) {
        boolean named = ("," + text(post, "classifyUserIds") + ",").contains("," + viewer + ",");
        switch (number(text(post, "classify"))) {
            case 1: return false;
            case 2: return named;
            case 3: return !named;
            default: return true;
        }
    }

    private AppServer.Reply comments(Endpoints.Match m) {
        boolean replies = m.ep.name.equals("findReplyList");
        List<JsonObject> all = new java.util.ArrayList<>();
        if (replies) {
            all = replies(m.params.get("contentId"));
        } else if (number(m.params.get("type")) == 0) {
            all = store.select("Comment", Map.of("blogId", m.params.get("blogId")));
            all.removeIf(o -> number(text(o, "replyType")) == 1);
        }
        int page = Math.max(1, number(m.params.get("page")));
        int count = number(m.params.get("count"));
        int from = page * count - count;
        List<JsonObject> items = count <= 0 ? all : from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + count));
        JsonArray list = new JsonArray();
        for (JsonObject o : items) {
            JsonObject c = named(o);
            if (!replies) {
                List<JsonObject> answers = replies(text(o, "id"));
                JsonArray shown = new JsonArray();
                for (JsonObject r : answers.subList(0, Math.min(5, answers.size()))) shown.add(named(r));
                c.add("messageList", shown);
                c.addProperty("replyNumber", answers.size());
            }
            list.add(c);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty(replies ? "num" : "total", all.size());
        return AppServer.Reply.ok(d);
    }

    /**
     * 消息 of a user's life circle: comments on his posts (newsType 0), replies to him (1) and likes of his posts (2)
     * by others, newest first, each with its author as he is now and the post's kind, text and first picture.
     * Reading the list ({type} 1, as the app asks) marks them read; getMessageCount counts those after it.
     */
    private AppServer.Reply messages(Endpoints.Match m) {
        String user = m.params.get("userId");
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject c : store.select("Comment", Map.of())) {
            boolean reply = number(text(c, "replyType")) == 1;
            JsonObject post = store.get("Blog", number(text(c, "blogId")));
            String to = reply ? text(c, "replayId") : post == null ? "" : text(post, "userId");
            if (to.equals(user)) rows.add(message(c, post, reply ? 1 : 0, text(c, "content"), text(c, "time")));
        }
        for (JsonObject l : store.select("HomeBlogLike", Map.of("blogUserId", user))) {
            rows.add(message(l, store.get("Blog", number(text(l, "blogId"))), 2, "", text(l, "addTime")));
        }
        rows.removeIf(r -> text(r, "userId").equals(user));
        rows.sort((a, b) -> Long.compare(b.get("mark").getAsLong(), a.get("mark").getAsLong()));
        JsonObject read = store.get("BlogMessageRead", number(user));
        long seen = read == null ? 0 : read.get("mark").getAsLong();
        if (m.ep.name.equals("getMessageCount")) {
            JsonObject d = new JsonObject();
            d.addProperty("num", rows.stream().filter(r -> r.get("mark").getAsLong() > seen).count());
            return AppServer.Reply.ok(d);
        }
        if (number(m.params.get("type")) != 1) return AppServer.Reply.ok(new JsonArray());
        JsonObject mark = new JsonObject();
        mark.addProperty("mark", rows.isEmpty() ? seen : Math.max(seen, rows.get(0).get("mark").getAsLong()));
        store.put("BlogMessageRead", number(user), mark);
        int count = number(m.params.get("count"));
        int from = Math.max(1, number(m.params.get("page"))) * count - count;
        return AppServer.Reply.ok(Store.array(count <= 0 ? rows : from >= rows.size() ? List.of() : rows.subList(from, Math.min(rows.size(), from + count))));
    }

    private JsonObject message(JsonObject record, JsonObject post, int newsType, String content, String time) {
        JsonObject r = new JsonObject();
        r.add("mark", record.get("id"));
        r.addProperty("userId", text(record, "userId"));
        r.addProperty("blog", text(record, "blogId"));
        r.addProperty("newsType", newsType);
        r.addProperty("content", content);
        r.addProperty("time", time);
        JsonObject author = store.get("User", number(text(record, "userId")));
        if (author != null) {
            r.addProperty("userName", text(author, "name"));
            r.addProperty("userHead", text(author, "head"));
        }
        if (post != null) {
            String img = text(post, "imgUrl");
            int kind = number(text(post, "sendType")) == 2 ? 2 : img.isEmpty() ? 0 : 1;
            r.addProperty("blogType", kind);
            r.addProperty("blogTitle", text(post, "contentTxt").isEmpty() ? text(post, "title") : text(post, "contentTxt"));
            r.addProperty("blogFirstImg", kind == 2 ? text(post, "videoCoverUrl") : img.split(",")[0]);
        }
        return r;
    }

    /** The replies to a comment, oldest first. */
    private List<JsonObject> replies(String commentId) {
        List<JsonObject> r = store.select("Comment", Map.of("fatherId", commentId, "replyType", "1"));
        java.util.Collections.reverse(r);
        return r;
    }

    /** A comment with its author's and the replied-to user's names as they are now. */
    private JsonObject named(JsonObject comment) {
        JsonObject c = comment.deepCopy();
        Long author = Store.asLong(c.get("userId"));
        JsonObject user = author == null ? null : store.get("User", author);
        if (user != null && user.has("name")) c.add("userName", user.get("name"));
        Long to = Store.asLong(c.get("replayId"));
        JsonObject target = to == null ? null : store.get("User", to);
        if (target != null) c.addProperty("replayName", text(target, "name").isEmpty() ? text(target, "houseNumber") : text(target, "name"));
        return c;
    }

    private int qualification(JsonObject post) {
        Long id = Store.asLong(post.get("userId"));
        JsonObject author = id == null ? null : store.get("User", id);
        return author == null ? 0 : number(text(author, "blogQualifications"));
    }

    private AppServer.Reply grade(Endpoints.Match m, Long caller) {
        if (caller == null || store.select("Administrator", Map.of("userId", String.valueOf(caller))).isEmpty()) {
            return new AppServer.Reply(102, "您没有审核权限", null);
        }
        Long blogId = Store.asLong(new com.google.gson.JsonPrimitive(m.params.get("blogId")));
        JsonObject post = blogId == null ? null : store.get("Blog", blogId);
        if (post == null) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
        int grade = number(m.params.get("grade"));
        double money = Double.parseDouble(m.params.get("money"));
        if (grade < 1 || grade > 4 || money <= 0) return new AppServer.Reply(102, "请选择级别和金额", null);
        JsonObject reviewer = store.get("User", caller);
        JsonObject changes = new JsonObject();
        changes.addProperty("remunerationStatus", grade);
        changes.addProperty("remunerationMoney", money);
        changes.addProperty("remunerationUserId", caller);
        String name = reviewer == null ? "" : text(reviewer, "name");
        changes.addProperty("remunerationName", name.isEmpty() && reviewer != null ? text(reviewer, "houseNumber") : name);
        store.merge(post, changes);
        JsonObject reward = new JsonObject();
        reward.add("userId", post.get("userId"));
        reward.addProperty("rewardMoney", money);
        reward.addProperty("rewardType", 6 + grade);
        reward.addProperty("time", Store.now());
        reward.addProperty("isNew", 1);
        store.create("RewardLog", reward, null);
        return AppServer.Reply.ok(null);
    }

    private static int number(String v) {
        try {
            return Integer.parseInt(v);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private AppServer.Reply childPwd(Endpoints.Match m, JsonObject body, Long caller) {
        if (caller == null) return new AppServer.Reply(401, "请先登录", null);
        JsonObject pin = store.get("ChildPwd", caller);
        String kept = pin == null || !pin.has("password") ? null : pin.get("password").getAsString();
        switch (m.ep.name) {
            case "addChildPwd": {
                JsonObject o = new JsonObject();
                o.addProperty("userId", caller);
                o.add("password", body.get("password"));
                o.addProperty("state", 1);
                store.put("ChildPwd", caller, o);
                return AppServer.Reply.ok(null);
            }
            case "getChildPwd": {
                JsonObject d = new JsonObject();
                d.addProperty("state", kept == null ? 0 : 1);
                return AppServer.Reply.ok(d);
            }
            case "ckChildPwd":
                return kept != null && kept.equals(m.params.get("password"))
                        ? AppServer.Reply.ok(null) : new AppServer.Reply(Accounts.WRONG_PASSWORD, "密码错误", null);
            default: {
                if (kept == null || body == null || !body.has("oldPassword") || !kept.equals(body.get("oldPassword").getAsString())) {
                    return new AppServer.Reply(Accounts.WRONG_PASSWORD, "原密码错误", null);
                }
                String now = body.has("password") ? body.get("password").getAsString() : "null";
                if (now.equals("null")) {
                    pin.remove("password");
                    pin.addProperty("state", 0);
                } else {
                    pin.addProperty("password", now);
                }
                return AppServer.Reply.ok(null);
            }
        }
    }

    /**
     * A forgotten guardian PIN: the user's appeal (addChildPwdAppeal, the ID photos) waits (state 0) in the
     * administrators' list (findChildAppealList, with the user's name, head and house number); an administrator's review
     * (changeAppealState: 2 passed, 1 refused, with an opinion) is kept on it, and a passed one clears the PIN, turning
     * the mode off.
     */
    private AppServer.Reply appeal(Endpoints.Match m, JsonObject body, Long caller) {
        if (caller == null) return new AppServer.Reply(401, "请先登录", null);
        boolean admin = !store.select("Administrator", Map.of("userId", String.valueOf(caller))).isEmpty();
        switch (m.ep.name) {
            case "addChildPwdAppeal": {
                if (body == null) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
                JsonObject a = body.deepCopy();
                a.addProperty("userId", caller);
                a.addProperty("state", 0);
                a.addProperty("time", Store.now());
                store.create("ChildAppeal", a, caller);
                return AppServer.Reply.ok(null);
            }
            case "findChildAppealList": {
                if (!admin) return new AppServer.Reply(102, "您没有审核权限", null);
                JsonArray rows = new JsonArray();
                List<JsonObject> waiting = store.select("ChildAppeal", Map.of("state", "0"));
                int page = Math.max(1, Integer.parseInt(m.params.get("page"))), count = Integer.parseInt(m.params.get("count"));
                for (int i = (page - 1) * count; i < waiting.size() && i < page * count; i++) {
                    JsonObject row = waiting.get(i).deepCopy();
                    JsonObject user = store.get("User", row.get("userId").getAsLong());
                    for (String[] k : new String[][]{{"head", "head"}, {"name", "name"}, {"houseNumber", "houseNumber"}, {"proTypeId", "proType"}}) {
                        if (user != null && user.has(k[1])) row.add(k[0], user.get(k[1]));
                    }
                    rows.add(row);
                }
                return AppServer.Reply.ok(rows);
            }
            default: {
                if (!admin) return new AppServer.Reply(102, "您没有审核权限", null);
                JsonObject a = body == null || !body.has("id") ? null : store.get("ChildAppeal", body.get("id").getAsLong());
                if (a == null) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
                a.add("state", body.get("state"));
                a.add("opinion", body.get("opinion"));
                a.addProperty("auditor", caller);
                JsonObject pin = store.get("ChildPwd", a.get("userId").getAsLong());
                if (body.get("state").getAsInt() == 2 && pin != null) {
                    pin.remove("password");
                    pin.addProperty("state", 0);
                }
                return AppServer.Reply.ok(null);
            }
        }
    }

    private AppServer.Reply teachers(Endpoints.Match m) {
        Map<String, String> f = new HashMap<>();
        f.put("auditType", "1");
        String[][] fields = {{"department", "teacherType"}, {"title", "title"}, {"province", "province"}, {"city", "city"}, {"district", "district"}};
        for (String[] p : fields) {
            if (number(m.params.get(p[0])) > 0 || "0".equals(m.params.get(p[0])) && p[0].matches("department|title")) f.put(p[1], m.params.get(p[0]));
        }
        String search = m.params.get("search");
        List<JsonObject> all = store.select("Teacher", f);
        if (search != null && !search.trim().isEmpty() && !search.equals("null")) {
            all.removeIf(o -> !(text(o, "teacherName") + text(o, "lawFirm") + text(o, "beGoodAt")).contains(search.trim()));
        }
        int page = Math.max(0, number(m.params.get("page"))); // TeacherByTypeActivity counts pages from 0
        int count = number(m.params.get("count"));
        int from = page * count;
        List<JsonObject> items = count <= 0 ? all : from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + count));
        return AppServer.Reply.ok(Store.array(items));
    }

    private static String text(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
