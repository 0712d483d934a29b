/*
 * Stand-in for the app's API server (appserver): the rules of the selection contests (activity-api), which the real
 * server computes from what it keeps rather than from what is posted. isJoin answers whether the caller has entered
 * the contest and, from the caller's profile, the sex and real-name status the join screens check; an entry
 * (joinActivity) starts under review (auditType 0) with no votes, named (s_name) by the caller's verified real name when
 * the form sends no name; the contestant list (findMyRecord) holds the
 * passed entries (auditType 1) of one contest, filtered by the kind searchType names alone (1 number, 2 name, 0 region and school)
 * and sorted by votes (findType 1) or time; a vote
 * (vote, for a passed entry) counts once a day per voter and contest (382 "今天已经投过票") and is kept in the contestant's vote history
 * (findVoteHistory) with the voter's name, head, sex and home region.
 * Neighbourhood committees and property offices (otherServer-api): whoever creates one is kept as its creator
 * member (identity 2); findJoinCommunity / findJoinProperty answer the app on every visit the membership the user chose
 * last (changeCommunityTime / changePropertyTime, sent on every switch), else the one joined last; the lists
 * to join from (findCommunityList / findPropertyList) hold every office by name and region with the caller's
 * identity in each (-1 when not a member); a property office names the committee it belongs to (subordinateProperty), which
 * findSubordinate answers with the caller's identity in it; a committee's or office's members (findResidentList/0,
 * findPResidentList/0) and managers (/1: identity 1 and 2) are listed named by their users; managers lose the role alone when removed (delResident/1,
 * delPResident/1 set identity 0), and one is named (changeResident, changePResident) in that committee or office alone (a creator
 * who hands her role on stays a manager); 身份管理's search (findResiden/{communityId}/{homeNumber}, "proType_number") answers
 * the committee's member of that house number with his name, head and tags (no data when no member has it), and its 确定
 * (addResident type 1, masterId the manager) puts the tags chosen on his membership; the committee's identity tags
 * (addTag, renamed by updateTag) are listed by findTaglist/{id}, delTags/{communityId}/{ids} also takes them off its
 * members, and 修改内部人员 (changeResidentTag) puts the tags chosen (their ids) on that membership; a suggestion (addMessageBoard) or repair request
 * (addRepair) is kept with its author's name (the house number until a name is set) and head and its time (the staff's
 * findRepairList holds all of the office's), a reply (replyType 1, under fatherId) also with
 * the name of whom it answers; the suggestion lists (findMessageBoardList) hold the top-level posts with their
 * replies, and findMessageBoardReplyList all the replies of one; a user's 消息 (findMessageList) the replies addressed to him, its badge (getMessageCount) those after he last read them; findUserPassProve answers whether the user already applied for the
 * committee's pass card or residence certificate (101 when not, so the app offers the application form), and the
 * committee's review lists (findPassProveList) and counts (countPassProveAuditType) go by each one's review state; the epidemic
 * page's national figures (findNew) are counted from the health states residents report (报备), with the time counted;
 * findHtrajectory/{id} answers the picture of the way home that user uploaded last; a committee's notice (findPress, CommunityNews)
 * opened by a member other than its author keeps him once as its reader, whom 查询已读通告人员 (findLook/{id}) lists with his
 * name, head, house number and the time he first read it.
 * The campaign-award contest (otherServer-api, epidemicsituation_Interface): a vote (voteCampaignAward) counts once a
 * day per voter and work (382 "今天已经投过票") and raises the work's votesCounts; an administrator's review
 * (examineWorks/{id}/{examineType}/{draftMoney}; 1 no fee, 2 a fee to draw) is kept on the work with its auditor,
 * anyone else is refused (102); the review lists (findExamineList/{findType}) hold the works to review (0: examineType
 * 0), the reviewed ones (1: examineType 1 or 2) and those whose fee was drawn (2: examineType 3); every list of works
 * (findCampaignAwardList: one user's or all, by votes or newest) and a work's page carry its author's name, head and
 * house number. Drawing the fee
 * (extractDraftMoney) moves money and fails like every payment here (AppServer.PAYMENTS).
 */
package appserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Community {

    static final int VOTED_TODAY = 382;

    private final Store store;

    Community(Store store) {
        this.store = store;
    }

    /** The rule for this endpoint, or null when it has none (the generic store then serves it). */
    AppServer.Reply handle(Endpoints.Match m, JsonObject body, Long caller) {
        switch (m.ep.name) {
            case "isJoin":
                return isJoin(m.params.get("selectionType"), caller);
            case "joinActivity":
                if (body != null) {
                    body.addProperty("auditType", 0);
                    body.addProperty("votesCounts", 0);
                    // The spokesperson form sends no name: the entry is known by the name verified for the account.
                    List<JsonObject> verified = body.has("s_name") || caller == null ? List.of()
                            : store.select("RealName", Map.of("userId", String.valueOf(caller)));
                    if (!verified.isEmpty()) body.add("s_name", verified.get(0).get("realName"));
                }
                return null;
            case "findMyRecord":
                return contestants(m.params);
            case "vote":
                return vote(body, caller);
            case "addCommunity":
                return create("Community", body, caller);
            case "addProperty":
                return create("Property", body, caller);
            case "findUserPassProve": {
                // 0: the user holds a pass card (type 0) or residence certificate (type 1) of the committee; 101: none yet.
                Map<String, String> p = m.params;
                for (JsonObject o : store.select("PassProve", Map.of("communityId", p.get("communityId"), "userId", p.get("userId")))) {
                    if (str(o, "type").equals(p.get("type"))) return AppServer.Reply.ok(o.deepCopy());
                }
                return new AppServer.Reply(AppServer.NOT_FOUND, "暂无申请", null);
            }
            case "findPassProveList":
            case "countPassProveAuditType": {
                // A committee's pass cards (type 0) or certificates (1) by review state (review: 0 pending, 1 passed,
                // 2 refused; a new application has none yet): the list of one state (auditType) of a user or all (0), or the
                // count of each.
                Map<String, String> p = m.params;
                int[] counts = new int[3];
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : store.select("PassProve", Map.of("communityId", p.get("communityId")))) {
                    if (!str(o, "type").equals(p.get("type"))) continue;
                    if (p.containsKey("userId") && !p.get("userId").equals("0") && !str(o, "userId").equals(p.get("userId"))) continue;
                    int review = o.has("review") ? o.get("review").getAsInt() : 0;
                    if (review >= 0 && review < 3) counts[review]++;
                    if (p.containsKey("auditType") && (p.get("auditType").equals("-1") || p.get("auditType").equals(String.valueOf(review)))) rows.add(o);
                }
                JsonObject d = new JsonObject();
                if (m.ep.name.equals("countPassProveAuditType")) {
                    d.addProperty("auditType", counts[0]);
                    d.addProperty("auditType1", counts[1]);
                    d.addProperty("auditType2", counts[2]);
                } else {
                    d.add("list", Store.array(page(rows, p)));
                    d.addProperty("total", rows.size());
                }
                return AppServer.Reply.ok(d);
            }
            case "findCommunityList":
                return offices("Community", "Resident", "communityId", m.params, caller);
            case "findPropertyList":
                return offices("Property", "PResident", "propertyId", m.params, caller);
            case "changeCommunityTime":
            case "changePropertyTime": {
                // The committee (office) the user went to last: the one findJoinCommunity (findJoinProperty) answers.
                boolean committee = m.ep.name.equals("changeCommunityTime");
                // The office as communityId, or as id (the creator's first visit, and every property office's).
                String office = body == null ? "" : body.has("communityId") ? str(body, "communityId") : str(body, "id");
                String user = body != null && body.has("userId") ? str(body, "userId") : String.valueOf(caller);
                if (!office.isEmpty()) for (JsonObject r : store.select(committee ? "Resident" : "PResident",
                        Map.of(committee ? "communityId" : "propertyId", office, "userId", user))) {
                    r.addProperty("chosen", store.nextId());
                }
                return AppServer.Reply.ok(null);
            }
            case "findJoinCommunity":
            case "findJoinProperty": {
                // The user's membership of the committee (office) chosen last, else the one joined last; {} when none.
                JsonObject last = null;
                for (JsonObject r : store.select(m.ep.name.equals("findJoinCommunity") ? "Resident" : "PResident", Map.of("userId", m.params.get("userId")))) {
                    if (last == null || chosen(r) > chosen(last)) last = r;
                }
                return AppServer.Reply.ok(last == null ? new JsonObject() : last.deepCopy());
            }
            case "subordinateProperty": {
                // The property office (id) names the committee it belongs to (communityId).
                JsonObject office = body == null || !body.has("id") ? null : store.get("Property", Store.asLong(body.get("id")));
                if (office == null || !body.has("communityId")) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
                JsonObject changes = new JsonObject();
                changes.add("communityId", body.get("communityId"));
                store.merge(office, changes);
                return AppServer.Reply.ok(null);
            }
            case "findResidentList":
            case "findPResidentList": {
                // 管理员设置 (type 1): the committee's (office's) creator and managers (identity 2, 1); 身份管理 (type 0): all its
                // members; each named by its user.
                boolean managers = m.params.get("type").equals("1");
                if (!managers && !m.params.get("type").equals("0")) return null;
                String key = m.ep.name.equals("findResidentList") ? "communityId" : "propertyId";
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject r : store.select(key.equals("communityId") ? "Resident" : "PResident", Map.of(key, m.params.get(key)))) {
                    if (managers && (!r.has("identity") || r.get("identity").getAsInt() < 1)) continue;
                    JsonObject row = r.deepCopy();
                    rows.add(named(row, store.get("User", Store.asLong(r.get("userId")))));
                }
                return AppServer.Reply.ok(Store.array(page(rows, m.params)));
            }
            case "addResident": {
                // 身份管理 → 添加 (type 1, masterId the manager who sends it): the identity tags go on the member's membership
                List<JsonObject> his = body == null || caller == null || !"1".equals(str(body, "type")) || !String.valueOf(caller).equals(str(body, "masterId"))
                        ? List.of() : store.select("Resident", Map.of("communityId", str(body, "communityId"), "userId", str(body, "userId")));
                if (his.isEmpty()) return null;
                for (JsonObject r : his) r.addProperty("tags", str(body, "tags"));
                return AppServer.Reply.ok(null);
            }
            case "findResiden": {
                // 身份管理 → 添加: the committee's member whose house number is {homeNumber} (its province's index, "_", the number)
                String[] house = m.params.get("homeNumber").split("_", 2);
                for (JsonObject r : store.select("Resident", Map.of("communityId", m.params.get("communityId")))) {
                    JsonObject user = store.get("User", Store.asLong(r.get("userId")));
                    if (user == null || house.length < 2 || !str(user, "proType").equals(house[0]) || !str(user, "houseNumber").equals(house[1])) continue;
                    JsonObject row = r.deepCopy();
                    row.addProperty("name", name(user));
                    row.add("head", user.get("head"));
                    row.add("houseNumber", user.get("houseNumber"));
                    row.add("proTypeId", user.get("proType"));
                    return AppServer.Reply.ok(row);
                }
                return AppServer.Reply.ok(null);
            }
            case "addTag":
                // 新增居民身份标签: a tag {communityId, tagName} of the committee
                if (body == null) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
                store.create("IdentityTag", body, caller);
                return AppServer.Reply.ok(null);
            case "findTaglist": {
                // 管理居民身份标签: the committee's ({id}) tags, as IdentityTagListinfo's list
                if (!m.ep.template[0].equals("otherServer-api")) return null;
                JsonObject d = new JsonObject();
                d.add("list", Store.array(store.select("IdentityTag", Map.of("communityId", m.params.get("id")))));
                return AppServer.Reply.ok(d);
            }
            case "updateTag":
                // a tag of the committee renamed; its members carry it by id, so they show the new name
                if (body == null) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
                for (JsonObject t : store.select("IdentityTag", Map.of("id", str(body, "id"), "communityId", str(body, "communityId")))) {
                    t.addProperty("tagName", str(body, "tagName"));
                }
                return AppServer.Reply.ok(null);
            case "delTags": {
                // the committee's tags of those ids (comma-separated) deleted, and taken off every membership that carried them
                String community = m.params.get("communityId"), ids = m.params.get("ids");
                store.delete("IdentityTag", Map.of("communityId", community, "id", ids));
                for (JsonObject r : store.select("Resident", Map.of("communityId", community))) {
                    List<String> kept = new ArrayList<>(List.of(str(r, "tags").split(",")));
                    kept.removeAll(List.of(ids.split(",")));
                    r.addProperty("tags", String.join(",", kept));
                }
                return AppServer.Reply.ok(null);
            }
            case "changeResidentTag": {
                // 修改内部人员 → 保存修改: the tags chosen go on that membership (id) of the committee
                List<JsonObject> his = body == null ? List.of()
                        : store.select("Resident", Map.of("id", str(body, "id"), "communityId", str(body, "communityId")));
                if (his.isEmpty()) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
                for (JsonObject r : his) r.addProperty("tags", str(body, "tags"));
                return AppServer.Reply.ok(null);
            }
            case "delResident":
            case "delPResident":
                // 删除管理员 (type 1) takes the manager role only: the members stay in the committee or office (identity 0).
                if (!m.params.get("type").equals("1")) return null;
                for (String id : m.params.get("ids").split(",")) {
                    JsonObject r = store.findById(m.ep.name.equals("delResident") ? "Resident" : "PResident", Long.parseLong(id.trim()));
                    if (r != null) r.addProperty("identity", 0);
                }
                return AppServer.Reply.ok(null);
            case "changeResident":
            case "changePResident": {
                // 设置管理员 / 转让创建者: the identity of that user's membership of this committee (office) alone.
                String key = m.ep.name.equals("changeResident") ? "communityId" : "propertyId";
                if (body == null || !body.has(key) || !body.has("userId")) return null;
                String members = key.equals("communityId") ? "Resident" : "PResident";
                List<JsonObject> his = store.select(members, Map.of(key, str(body, key), "userId", str(body, "userId")));
                for (JsonObject r : his) store.merge(r, body);
                if (his.isEmpty()) store.create(members, body, caller);
                if ("2".equals(str(body, "identity")) && caller != null && !String.valueOf(caller).equals(str(body, "userId"))) {
                    // a creator who hands the role on stays a manager, as her app then takes her to be
                    for (JsonObject r : store.select(members, Map.of(key, str(body, key), "userId", String.valueOf(caller)))) r.addProperty("identity", 1);
                }
                return AppServer.Reply.ok(null);
            }
            case "findSubordinate":
                return committeeOf(Long.parseLong(m.params.get("id")), caller);
            case "voteCampaignAward":
                return voteWork(body, caller);
            case "examineWorks":
                return examine(m.params, caller);
            case "findExamineList":
                return toReview(m.params);
            case "findCampaignAward": {
                JsonObject work = store.get("CampaignAward", Long.parseLong(m.params.get("id")));
                if (work == null) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
                return AppServer.Reply.ok(withAuthor(work));
            }
            case "findCampaignAwardList": {
                // userId 0: every work; findType 1 the most votes first, else the newest first.
                String userId = m.params.get("userId");
                List<JsonObject> all = store.select("CampaignAward", userId.equals("0") ? Map.of() : Map.of("userId", userId));
                if (m.params.get("findType").equals("1")) {
                    all.sort(Comparator.comparingLong((JsonObject o) -> o.has("votesCounts") ? Store.asLong(o.get("votesCounts")) : 0).reversed());
                }
                com.google.gson.JsonArray out = new com.google.gson.JsonArray();
                for (JsonObject o : page(all, m.params)) out.add(withAuthor(o));
                return AppServer.Reply.ok(out);
            }
            case "addMessageBoard": {
                // A reply (replyType 1) names whom it answers (replayId); the lists show that user's name.
                JsonObject answered = body == null || !body.has("replayId") ? null : store.get("User", Store.asLong(body.get("replayId")));
                if (answered != null) body.addProperty("replayName", name(answered));
                author(body, caller);
                return null;
            }
            case "addRepair":
                author(body, caller);
                return null;
            case "findHtrajectory": {
                // The picture of the way home (历史旅程) the user ({id}) uploaded last; none: an empty object.
                List<JsonObject> mine = store.select(m.ep.resource, Map.of("userId", m.params.get("id")));
                return AppServer.Reply.ok(mine.isEmpty() ? new JsonObject() : mine.get(mine.size() - 1));
            }
            case "findRepairList":
                // The staff's list (报修管理): every request of the office, not only those the staff member sent.
                return AppServer.Reply.ok(Store.array(page(store.select("Repair",
                        Map.of("communityId", m.params.get("communityId"), "type", m.params.get("type"))), m.params)));
            case "findPress": {
                // a committee's notice opened by a member other than its author: he is kept once as its reader (findLook)
                JsonObject news = caller == null || !m.ep.template[0].equals("otherServer-api") ? null : store.get("CommunityNews", Long.parseLong(m.params.get("infoId")));
                String me = String.valueOf(caller);
                if (news != null && !me.equals(str(news, "userId"))
                        && !store.select("Resident", Map.of("communityId", str(news, "communityId"), "userId", me)).isEmpty()
                        && store.select("CommunityNewsLook", Map.of("newsId", str(news, "id"), "userId", me)).isEmpty()) {
                    JsonObject look = new JsonObject();
                    look.add("newsId", news.get("id"));
                    store.create("CommunityNewsLook", look, caller);
                }
                return null;
            }
            case "findLook": {
                // 查询已读通告人员: the readers of notice {id}, each as AnnounceLookListInfo (head, name, proTypeId, houseNumber, time)
                if (!m.ep.template[0].equals("otherServer-api")) return null;
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject look : store.select("CommunityNewsLook", Map.of("newsId", m.params.get("id")))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("name", "");
                    row.add("time", look.get("addTime")); // when he first read it
                    rows.add(named(row, store.get("User", Store.asLong(look.get("userId")))));
                }
                return AppServer.Reply.ok(Store.array(page(rows, m.params)));
            }
            case "findMessageBoardList":
                return suggestions(m.params);
            case "findMessageList":
                if (!m.ep.template[0].equals("otherServer-api")) return null;
                return repliesTo(m.params);
            case "getMessageCount": {
                // The badge of 消息: the replies to the user that came after he last read them there.
                if (!m.ep.template[0].equals("otherServer-api")) return null;
                Map<String, String> p = m.params;
                long read = lastRead(p.get("communityId"), p.get("communityType"), p.get("userId"));
                int n = 0;
                for (JsonObject o : replyRows(p.get("communityId"), p.get("communityType"), p.get("userId"))) {
                    if (Store.asLong(o.get("id")) > read) n++;
                }
                JsonObject d = new JsonObject();
                d.addProperty("num", n);
                return AppServer.Reply.ok(d);
            }
            case "findNew":
                return figures();
            case "findMessageBoardReplyList": {
                List<JsonObject> replies = replies(m.params.get("contentId"));
                JsonObject d = new JsonObject();
                d.add("list", Store.array(page(replies, m.params)));
                d.addProperty("num", replies.size());
                return AppServer.Reply.ok(d);
            }
            default:
                return null;
        }
    }

    private AppServer.Reply isJoin(String selectionType, Long caller) {
        JsonObject d = new JsonObject();
        JsonObject user = caller == null ? null : store.get("User", caller);
        List<JsonObject> mine = caller == null ? List.of()
                : store.select("Activity", Map.of("userId", String.valueOf(caller), "selectionType", selectionType));
        d.addProperty("isJoin", mine.isEmpty() ? 0 : 1);
        d.addProperty("id", mine.isEmpty() ? 0 : Store.asLong(mine.get(0).get("id")));
        d.addProperty("sex", user != null && user.has("sex") ? user.get("sex").getAsInt() : 0);
        d.addProperty("autonym", user != null && user.has("realNameStatus") ? user.get("realNameStatus").getAsInt() : 0);
        return AppServer.Reply.ok(d);
    }

    private AppServer.Reply contestants(Map<String, String> p) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : store.select("Activity", Map.of("selectionType", p.get("selectionType")))) {
            if (!o.get("selectionType").getAsString().equals(p.get("selectionType"))) continue;
            if (!str(o, "auditType").equals("1")) continue; // only entries the platform passed are listed (Audits)
            // searchType names the kind searched (1 编号, 2 名字, 0 region and school); the others' values may be a former search's
            String kind = p.get("searchType");
            if (kind.equals("1") && !p.get("infoId").equals("0") && !String.valueOf(Store.asLong(o.get("id"))).equals(p.get("infoId"))) continue;
            if (kind.equals("2") && !p.get("s_name").equals("null") && !str(o, "s_name").contains(p.get("s_name"))) continue;
            if (kind.equals("0") && (!same(o, "s_province", p, "-1") || !same(o, "s_city", p, "-1") || !same(o, "s_district", p, "-1")
                    || !same(o, "s_job", p, "0"))) continue;
            all.add(o);
        }
        if (p.get("findType").equals("1")) {
            all.sort(Comparator.comparingLong((JsonObject o) -> Store.asLong(o.get("votesCounts"))).reversed());
        }
        int page = Integer.parseInt(p.get("page"));
        int count = Integer.parseInt(p.get("count"));
        int from = Math.max(page - 1, 0) * count;
        JsonObject d = new JsonObject();
        d.add("list", Store.array(from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + count))));
        d.addProperty("total", all.size());
        return AppServer.Reply.ok(d);
    }

    private AppServer.Reply vote(JsonObject body, Long caller) {
        if (body == null || caller == null) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
        String contestant = body.get("userId").getAsString();
        String type = body.get("selectionType").getAsString();
        List<JsonObject> entry = store.select("Activity", Map.of("userId", contestant, "selectionType", type, "auditType", "1"));
        if (entry.isEmpty()) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
        String today = LocalDate.now().toString();
        if (!store.select("VoteHistory", Map.of("voterId", String.valueOf(caller), "selectionType", type, "day", today)).isEmpty()) {
            return new AppServer.Reply(VOTED_TODAY, "今天已经投过票", null);
        }
        JsonObject e = entry.get(0);
        JsonObject changes = new JsonObject();
        changes.addProperty("votesCounts", Store.asLong(e.get("votesCounts")) + 1);
        store.merge(e, changes);
        JsonObject v = new JsonObject();
        JsonObject voter = store.get("User", caller);
        v.addProperty("userId", Long.parseLong(contestant));
        v.addProperty("voterId", caller);
        v.addProperty("myId", caller);
        v.addProperty("selectionType", Integer.parseInt(type));
        v.addProperty("day", today);
        if (voter != null) {
            v.add("userName", voter.get("name"));
            v.add("userHead", voter.get("head"));
            v.add("sex", voter.get("sex"));
            for (String k : new String[]{"province", "city", "district"}) v.add(k, voter.get(k)); // the voter's home region
        }
        store.create("VoteHistory", v, caller);
        return AppServer.Reply.ok(null);
    }

    private AppServer.Reply voteWork(JsonObject body, Long caller) {
        JsonObject work = body == null || caller == null || !body.has("campaignAwardId") ? null
                : store.get("CampaignAward", Store.asLong(body.get("campaignAwardId")));
        if (work == null) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
        String id = String.valueOf(Store.asLong(work.get("id")));
        String today = LocalDate.now().toString();
        if (!store.select("CampaignVote", Map.of("campaignAwardId", id, "voterId", String.valueOf(caller), "day", today)).isEmpty()) {
            return new AppServer.Reply(VOTED_TODAY, "今天已经投过票", null);
        }
        JsonObject changes = new JsonObject();
        changes.addProperty("votesCounts", Store.asLong(work.get("votesCounts")) == null ? 1 : Store.asLong(work.get("votesCounts")) + 1);
        store.merge(work, changes);
        JsonObject v = new JsonObject();
        v.addProperty("campaignAwardId", Long.parseLong(id));
        v.addProperty("voterId", caller);
        v.addProperty("day", today);
        store.create("CampaignVote", v, caller);
        return AppServer.Reply.ok(null);
    }

    private AppServer.Reply examine(Map<String, String> p, Long caller) {
        if (caller == null || store.select("Administrator", Map.of("userId", String.valueOf(caller))).isEmpty()) {
            return new AppServer.Reply(102, "您没有审核权限", null);
        }
        JsonObject work = store.get("CampaignAward", Long.parseLong(p.get("id")));
        if (work == null) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
        JsonObject changes = new JsonObject();
        changes.addProperty("examineType", Integer.parseInt(p.get("examineType")));
        changes.addProperty("draftMoney", Double.parseDouble(p.get("draftMoney")));
        changes.addProperty("auditor", caller);
        store.merge(work, changes);
        return AppServer.Reply.ok(null);
    }

    private AppServer.Reply toReview(Map<String, String> p) {
        String findType = p.get("findType");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : store.select("CampaignAward", Map.of())) {
            int type = o.has("examineType") ? o.get("examineType").getAsInt() : 0;
            if (findType.equals("0") ? type == 0 : findType.equals("1") ? type == 1 || type == 2 : type == 3) all.add(o);
        }
        com.google.gson.JsonArray out = new com.google.gson.JsonArray();
        for (JsonObject o : page(all, p)) out.add(withAuthor(o));
        return AppServer.Reply.ok(out);
    }

    /** A campaign work as the lists and its page show it: with its author's name, head and house number, and its time. */
    private JsonObject withAuthor(JsonObject work) {
        JsonObject w = work.deepCopy();
        JsonObject user = store.get("User", Store.asLong(work.get("userId")));
        if (user != null) {
            w.addProperty("name", name(user));
            if (user.has("head")) w.add("head", user.get("head"));
            w.add("houseNumber", user.get("houseNumber"));
            w.add("proTypeId", user.get("proType"));
        }
        if (!w.has("time")) w.add("time", work.get("addTime"));
        return w;
    }

    /**
     * A new committee (居委会) or property office: its creator becomes its first member with identity 2 (creator), the
     * membership findJoinCommunity / findJoinProperty answer.
     */
    private AppServer.Reply create(String resource, JsonObject body, Long caller) {
        if (body == null) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
        JsonObject item = store.create(resource, body, caller);
        long id = Store.asLong(item.get("id"));
        JsonObject member = new JsonObject();
        member.addProperty("userId", caller != null ? caller : Store.asLong(body.get("userId")));
        member.addProperty(resource.equals("Community") ? "communityId" : "propertyId", id);
        member.addProperty("identity", 2);
        member.addProperty("tags", "");
        store.create(resource.equals("Community") ? "Resident" : "PResident", member, caller);
        JsonObject d = item.deepCopy();
        d.addProperty("infoId", id);
        return AppServer.Reply.ok(d);
    }

    /**
     * The committees (property offices) a user may pick from: all of them, narrowed by the searched name and the
     * region (-1: any), each with the caller's identity in it (-1: not a member, which the join screen offers to join).
     */
    private AppServer.Reply offices(String resource, String members, String key, Map<String, String> p, Long caller) {
        com.google.gson.JsonArray out = new com.google.gson.JsonArray();
        String search = p.get("search");
        for (JsonObject o : store.select(resource, Map.of())) {
            if (search != null && !search.equals("null") && !search.isEmpty() && !str(o, "name").contains(search)) continue;
            if (!same(o, "province", p, "-1") || !same(o, "city", p, "-1") || !same(o, "district", p, "-1")) continue;
            JsonObject c = o.deepCopy();
            int identity = -1;
            String tags = "";
            if (caller != null) {
                for (JsonObject r : store.select(members, Map.of(key, String.valueOf(Store.asLong(o.get("id"))), "userId", String.valueOf(caller)))) {
                    identity = r.has("identity") ? r.get("identity").getAsInt() : 0;
                    tags = str(r, "tags");
                }
            }
            c.addProperty("identity", identity);
            c.addProperty("tags", tags);
            out.add(c);
        }
        int page = Integer.parseInt(p.get("page"));
        int count = Integer.parseInt(p.get("count"));
        com.google.gson.JsonArray pageOut = new com.google.gson.JsonArray();
        for (int i = Math.max(page - 1, 0) * count; i < out.size() && i < page * count; i++) pageOut.add(out.get(i));
        return AppServer.Reply.ok(pageOut);
    }

    /** When a membership was last chosen (changeCommunityTime), else joined: both from the store's one sequence. */
    private static long chosen(JsonObject member) {
        return member.has("chosen") ? member.get("chosen").getAsLong() : Store.asLong(member.get("id"));
    }

    /** The committee a property office belongs to, with the caller's identity in it (-1: not a member); {} when none is set. */
    private AppServer.Reply committeeOf(long propertyId, Long caller) {
        JsonObject office = store.get("Property", propertyId);
        JsonObject committee = office == null || !office.has("communityId") ? null : store.get("Community", Store.asLong(office.get("communityId")));
        if (committee == null) return AppServer.Reply.ok(new JsonObject());
        JsonObject c = committee.deepCopy();
        int identity = -1;
        String tags = "";
        for (JsonObject r : store.select("Resident", Map.of("communityId", String.valueOf(Store.asLong(committee.get("id"))), "userId", String.valueOf(caller)))) {
            identity = r.has("identity") ? r.get("identity").getAsInt() : 0;
            tags = str(r, "tags");
        }
        c.addProperty("identity", identity);
        c.addProperty("tags", tags);
        return AppServer.Reply.ok(c);
    }

    /**
     * The suggestions (建言) of a committee (type 0) or property office (type 1): the top-level posts, newest first, each
     * with its number of replies and the first five of them (messageList).
     */
    private AppServer.Reply suggestions(Map<String, String> p) {
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject o : store.select("MessageBoard", Map.of("communityId", p.get("communityId")))) {
            if (str(o, "type").equals(p.get("type")) && !str(o, "replyType").equals("1")) top.add(o);
        }
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (JsonObject o : page(top, p)) {
            JsonObject c = o.deepCopy();
            List<JsonObject> replies = replies(String.valueOf(Store.asLong(o.get("id"))));
            c.add("messageList", Store.array(replies.subList(0, Math.min(5, replies.size()))));
            c.addProperty("replyNumber", replies.size());
            list.add(c);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("num", top.size());
        return AppServer.Reply.ok(d);
    }

    /**
     * 消息 of a committee (communityType 0) or property office (1): the replies on its board addressed to the user
     * (replayId), by others, newest first, each as MCMessageListInfo reads it (newsType 1 回复, content, replayName, the
     * author's userName and userHead, time); {type} is the newsType asked for.
     */
    private AppServer.Reply repliesTo(Map<String, String> p) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : replyRows(p.get("communityId"), p.get("communityType"), p.get("userId"))) {
            JsonObject row = o.deepCopy();
            row.addProperty("newsType", 1);
            if (p.get("type").equals("1")) mine.add(row);
        }
        // Read now: the badge (getMessageCount) counts only what comes after.
        JsonObject read = new JsonObject();
        read.addProperty("communityId", p.get("communityId"));
        read.addProperty("communityType", p.get("communityType"));
        read.addProperty("userId", p.get("userId"));
        read.addProperty("lastRead", store.nextId());
        store.create("MessageRead", read, null);
        return AppServer.Reply.ok(Store.array(page(mine, p)));
    }

    /** The replies on the board of a committee (communityType 0) or property office (1) addressed to the user, by others. */
    private List<JsonObject> replyRows(String communityId, String communityType, String userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store.select("MessageBoard", Map.of("communityId", communityId, "replayId", userId))) {
            if (str(o, "type").equals(communityType) && str(o, "replyType").equals("1") && !str(o, "userId").equals(userId)) rows.add(o);
        }
        return rows;
    }

    /** Up to where (a store id) the user read his 消息 of that board; 0 when never. */
    private long lastRead(String communityId, String communityType, String userId) {
        long read = 0;
        for (JsonObject r : store.select("MessageRead", Map.of("communityId", communityId, "communityType", communityType, "userId", userId))) {
            read = Math.max(read, r.get("lastRead").getAsLong());
        }
        return read;
    }

    /**
     * The national figures of the epidemic page, counted from the health states residents report to their committees
     * (报备, CommunityEventReporting: eventReportingType 0 普通, 1 疑似, 2 感染), one person (ID number) by the latest
     * report: current and suspected cases, everyone ever reported infected, and those reported well again after it;
     * serious cases and deaths are reported by no screen. Each change is against the count up to the end of yesterday.
     */
    private AppServer.Reply figures() {
        String today = LocalDate.now() + " 00:00:00";
        int[] now = count(null);
        int[] before = count(today);
        String[] names = {"currentConfirmed", "suspected", "confirmed", "cured", "serious", "dead"};
        JsonObject d = new JsonObject();
        d.addProperty("time", Store.now());
        for (int i = 0; i < names.length; i++) {
            d.addProperty(names[i] + "Count", String.valueOf(now[i]));
            d.addProperty(names[i] + "Incr", now[i] - before[i]);
        }
        return AppServer.Reply.ok(d);
    }

    /** Current, suspected, ever infected, recovered, serious, dead: from the reports made before until (null: all). */
    private int[] count(String until) {
        Map<String, Integer> latest = new java.util.HashMap<>();
        java.util.Set<String> infected = new java.util.HashSet<>();
        List<JsonObject> reports = store.select("CommunityEventReporting", Map.of());
        java.util.Collections.reverse(reports); // oldest first, so the latest report of a person stands
        for (JsonObject r : reports) {
            if (until != null && str(r, "addTime").compareTo(until) >= 0) continue;
            String person = str(r, "idCard").isEmpty() ? str(r, "realName") : str(r, "idCard");
            int type = r.has("eventReportingType") ? r.get("eventReportingType").getAsInt() : 0;
            latest.put(person, type);
            if (type == 2) infected.add(person);
        }
        int[] c = new int[6];
        for (Map.Entry<String, Integer> e : latest.entrySet()) {
            if (e.getValue() == 2) c[0]++;
            if (e.getValue() == 1) c[1]++;
            if (e.getValue() != 2 && infected.contains(e.getKey())) c[3]++;
        }
        c[2] = infected.size();
        return c;
    }

    /** The replies to a suggestion, in the order they were written. */
    private List<JsonObject> replies(String fatherId) {
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject o : store.select("MessageBoard", Map.of("fatherId", fatherId))) {
            if (str(o, "replyType").equals("1")) replies.add(0, o);
        }
        return replies;
    }

    private static List<JsonObject> page(List<JsonObject> all, Map<String, String> p) {
        int count = Integer.parseInt(p.get("count"));
        int from = Math.max(Integer.parseInt(p.get("page")) - 1, 0) * count;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + count));
    }

    /** What the server adds to a post: the author's name and head from the profile, and the time. */
    private void author(JsonObject body, Long caller) {
        if (body == null) return;
        JsonObject user = caller == null ? null : store.get("User", caller);
        if (user != null) {
            body.addProperty("userName", name(user));
            if (user.has("head")) body.add("userHead", user.get("head"));
        }
        body.addProperty("time", Store.now());
    }

    /** A row named by its user, as the member lists show him: his name, head, house number and its prefix (proTypeId). */
    private static JsonObject named(JsonObject row, JsonObject user) {
        if (user != null) {
            row.addProperty("name", name(user));
            for (String k : new String[]{"head", "houseNumber"}) if (user.has(k)) row.add(k, user.get(k));
            if (user.has("proType")) row.add("proTypeId", user.get("proType"));
        }
        return row;
    }

    /** The name a post shows for a user: the profile's name, or the house number of one who has set none. */
    private static String name(JsonObject user) {
        String name = str(user, "name");
        return name.isEmpty() ? str(user, "houseNumber") : name;
    }

    private static boolean same(JsonObject o, String field, Map<String, String> p, String any) {
        String want = p.get(field);
        return want == null || want.equals(any) || str(o, field).equals(want);
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
