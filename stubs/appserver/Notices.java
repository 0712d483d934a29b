/*
 * Stand-in for the app's API server (appserver): the classifieds hub's "精选" list (ips-api/findHomeList/{userId}),
 * which the server builds from the notices of every kind rather than from anything posted to it: marriage (Love,
 * afficheType 1), second hand (Junk, 2), missing persons / lost / found (Matter, searchType + 2), other notices
 * (Other, 6), resumes (Resume, 7), job posts (Recruit, 8), houses for sale (RentAhouse roomState 0, 9, as the houses'
 * own screens collect them) and to rent (RentAhouse roomState 1, 10), newest first, as MainNoticeResponse rows: infoId
 * is the notice's own id. userId 0 asks for everyone's, another id for that user's.
 * A marriage notice (ips-api/getLove/{id}) comes with its match (matching) to the caller's own notice: the share of
 * the seven wishes in which the two fit, 0% when the caller has none, and collection 1 once the caller has collected it.
 * The marriage list (ips-api/findListLove/...) goes by that match under 智能排序 (sort 0), newest first under 最新加入.
 * Also the rule of one marriage notice per user (ips-api/publishedLove/{userId}): 341 with the kept notice's id when
 * the user has one, else success. And whether a user has set up a company before posting jobs
 * (ips-api/getFoundEnterprise/{userId}, IsPublishEnterprise): state 1 with the company's id and name, else state 0.
 * Each reader of another's notice (ips-api/addLook) counts on it once: seeNumber, browseAmount of a job post or resume; an other
 * notice is published (auditType 2) when posted; 我的收藏 / 浏览记录 (ips-api/findCollect, findLook) carry each notice's time;
 * a user's collect of a notice (ips-api/addCollect) is kept once, and a house's page (findRentAhouse/{id}), as an other or
 * lost & found notice's, comes with collection 1 once the caller has collected it.
 * A notice's owner refreshes it (ips-api/refreshTime/{infoId}/{userId}/{afficheType}): its refreshTime, by which 精选 and
 * the lists go, is now.
 * The lost & found lists (ips-api/findMatterList/...) hold the notices of a kind and region, persons of the sex and
 * age range asked.
 * Pinning a notice (ips-api/setTop/...) is for members only: 337 (no right to pin) unless the user's profile has a
 * membership level.
 * Recruiting (ips-api): applications (newApply, kept as Apply) listed for the seeker who sent them (findApplyList
 * identity 0) or for the company of the job (identity 1), each row the resume with the job's name and company; the
 * resume search (queryResumeList, whose {userId} is the searcher); a resume (getResume/{id}) in its wrapper, whose
 * contact phone and e-mail (the account's own) only its owner and those who downloaded it see, with whether it has
 * work experiences and education entries (experience, workEducation: 1 or 0; findExperienceList/{id} and
 * findEducationList/{id} list those of the resume {id}, as addExperience / addEducation keep its resumeId), and its 完整度
 * (integrity, also on each row of findResumeList/{userId}: see integrity()); the download quota
 * (findRemainder/{userId}: QUOTA downloads per account, a resume downloaded again counts once; downloadResume/
 * refuses past it); who downloaded what (findDowResume/{identity}: the caller's resumes for 0, the caller's downloads
 * for 1); interview invitations for the invited (identity 0) or the inviter (1); the seeker's counts
 * (statisticsResume/{userId}) and a resume's (findResumeCount/{id}); a profile's 简历 (findDefaultResume/{userId}) is the
 * user's resume that defaultResumeSet marked default ({} when none); the company's counts on 招聘管理
 * (findSupervise/{userId}: applications to its posts, resumes it downloaded, its posts); the company's label on an applicant
 * (updateInterviewLabel: 2 已录用, 3 不合格) goes on the applications of that resume to the caller's job posts.
 * A job post's page (findRecruit/{id}) gets the post itself, with its company's name and the applications to it.
 * The seekers' job list (queryRecruitList) holds the posts still recruiting, narrowed by region, kind, education,
 * experience, words of the name and the wanted pay range, the latest refreshed first.
 * The house lists (findRentAhouseList) hold the houses of the kind (roomState) and choices asked, within the price
 * and area ranges, holding the searched words.
 * A house-sale order (addHouseOrders, roomState 0) carries the house's details and picture, its price (money, price)
 * and is payable at once (paymentStatus 0, from addTime); its answer's infoId is the order's no, as a rent order's.
 * Renting (ips-api): a rent order (addHouseOrders, roomState 1) carries the house's details, its monthly rent (money)
 * and first payment (price: deposit + rent for 押一付一 / 押一付三, else 6 or 12 months) and waits for the lease to be
 * signed (paymentStatus 3, leaseContract 0) before it can be paid; findHouseOrdersList/1/{ordersType} lists the
 * caller's rent orders as tenant (ordersType 0) or landlord (1), findHouseOrdersList/0/{ordersType} his house-sale
 * orders (roomState 0) as buyer (0) or seller (1); signAgreement/{no} sends the signing SMS to the
 * landlord's phone (the listing's), and the lease is 签约中 (leaseContract 2) until both sign through their links
 * (GET /_lease/<key>, opened from the SMS as a person would): the landlord's signing sends the tenant's SMS to the
 * order's phone, and the tenant's makes the lease 已签约 (1) and the order payable (paymentStatus 0, from signTime).
 * terminateAgreement/{no} ends a paid, signed lease for its tenant or landlord: 解约中 (leaseContract 4) until both confirm
 * through their SMS links, the landlord's first, as in signing; then 已解约 (3). The landlord's 押金管理
 * (findHouseDepositList/{userId}) lists the deposits (a month's rent, under 押一付一 / 押一付三) of his ended leases with
 * their total (num); returning one (returnDeposit) is a payment and is refused.
 */
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Notices {

    private final Store store;

    Notices(Store store) {
        this.store = store;
    }

    /** The notices' kinds by afficheType. */
    private static final String[] KINDS = {"", "Love", "Junk", "Matter", "Matter", "Matter", "Other", "Resume", "Recruit", "RentAhouse", "RentAhouse"};

    /** Resume downloads an account may make (the quota the download dialog shows as 剩余下载简历数). */
    static final int QUOTA = 5;

    AppServer.Reply handle(Endpoints.Match m, JsonObject body, Long caller) {
        AppServer.Reply r = recruiting(m, body, caller);
        if (r != null) return r;
        if ((r = renting(m, body, caller)) != null) return r;
        if ((r = secondHand(m, body, caller)) != null) return r;
        if (m.ep.name.equals("addOther") && body != null) body.addProperty("auditType", 2); // 已发布: in 精选 at once
        if (m.ep.name.equals("addLook") && body != null && caller != null) {
            // A reader other than the owner counts once on the notice's page (his browse record is kept from his first
            // read): 浏览 of a job post or resume (browseAmount), else seeNumber.
            int type = (int) orZero(body.get("afficheType"));
            JsonObject notice = type > 0 && type < 9 ? byId(KINDS[type], body.get("infoId")) : null;
            String field = type == 7 || type == 8 ? "browseAmount" : "seeNumber";
            if (notice != null && !caller.equals(Store.asLong(notice.get("userId")))
                    && store.select(m.ep.resource, Map.of("userId", String.valueOf(caller), "infoId", first(notice, "id"))).isEmpty()) {
                notice.addProperty(field, orZero(notice.get(field)) + 1);
            }
            return null;
        }
        if ((m.ep.name.equals("findCollect") || m.ep.name.equals("findLook")) && m.params.containsKey("userId")) {
            // 我的收藏 / 浏览记录 (ips-api): each row with its notice's 发布时间
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : store.select(m.ep.resource, Map.of("userId", m.params.get("userId")))) {
                int type = (int) orZero(o.get("afficheType"));
                JsonObject notice = type > 0 && type < KINDS.length ? byId(KINDS[type], o.get("infoId")) : null;
                JsonObject row = o.deepCopy();
                if (notice != null) row.add("time", notice.get("addTime"));
                rows.add(row);
            }
            JsonObject d = new JsonObject();
            d.add("list", Store.array(page(rows, m.params)));
            return AppServer.Reply.ok(d);
        }
        if (m.ep.name.equals("findListLove")) {
            // 婚恋交友: {screen} 1 / 2 the notices of that sex; {sort} 0 (智能排序) those that best match the caller's own
            // notice first (as getLove counts it), 1 (最新加入) and ties newest first
            String sex = m.params.getOrDefault("screen", "0");
            List<JsonObject> rows = store.select("Love", sex.equals("1") || sex.equals("2") ? Map.of("sex", sex) : Map.of());
            List<JsonObject> mine = store.select("Love", Map.of("userId", String.valueOf(caller)));
            if ("0".equals(m.params.get("sort")) && !mine.isEmpty()) {
                rows.sort(java.util.Comparator.comparingInt(l -> l == mine.get(0) ? -100 : -match(mine.get(0), l)));
            }
            JsonObject d = new JsonObject();
            d.add("list", Store.array(page(rows, m.params)));
            return AppServer.Reply.ok(d);
        }
        if (m.ep.name.equals("getLove")) {
            JsonObject love = byId("Love", new com.google.gson.JsonPrimitive(m.params.getOrDefault("id", "")));
            if (love == null) return null;
            JsonObject d = love.deepCopy();
            List<JsonObject> mine = store.select("Love", Map.of("userId", String.valueOf(caller)));
            d.addProperty("matching", (mine.isEmpty() ? 0 : mine.get(0) == love ? 100 : match(mine.get(0), love)) + "%");
            d.addProperty("collection", store.select("Collect", Map.of("userId", String.valueOf(caller), "infoId", first(love, "id"), "afficheType", "1")).isEmpty() ? 0 : 1);
            return AppServer.Reply.ok(d);
        }
        if (m.ep.name.equals("addCollect") && body != null && caller != null && body.has("infoId")) {
            // one collect per user and notice: a second one replaces the first
            store.delete("Collect", Map.of("userId", String.valueOf(caller), "infoId", body.get("infoId").getAsString(), "afficheType", first(body, "afficheType")));
            return null;
        }
        if (m.ep.name.equals("getOther") || m.ep.name.equals("getMatter") || m.ep.name.equals("findRentAhouse")) {
            // A notice's page: collection 1 once the caller has collected it (addCollect, under its afficheType; a
            // house for sale 9, to rent 10).
            JsonObject notice = byId(m.ep.resource, new com.google.gson.JsonPrimitive(m.params.getOrDefault("id", "")));
            if (notice == null) return null;
            String type = m.ep.name.equals("getOther") ? "6" : m.ep.name.equals("findRentAhouse") ? String.valueOf(orZero(notice.get("roomState")) == 0 ? 9 : 10)
                    : String.valueOf((int) num(notice, "searchType") + 2);
            JsonObject d = notice.deepCopy();
            d.addProperty("collection", store.select("Collect", Map.of("userId", String.valueOf(caller), "infoId", first(notice, "id"), "afficheType", type)).isEmpty() ? 0 : 1);
            return AppServer.Reply.ok(d);
        }
        if (m.ep.name.equals("publishedLove")) {
            List<JsonObject> mine = store.select("Love", Map.of("userId", m.params.getOrDefault("userId", "")));
            if (mine.isEmpty()) return AppServer.Reply.ok(new JsonObject());
            JsonObject d = new JsonObject();
            d.add("infoId", mine.get(0).get("id"));
            return new AppServer.Reply(341, "您已发布过婚恋交友的公告", d);
        }
        if (m.ep.name.equals("findMatterList")) return matters(m.params);
        if (m.ep.name.equals("refreshTime")) {
            // 刷新: the owner's notice of that kind comes first again (the lists go by refreshTime).
            int type = (int) orZero(new com.google.gson.JsonPrimitive(m.params.getOrDefault("afficheType", "0")));
            JsonObject notice = type > 0 && type < KINDS.length ? byId(KINDS[type], new com.google.gson.JsonPrimitive(m.params.getOrDefault("infoId", ""))) : null;
            if (notice == null || !first(notice, "userId").equals(m.params.get("userId")) || !m.params.get("userId").equals(String.valueOf(caller))) {
                return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
            }
            notice.addProperty("refreshTime", Store.now());
            return AppServer.Reply.ok(null);
        }
        if (m.ep.name.equals("setTop")) {
            Long userId = Store.asLong(new com.google.gson.JsonPrimitive(m.params.getOrDefault("userId", "0")));
            JsonObject profile = userId == null ? null : store.get("User", userId);
            boolean member = profile != null && profile.has("membershipLevel") && profile.get("membershipLevel").getAsInt() > 0;
            return member ? null : new AppServer.Reply(337, "您没有置顶资格", null);
        }
        if (m.ep.name.equals("getFoundEnterprise")) {
            List<JsonObject> mine = store.select("Enterprise", Map.of("userId", m.params.getOrDefault("userId", "")));
            JsonObject d = new JsonObject();
            d.addProperty("state", mine.isEmpty() ? 0 : 1);
            if (!mine.isEmpty()) {
                d.add("companyId", mine.get(0).get("id"));
                d.add("corporateName", mine.get(0).get("corporateName"));
            }
            return AppServer.Reply.ok(d);
        }
        if (!m.ep.name.equals("findHomeList")) return null;
        String userId = m.params.getOrDefault("userId", "0");
        Map<String, String> f = userId.equals("0") || userId.isEmpty() ? Map.of() : Map.of("userId", userId);
        List<JsonObject> rows = new ArrayList<>();
        add(rows, "Love", f, 1);
        add(rows, "Junk", f, 2);
        add(rows, "Matter", f, -1);
        add(rows, "Other", f, 6);
        add(rows, "Resume", f, 7);
        add(rows, "Recruit", f, 8);
        add(rows, "RentAhouse", f, -2);
        rows.sort((a, b) -> b.get("refreshTime").getAsString().compareTo(a.get("refreshTime").getAsString()));
        return AppServer.Reply.ok(Store.array(rows));
    }

    /**
     * Missing persons, lost and found things (searchType 1, 2, 3) of a user or everyone (userId 0), of a region (-1:
     * any); a person of the sex asked (1 男, 2 女) whose age is within beginAge-endAge (0 to 0: any); newest first.
     */
    private AppServer.Reply matters(Map<String, String> p) {
        Map<String, String> f = new java.util.HashMap<>();
        for (String k : new String[]{"userId", "province", "city", "district", "searchType"}) if (!isAny(p.get(k))) f.put(k, p.get(k));
        double begin = Double.parseDouble(p.get("beginAge")), end = Double.parseDouble(p.get("endAge"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store.select("Matter", f)) {
            if (o.has("missingSex") && !isAny(p.get("missingSex")) && !first(o, "missingSex").equals(p.get("missingSex"))) continue;
            if (o.has("age") && end > 0 && (num(o, "age") < begin || num(o, "age") > end)) continue;
            rows.add(o);
        }
        rows.sort((x, y) -> first(y, "refreshTime").compareTo(first(x, "refreshTime")));
        JsonObject d = new JsonObject();
        d.add("list", Store.array(page(rows, p)));
        d.addProperty("total", rows.size());
        return AppServer.Reply.ok(d);
    }

    private AppServer.Reply recruiting(Endpoints.Match m, JsonObject body, Long caller) {
        Map<String, String> p = m.params;
        String me = caller == null ? "" : String.valueOf(caller);
        switch (m.ep.name) {
            case "findApplyList": {
                List<JsonObject> rows = new ArrayList<>();
                boolean company = "1".equals(p.get("identity"));
                Map<String, String> f = new java.util.HashMap<>();
                if (!company) f.put("userId", p.get("userId"));
                if (!isAny(p.get("recruitId"))) f.put("recruitId", p.get("recruitId"));
                if (!isAny(p.get("employmentStatus"))) f.put("employmentStatus", p.get("employmentStatus"));
                for (JsonObject a : store.select("Apply", f)) {
                    JsonObject job = byId("Recruit", a.get("recruitId"));
                    if (company && (job == null || !p.get("userId").equals(job.get("userId").getAsString()))) continue;
                    JsonObject resume = byId("Resume", a.get("resumeId"));
                    if (resume == null) continue;
                    JsonObject row = resume.deepCopy();
                    row.add("recruitId", a.get("recruitId"));
                    row.add("refreshTime", a.get("addTime"));
                    row.addProperty("employmentStatus", (int) orZero(a.get("employmentStatus")));
                    row.addProperty("enterpriseFeedback", (int) orZero(a.get("enterpriseFeedback")));
                    if (job != null && !company) row.addProperty("positionName", first(job, "positionName"));
                    if (job != null) row.addProperty("corporateName", first(job, "corporateName"));
                    rows.add(row);
                }
                return AppServer.Reply.ok(Store.array(page(rows, p)));
            }
            case "queryResumeList": {
                Map<String, String> f = new java.util.HashMap<>();
                String[][] fields = {{"jobProvince", "jobProvince"}, {"jobCity", "jobCity"}, {"jobDistrict", "jobDistrict"},
                        {"positionName", "positionName"}, {"positionType1", "jobType1"}, {"positionType2", "jobType2"},
                        {"sex", "sex"}, {"education", "highestEducation"}, {"workingLife", "workExperience"}};
                for (String[] k : fields) if (!isAny(p.get(k[0]))) f.put(k[1], p.get(k[0]));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : store.select("Resume", f)) {
                    JsonObject row = o.deepCopy();
                    row.remove("contactsPhone");
                    row.remove("email");
                    row.addProperty("downState", downloaded(me, o.get("id")) ? 1 : 0);
                    rows.add(owner(row, o.get("userId")));
                }
                return AppServer.Reply.ok(Store.array(page(rows, p)));
            }
            case "queryRecruitList": {
                // The posts a seeker finds: those still recruiting (recruitmentStatus 1 is 已下架), of the region, kind,
                // education and experience asked (-1 or 0: any), whose name holds the words, whose pay range meets the
                // wanted one (0 to 0: any; a post of 面议 names none), the latest refreshed first.
                String[][] fields = {{"jobProvince", "jobProvince"}, {"jobCity", "jobCity"}, {"jobDistrict", "jobDistrict"},
                        {"jobType1", "positionType1"}, {"jobType2", "positionType2"}, {"highestEducation", "educational"},
                        {"workExperience", "workingLife"}};
                Map<String, String> f = new java.util.HashMap<>();
                for (String[] k : fields) if (!isAny(p.get(k[0]))) f.put(k[1], p.get(k[0]));
                double from = Double.parseDouble(p.get("startSalary")), to = Double.parseDouble(p.get("endSalary"));
                boolean anyPay = from <= 0 && to <= 0;
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : store.select("Recruit", f)) {
                    if (orZero(o.get("recruitmentStatus")) == 1) continue;
                    if (!isAny(p.get("positionName")) && !first(o, "positionName").contains(p.get("positionName"))) continue;
                    double low = num(o, "startSalary"), high = num(o, "endSalary");
                    if (!anyPay && (low <= 0 && high <= 0 || high > 0 && high < from || to > 0 && low > to)) continue; // 面议 names no pay
                    rows.add(o);
                }
                rows.sort((x, y) -> first(y, "refreshTime").compareTo(first(x, "refreshTime")));
                JsonObject d = new JsonObject();
                d.add("list", Store.array(page(rows, p)));
                d.addProperty("total", rows.size());
                return AppServer.Reply.ok(d);
            }
            case "findRecruit": {
                // 职位详情: the post itself (none when deleted), with its company's name and the applications to it.
                JsonObject job = byId("Recruit", new com.google.gson.JsonPrimitive(p.getOrDefault("id", "")));
                if (job == null) return AppServer.Reply.ok(null);
                JsonObject d = job.deepCopy();
                JsonObject company = byId("Enterprise", job.get("companyId"));
                if (company != null) d.add("corporateName", company.get("corporateName"));
                d.addProperty("deliveryNumber", store.select("Apply", Map.of("recruitId", job.get("id").getAsString())).size());
                return AppServer.Reply.ok(d);
            }
            case "getResume": {
                JsonObject resume = byId("Resume", new com.google.gson.JsonPrimitive(p.getOrDefault("id", "")));
                JsonObject d = new JsonObject();
                if (resume == null) return AppServer.Reply.ok(d); // the app tells of a deleted resume
                JsonObject data = resume.deepCopy();
                String owner = resume.get("userId").getAsString();
                data.remove("contactsPhone");
                data.remove("email");
                if (owner.equals(me) || downloaded(me, resume.get("id"))) {
                    JsonObject user = byId("User", resume.get("userId"));
                    data.addProperty("contactsPhone", user == null ? "" : first(user, "phone"));
                    data.addProperty("email", user == null ? "" : first(user, "email"));
                }
                data.addProperty("downState", downloaded(me, resume.get("id")) ? 1 : 0);
                d.add("data", data);
                int status = 0;
                for (JsonObject a : store.select("Apply", Map.of("resumeId", data.get("id").getAsString()))) {
                    JsonObject job = byId("Recruit", a.get("recruitId"));
                    if (job != null && me.equals(job.get("userId").getAsString())) status = Math.max(status, (int) orZero(a.get("employmentStatus")));
                }
                d.addProperty("employmentStatus", status);
                // 简历管理's 工作经验 / 教育经历: 1 (完整) once the resume has an entry of that kind, else 0 (待完善)
                d.addProperty("experience", store.select("Experience", Map.of("resumeId", data.get("id").getAsString())).isEmpty() ? 0 : 1);
                d.addProperty("workEducation", store.select("Education", Map.of("resumeId", data.get("id").getAsString())).isEmpty() ? 0 : 1);
                data.addProperty("integrity", integrity(resume));
                return AppServer.Reply.ok(d);
            }
            case "findResumeList": {
                // 我建立的简历: the user's resumes, each with its 完整度
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : store.select("Resume", Map.of("userId", p.getOrDefault("userId", "")))) {
                    JsonObject row = o.deepCopy();
                    row.addProperty("integrity", integrity(o));
                    rows.add(row);
                }
                return AppServer.Reply.ok(Store.array(page(rows, p)));
            }
            case "findExperienceList":
            case "findEducationList": {
                // a resume's work experiences / education entries: {id} is the resume's, each entry keeps its resumeId
                List<JsonObject> rows = store.select(m.ep.resource, Map.of("resumeId", p.getOrDefault("id", "")));
                JsonObject d = new JsonObject();
                d.add("list", Store.array(page(rows, p)));
                return AppServer.Reply.ok(d);
            }
            case "updateInterviewLabel": {
                if (body == null || !body.has("resumeId")) return null;
                for (JsonObject a : store.select("Apply", Map.of("resumeId", body.get("resumeId").getAsString()))) {
                    JsonObject job = byId("Recruit", a.get("recruitId"));
                    if (job == null || !me.equals(job.get("userId").getAsString())) continue;
                    JsonObject change = new JsonObject();
                    change.add("employmentStatus", body.get("employmentStatus"));
                    store.merge(a, change);
                }
                return AppServer.Reply.ok(null);
            }
            case "findRemainder": {
                JsonObject d = new JsonObject();
                d.addProperty("numLimit", Math.max(0, QUOTA - store.select("Download", Map.of("userId", p.getOrDefault("userId", ""))).size()));
                return AppServer.Reply.ok(d);
            }
            case "downloadResume": {
                if (body == null || caller == null || !body.has("resumeId")) return null;
                JsonObject d = new JsonObject();
                for (JsonObject o : store.select("Download", Map.of("userId", me))) {
                    if (o.get("resumeId").getAsString().equals(body.get("resumeId").getAsString())) {
                        d.add("infoId", o.get("id"));
                        return AppServer.Reply.ok(d);
                    }
                }
                if (store.select("Download", Map.of("userId", me)).size() >= QUOTA) {
                    return new AppServer.Reply(343, "您的简历下载数已用完", null);
                }
                JsonObject kept = store.create("Download", body, caller);
                d.add("infoId", kept.get("id"));
                return AppServer.Reply.ok(d);
            }
            case "findDowResume": {
                String who = "0".equals(p.get("identity")) ? "resumeUserId" : "userId";
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : store.select("Download", Map.of(who, me))) {
                    JsonObject resume = byId("Resume", o.get("resumeId"));
                    JsonObject company = byId("Enterprise", o.get("companyId"));
                    JsonObject row = resume == null ? new JsonObject() : resume.deepCopy();
                    row.remove("contactsPhone");
                    row.remove("email");
                    for (String k : new String[]{"companyId", "resumeId", "resumeUserId", "addTime"}) row.add(k, o.get(k));
                    row.addProperty("corporateName", company == null ? "" : first(company, "corporateName"));
                    rows.add(owner(row, row.get("userId")));
                }
                return AppServer.Reply.ok(Store.array(page(rows, p)));
            }
            case "findInterviewList": {
                boolean inviter = "1".equals(p.get("identity"));
                List<JsonObject> rows = store.select("Interview", Map.of(inviter ? "userId" : "notifiedUserId", p.getOrDefault("userId", "")));
                JsonObject d = new JsonObject();
                d.add("list", Store.array(page(rows, p)));
                return AppServer.Reply.ok(d);
            }
            case "statisticsResume": {
                String u = p.getOrDefault("userId", "");
                JsonObject d = new JsonObject();
                d.addProperty("orderCont0", store.select("Resume", Map.of("userId", u)).size());
                d.addProperty("orderCont1", store.select("Interview", Map.of("notifiedUserId", u)).size());
                d.addProperty("orderCont2", store.select("Apply", Map.of("userId", u)).size());
                d.addProperty("orderCont3", store.select("Download", Map.of("resumeUserId", u)).size());
                return AppServer.Reply.ok(d);
            }
            case "findSupervise": {
                // 招聘管理: applications to the company's posts (cont0), resumes it downloaded (cont1), its posts (cont2).
                String u = p.getOrDefault("userId", "");
                int applied = 0;
                for (JsonObject a : store.select("Apply", Map.of())) {
                    JsonObject job = byId("Recruit", a.get("recruitId"));
                    if (job != null && u.equals(job.get("userId").getAsString())) applied++;
                }
                JsonObject d = new JsonObject();
                d.addProperty("cont0", applied);
                d.addProperty("cont1", store.select("Download", Map.of("userId", u)).size());
                d.addProperty("cont2", store.select("Recruit", Map.of("userId", u)).size());
                return AppServer.Reply.ok(d);
            }
            case "defaultResumeSet": {
                // the caller's resume named becomes his default (defaultResume 1), his others stop being it
                String id = p.getOrDefault("id", "");
                for (JsonObject o : store.select("Resume", Map.of("userId", me))) {
                    JsonObject d = new JsonObject();
                    d.addProperty("defaultResume", id.equals(first(o, "id")) ? 1 : 0);
                    store.merge(o, d);
                }
                return AppServer.Reply.ok(null);
            }
            case "findDefaultResume": {
                List<JsonObject> marked = store.select("Resume", Map.of("userId", p.getOrDefault("userId", ""), "defaultResume", "1"));
                return AppServer.Reply.ok(marked.isEmpty() ? new JsonObject() : marked.get(0).deepCopy());
            }
            case "findResumeCount": {
                JsonObject d = new JsonObject();
                String id = p.getOrDefault("id", "");
                d.addProperty("cont0", store.select("Apply", Map.of("resumeId", id)).size());
                d.addProperty("cont1", store.select("Download", Map.of("resumeId", id)).size());
                JsonObject resume = byId("Resume", new com.google.gson.JsonPrimitive(id));
                d.addProperty("cont2", resume == null ? 0 : (int) orZero(resume.get("browseAmount")));
                return AppServer.Reply.ok(d);
            }
            default:
                return null;
        }
    }

    /** The couriers a seller ships with (发货's brand is the index, as the app's list sends it). */
    private static final String[] COURIERS = {"顺丰速运", "中通快递", "圆通速递", "申通快递", "韵达快递", "EMS", "京东物流",
            "百世快递", "邮政快递包裹", "德邦快递", "极兔速递", "同城配送", "上门自提", "其他"};

    /**
     * Second-hand items (Junk) on sale, off the shelf, sold; their orders (Orders) as buyer (identity 1) or seller (2);
     * the delivery addresses the orders go to (Address, its region carried as address_province/city/district), one
     * default per user; an order not yet shipped has no logistics. Its seller ships it once paid (1 待发货 → 2 待收货), its
     * buyer confirms receipt (2 → 3 已收货); another user or state is refused.
     */
    private AppServer.Reply secondHand(Endpoints.Match m, JsonObject body, Long caller) {
        Map<String, String> p = m.params;
        String me = String.valueOf(caller);
        switch (m.ep.name) {
            case "addJunk":
                if (body != null && !body.has("sellType")) body.addProperty("sellType", 1);
                return null;
            case "findJunkList": {
                double min = Double.parseDouble(p.get("minPrice")), max = Double.parseDouble(p.get("maxPrice"));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : store.select("Junk", isAny(p.get("userId")) ? Map.of() : Map.of("userId", p.get("userId")))) {
                    double price = num(o, "sellingPrice");
                    boolean kind = true;
                    for (String k : new String[]{"usedSort1", "usedSort2", "usedSort3"}) {
                        if (!p.get(k).equals("-1") && !p.get(k).equals(String.valueOf(orZero(o.get(k))))) kind = false;
                    }
                    if (kind && orZero(o.get("sellType")) == 1 && (min <= 0 || price >= min) && (max <= 0 || price <= max)
                            && (!"1".equals(p.get("give")) || price == 0 && orZero(o.get("negotiable")) == 1)) rows.add(o);
                }
                // 0 default and 4 nearest (items carry no place): newest refreshed first; 1 newest; 2 / 3 price down / up.
                java.util.Comparator<JsonObject> by = java.util.Comparator.comparing(o -> o.get("refreshTime").getAsString());
                if (p.get("sort").equals("1")) by = java.util.Comparator.comparing(o -> o.get("addTime").getAsString());
                if (p.get("sort").equals("2") || p.get("sort").equals("3")) by = java.util.Comparator.comparingDouble(o -> num(o, "sellingPrice"));
                rows.sort(p.get("sort").equals("3") ? by : by.reversed());
                return AppServer.Reply.ok(Store.array(page(rows, p)));
            }
            case "getJunk": {
                // The item's page names its seller as the order lists do.
                JsonObject junk = byId("Junk", new com.google.gson.JsonPrimitive(p.get("id")));
                return junk == null ? null : AppServer.Reply.ok(party(junk, false));
            }
            case "findJunkState": {
                JsonObject d = new JsonObject();
                d.add("list", Store.array(page(store.select("Junk", Map.of("userId", p.get("userId"), "sellType", p.get("sellType"))), p)));
                return AppServer.Reply.ok(d);
            }
            case "statisticsJunk": {
                JsonObject d = new JsonObject();
                d.addProperty("sellCont1", store.select("Junk", Map.of("userId", p.get("userId"), "sellType", "1")).size());
                d.addProperty("sellCont2", store.select("Junk", Map.of("userId", p.get("userId"), "sellType", "2")).size());
                d.addProperty("sellCont3", store.select("Orders", Map.of("userId", p.get("userId"))).size());
                return AppServer.Reply.ok(d);
            }
            case "addOrders": {
                JsonObject junk = body == null ? null : byId("Junk", body.get("goodsId"));
                if (junk == null || orZero(junk.get("sellType")) != 1) return new AppServer.Reply(AppServer.NOT_FOUND, "该商品已下架", null);
                JsonObject o = body.deepCopy();
                o.add("userId", junk.get("userId"));
                o.add("title", junk.get("title"));
                o.add("picture", junk.get("imgUrl"));
                o.add("sellingPrice", junk.get("sellingPrice"));
                o.addProperty("pinkageType", (int) orZero(junk.get("pinkageType")));
                double postage = 0;
                int mode = (int) orZero(body.get("distributioMode"));
                String[] ways = first(junk, "expressMode").split(";");
                if (orZero(junk.get("pinkageType")) == 1 && mode >= 0 && mode < ways.length && ways[mode].contains(",")) {
                    postage = Double.parseDouble(ways[mode].split(",")[1]);
                }
                o.addProperty("postage", postage);
                o.addProperty("money", num(junk, "sellingPrice") + postage);
                JsonObject address = byId("Address", body.get("addressId"));
                if (address != null) {
                    o.addProperty("address_Name", first(address, "contactsName"));
                    o.addProperty("address_Phone", first(address, "contactsPhone"));
                    o.addProperty("address", first(address, "address"));
                    for (String k : new String[]{"province", "city", "district"}) o.addProperty("address_" + k, (int) orZero(address.get(k)));
                }
                o.addProperty("afficheType", 2);
                o.addProperty("ordersType", 0);
                JsonObject d = new JsonObject();
                d.add("infoId", store.create("Orders", o, caller).get("orderNumber"));
                return AppServer.Reply.ok(d);
            }
            case "findOrdersList": {
                boolean seller = "2".equals(p.get("identity"));
                String state = p.get("ordersType");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : store.select("Orders", Map.of(seller ? "userId" : "myId", me))) {
                    long t = orZero(o.get("ordersType"));
                    if (state.equals("-1") || state.equals(String.valueOf(t)) || state.equals("4") && t == 5) rows.add(party(o, seller));
                }
                return AppServer.Reply.ok(Store.array(page(rows, p)));
            }
            case "ordersDetails": {
                boolean seller = "2".equals(p.get("identity"));
                for (JsonObject o : store.select("Orders", Map.of(seller ? "userId" : "myId", me))) {
                    if (o.get("orderNumber").getAsString().equals(p.get("infoId"))) return AppServer.Reply.ok(party(o, seller));
                }
                return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
            }
            case "findBabyCount": {
                JsonObject d = new JsonObject();
                for (int i = 0; i <= 8; i++) d.addProperty("orderCont" + i, 0);
                for (JsonObject o : store.select("Orders", Map.of("2".equals(p.get("identity")) ? "userId" : "myId", me))) {
                    long t = orZero(o.get("ordersType"));
                    String k = "orderCont" + (t >= 4 ? 7 : t);
                    d.addProperty(k, d.get(k).getAsInt() + 1);
                }
                return AppServer.Reply.ok(d);
            }
            case "addAddress":
            case "updateAddress":
                // One default address per user: a new default clears the others.
                if (body != null && orZero(body.get("defaultAddress")) == 1) {
                    for (JsonObject a : store.select("Address", Map.of("userId", me))) a.addProperty("defaultAddress", 0);
                }
                return null;
            case "setDefault": {
                JsonObject chosen = byId("Address", new com.google.gson.JsonPrimitive(p.get("id")));
                if (chosen == null || !me.equals(chosen.get("userId").getAsString())) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
                for (JsonObject a : store.select("Address", Map.of("userId", me))) a.addProperty("defaultAddress", a == chosen ? 1 : 0);
                return AppServer.Reply.ok(null);
            }
            case "findAddressList": {
                // The list marks its first row as the default, so the default comes first, then the newest.
                List<JsonObject> rows = store.select("Address", Map.of("userId", me));
                rows.sort(java.util.Comparator.comparingLong(a -> -orZero(a.get("defaultAddress"))));
                JsonObject d = new JsonObject();
                d.add("list", Store.array(page(rows, p)));
                return AppServer.Reply.ok(d);
            }
            case "logisticsDetails":
                // An order not shipped (logisticsId 0) has no logistics: nothing to show on its page.
                return "0".equals(p.get("infoId")) ? AppServer.Reply.ok(null) : null;
            case "cancelOrders": {
                JsonObject o = byId("Orders", new com.google.gson.JsonPrimitive(p.get("infoId")));
                if (o == null || orZero(o.get("ordersType")) != 0) return new AppServer.Reply(102, "该订单不能取消", null);
                o.addProperty("ordersType", "2".equals(p.get("identity")) ? 5 : 4);
                return AppServer.Reply.ok(null);
            }
            case "timeExpand": {
                // 延迟收货: the buyer's (identity 1) or the seller's (2) order awaiting receipt (2) is received 3 days later: its
                // receipt time (delayTime, from which its page counts 14 days; until then its shipping time) moves on 3 days
                // and extendFrequency counts it
                JsonObject o = byId("Orders", new com.google.gson.JsonPrimitive(p.get("infoId")));
                if (o == null || !me.equals(first(o, "2".equals(p.get("identity")) ? "userId" : "myId")) || orZero(o.get("ordersType")) != 2) {
                    return new AppServer.Reply(102, "该订单不能延迟收货", null);
                }
                java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                String from = first(o, "delayTime", "deliveryTime");
                o.addProperty("delayTime", java.time.LocalDateTime.parse(from.isEmpty() ? Store.now() : from, f).plusDays(3).format(f));
                o.addProperty("extendFrequency", orZero(o.get("extendFrequency")) + 1);
                return AppServer.Reply.ok(null);
            }
            case "changeDeliverGoods": {
                // 发货: the seller's (userId) order awaiting shipping (1) awaits receipt (2) from now (deliveryTime, and delayTime,
                // from which its page counts 14 days), its logistics (logisticsId, as logisticsDetails reads them) the courier
                // (brand, the index in COURIERS) and number (no) he gave
                JsonObject o = byId("Orders", new com.google.gson.JsonPrimitive(p.get("infoId")));
                int brand = p.get("brand").matches("\\d{1,2}") ? Integer.parseInt(p.get("brand")) : COURIERS.length;
                if (o == null || !me.equals(first(o, "userId")) || orZero(o.get("ordersType")) != 1 || brand >= COURIERS.length) {
                    return new AppServer.Reply(102, "该订单不能发货", null);
                }
                String now = Store.now();
                JsonObject sent = new JsonObject();
                sent.addProperty("no", p.get("no"));
                sent.addProperty("brandName", COURIERS[brand]);
                sent.addProperty("status", "已发货");
                sent.addProperty("data", now + "&&卖家已发货，" + COURIERS[brand] + " " + p.get("no"));
                o.add("logisticsId", store.create("logistics", sent, caller).get("id"));
                o.addProperty("deliveryTime", now);
                o.addProperty("delayTime", now);
                o.addProperty("ordersType", 2);
                return AppServer.Reply.ok(null);
            }
            case "changeGoodsReceipt": {
                // 确认收货: the buyer's (myId) order awaiting receipt (2) is received (3) now (receivingTime)
                JsonObject o = byId("Orders", new com.google.gson.JsonPrimitive(p.get("infoId")));
                if (o == null || !me.equals(first(o, "myId")) || orZero(o.get("ordersType")) != 2) {
                    return new AppServer.Reply(102, "该订单不能确认收货", null);
                }
                o.addProperty("ordersType", 3);
                o.addProperty("receivingTime", Store.now());
                return AppServer.Reply.ok(null);
            }
            default:
                return null;
        }
    }

    /**
     * An order (or an item, for its buyer) as one side sees it: name, head and house number are the other side's (the
     * seller's for the buyer).
     */
    private JsonObject party(JsonObject order, boolean seller) {
        JsonObject row = order.deepCopy();
        JsonObject other = byId("User", order.get(seller ? "myId" : "userId"));
        if (other != null) {
            row.addProperty("name", first(other, "name"));
            row.addProperty("head", first(other, "head"));
            row.add("houseNumber", other.get("houseNumber"));
            row.addProperty("proTypeId", (int) orZero(other.get("proType")));
        }
        return row;
    }

    /** A resume's row with its owner's house number and that number's prefix (proTypeId), as the resume lists show them. */
    private JsonObject owner(JsonObject row, JsonElement userId) {
        JsonObject user = byId("User", userId);
        if (user != null) {
            row.add("houseNumber", user.get("houseNumber"));
            row.addProperty("proTypeId", (int) orZero(user.get("proType")));
        }
        String born = first(row, "birthDay");   // the resume's 出生年月, as the age its rows show
        if (born.matches("\\d{4}-.*")) row.addProperty("age", java.time.Year.now().getValue() - Integer.parseInt(born.substring(0, 4)));
        return row;
    }

    /** What a rent order copies from its house. */
    private static final String[] HOUSE = {"villageName", "province", "city", "district", "houseNumber",
            "houseCompany", "unitNumber", "unitCompany", "roomNumber", "residence", "livingRoom", "toilet", "housingArea",
            "orientation", "roomType", "bedroomType", "paymentMethod"};

    /** Choices of a house that the list filters by when asked (0 or -1: any) and some house carries. */
    private static final String[] HOUSE_CHOICES = {"userId", "houseCategory", "sellState", "residence", "roomType", "province",
            "city", "district", "orientation", "renovation", "floor", "bedroomType", "houseType", "paymentMethod", "lookHomeTime"};

    /**
     * Houses for sale (roomState 0), to rent (1) or wanted (2), of the choices asked, whose price (expectedPrice) lies in
     * minPrice-maxPrice (0 or -1: no bound) and area (housingArea) in minArea-maxArea (-1: off), whose title, compound
     * or description holds the searched words, newest refreshed first.
     */
    private AppServer.Reply houses(Map<String, String> p) {
        Map<String, String> f = new java.util.HashMap<>();
        f.put("roomState", p.get("roomState"));
        for (String k : HOUSE_CHOICES) if (!isAny(p.get(k)) && store.hasField("RentAhouse", k)) f.put(k, p.get(k));
        double minPrice = Double.parseDouble(p.get("minPrice")), maxPrice = Double.parseDouble(p.get("maxPrice"));
        double minArea = Double.parseDouble(p.get("minArea")), maxArea = Double.parseDouble(p.get("maxArea"));
        String words = p.get("string");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store.select("RentAhouse", f)) {
            double price = num(o, "expectedPrice");
            if (minPrice > 0 && price < minPrice || maxPrice > 0 && price > maxPrice) continue;
            double area = first(o, "housingArea").matches("\\d+(\\.\\d+)?") ? Double.parseDouble(first(o, "housingArea")) : 0;
            if (minArea >= 0 && maxArea >= 0 && (area < minArea || area > maxArea)) continue;
            if (!isAny(words) && !(first(o, "title") + first(o, "villageName") + first(o, "formulation")).contains(words)) continue;
            rows.add(o);
        }
        rows.sort((x, y) -> first(y, "refreshTime").compareTo(first(x, "refreshTime")));
        JsonObject d = new JsonObject();
        d.add("list", Store.array(page(rows, p)));
        d.addProperty("total", rows.size());
        return AppServer.Reply.ok(d);
    }

    private AppServer.Reply renting(Endpoints.Match m, JsonObject body, Long caller) {
        switch (m.ep.name) {
            case "findRentAhouseList":
                return houses(m.params);
            case "addHouseOrders": {
                if (body == null || orZero(body.get("roomState")) > 1) return null;
                boolean sale = orZero(body.get("roomState")) == 0;   // a sale: the house's price, 待支付 at once, no lease
                JsonObject house = byId("RentAhouse", body.get("houseId"));
                if (house == null) return new AppServer.Reply(AppServer.NOT_FOUND, "该房屋已不存在", null);
                JsonObject o = body.deepCopy();
                for (String k : HOUSE) if (house.has(k)) o.add(k, house.get(k));
                o.addProperty("picture", first(house, "picture"));   // a house published without photos has none
                double rent = house.get("expectedPrice").getAsDouble();
                o.addProperty("money", rent);
                o.addProperty("price", String.valueOf(sale ? rent : rent * new int[]{2, 4, 6, 12}[(int) orZero(house.get("paymentMethod"))]));
                o.addProperty("paymentStatus", sale ? 0 : 3);
                if (!sale) o.addProperty("leaseContract", 0);
                JsonObject d = new JsonObject();
                d.add("infoId", store.create("HouseOrders", o, caller).get("no"));
                return AppServer.Reply.ok(d);
            }
            case "findHouseOrdersList": {
                // {type} is the orders' roomState: 1 rent (HouseOrderActivity), 0 sale (SellHouseOrderActivity)
                String who = "1".equals(m.params.get("ordersType")) ? "userId" : "myId";
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : store.select("HouseOrders", Map.of("roomState", m.params.get("type")))) {
                    if (caller != null && caller.equals(Store.asLong(o.get(who)))) rows.add(o);
                }
                return AppServer.Reply.ok(Store.array(page(rows, m.params)));
            }
            case "signAgreement": {
                for (JsonObject o : store.select("HouseOrders", Map.of("roomState", "1"))) {
                    if (o.get("no").getAsString().equals(m.params.get("no")) && orZero(o.get("leaseContract")) == 0) {
                        o.addProperty("leaseContract", 2);
                        JsonObject house = byId("RentAhouse", o.get("houseId"));
                        sms(house == null ? "" : first(house, "phone"), o, "landlord", false);
                        return AppServer.Reply.ok(null);
                    }
                }
                return null;
            }
            case "terminateAgreement": {
                // 解除合同: a paid, signed lease, by its tenant (myId) or landlord (userId); the landlord's SMS goes first
                for (JsonObject o : store.select("HouseOrders", Map.of("roomState", "1", "paymentStatus", "1", "leaseContract", "1"))) {
                    if (o.get("no").getAsString().equals(m.params.get("no"))
                            && caller != null && (caller.equals(Store.asLong(o.get("myId"))) || caller.equals(Store.asLong(o.get("userId"))))) {
                        o.addProperty("leaseContract", 4);
                        JsonObject house = byId("RentAhouse", o.get("houseId"));
                        sms(house == null ? "" : first(house, "phone"), o, "landlord", true);
                        return AppServer.Reply.ok(null);
                    }
                }
                return new AppServer.Reply(403, "该租约不能解约", null);
            }
            case "findHouseDepositList": {
                // 押金管理: the deposits of the landlord's ended leases (已解约) that took one, a month's rent, and their total
                List<JsonObject> rows = new ArrayList<>();
                double total = 0;
                for (JsonObject o : store.select("HouseOrders", Map.of("roomState", "1", "userId", m.params.get("userId"), "leaseContract", "3"))) {
                    if (orZero(o.get("paymentMethod")) > 1) continue;   // 半年付, 年付: no deposit
                    JsonObject house = byId("RentAhouse", o.get("houseId"));
                    JsonObject r = new JsonObject();
                    for (String k : new String[]{"userId", "houseId", "no", "paymentMethod"}) r.add(k, o.get(k));
                    r.addProperty("deposit", num(o, "money"));
                    r.add("addTime", o.get("endTime"));
                    r.addProperty("combinationInfor", house == null ? first(o, "villageName") : first(house, "combinationInfor", "villageName"));
                    rows.add(r);
                    total += num(o, "money");
                }
                JsonObject d = new JsonObject();
                d.add("list", Store.array(rows));
                d.addProperty("num", total);
                return AppServer.Reply.ok(d);
            }
            case "_lease": {
                // A link opened from its SMS, signing or ending (act "end") the lease: the landlord's first, then the
                // tenant gets his link.
                List<JsonObject> sent = store.select(SMS, Map.of("key", m.ep.template.length > 1 ? m.ep.template[1] : ""));
                JsonObject o = sent.isEmpty() ? null : byId("HouseOrders", sent.get(0).get("orderId"));
                if (o == null) return new AppServer.Reply(AppServer.NOT_FOUND, "链接已失效", null);
                String party = sent.get(0).get("party").getAsString();
                boolean end = "end".equals(first(sent.get(0), "act"));
                String done = party + (end ? "Ended" : "Signed");
                if (o.has(done)) return new AppServer.Reply(0, end ? "您已确认解约" : "您已签约", null);
                o.addProperty(done, Store.now());
                if (party.equals("landlord")) {
                    sms(first(o, "telephone"), o, "tenant", end);
                } else if (end) {
                    o.addProperty("leaseContract", 3);
                    o.addProperty("endTime", Store.now());
                } else {
                    o.addProperty("leaseContract", 1);
                    o.addProperty("paymentStatus", 0);   // payable for 24 hours from signing
                    o.addProperty("signTime", Store.now());
                }
                return new AppServer.Reply(0, end ? "解约成功" : "签约成功", null);
            }
            default:
                return null;
        }
    }

    /**
     * How well two marriage notices fit, in percent of their seven wishes: the same wished age, height, education,
     * marriage, income and city, and different wished sexes (each seeks the other's).
     */
    private static int match(JsonObject a, JsonObject b) {
        int fit = orZero(a.get("sex")) != orZero(b.get("sex")) ? 1 : 0;
        for (String k : new String[]{"age", "stature", "education", "marriage", "income"}) {
            if (orZero(a.get(k)) == orZero(b.get(k))) fit++;
        }
        if (orZero(a.get("locationProvince")) == orZero(b.get("locationProvince"))
                && orZero(a.get("locationCity")) == orZero(b.get("locationCity"))) fit++;
        return Math.round(fit * 100f / 7);
    }

    /** The signing and ending SMSes: each to a party's phone, with the link that signs (or ends) for that party. */
    private static final String SMS = "LeaseSms";

    private void sms(String phone, JsonObject order, String party, boolean end) {
        JsonObject m = new JsonObject();
        m.addProperty("to", phone);
        m.add("orderId", order.get("id"));
        m.addProperty("party", party);
        if (end) m.addProperty("act", "end");
        m.addProperty("key", java.util.UUID.randomUUID().toString().replace("-", ""));
        m.addProperty("text", "【家门口】" + first(order, "villageName") + "的租房合同（订单" + first(order, "no") + "）"
                + (end ? "待您确认解约，请打开链接解约：" : "待您签署，请打开链接签约："));
        store.create(SMS, m, null);
    }

    /** The newest signing SMS sent to this phone, with its link on this server (baseUrl), or null. */
    static String sms(Store store, String phone, String baseUrl) {
        List<JsonObject> sent = store.select(SMS, Map.of("to", phone));
        if (sent.isEmpty()) return null;
        return sent.get(0).get("text").getAsString() + baseUrl + "_lease/" + sent.get(0).get("key").getAsString();
    }

    /**
     * A resume's 完整度: the share, in percent, of 简历管理's six parts that are 完整: 基本信息 (its name), 求职意向 (its
     * position), 工作经验 and 教育经历 (an entry of each), 照片/作品 and 我的亮点 (set at all, as the screen tells them).
     */
    private int integrity(JsonObject resume) {
        String id = first(resume, "id");
        boolean[] parts = {!first(resume, "name").isEmpty(), !first(resume, "positionName").isEmpty(),
                !store.select("Experience", Map.of("resumeId", id)).isEmpty(), !store.select("Education", Map.of("resumeId", id)).isEmpty(),
                resume.has("opusImgUrl") && !resume.get("opusImgUrl").isJsonNull(), resume.has("highlights") && !resume.get("highlights").isJsonNull()};
        int done = 0;
        for (boolean b : parts) if (b) done++;
        return Math.round(done * 100f / parts.length);
    }

    private boolean downloaded(String userId, JsonElement resumeId) {
        if (userId.isEmpty() || resumeId == null) return false;
        for (JsonObject o : store.select("Download", Map.of("userId", userId))) {
            if (o.get("resumeId").getAsString().equals(resumeId.getAsString())) return true;
        }
        return false;
    }

    private JsonObject byId(String resource, JsonElement id) {
        Long l = Store.asLong(id);
        return l == null ? null : store.get(resource, l);
    }

    private static boolean isAny(String v) {
        return v == null || v.isEmpty() || v.equals("0") || v.equals("-1") || v.equals("null");
    }

    private static List<JsonObject> page(List<JsonObject> rows, Map<String, String> p) {
        int page = (int) orZero(new com.google.gson.JsonPrimitive(p.getOrDefault("page", "1")));
        int count = (int) orZero(new com.google.gson.JsonPrimitive(p.getOrDefault("count", "0")));
        if (count <= 0) return rows;
        int from = Math.max(page, 1) * count - count;
        return from >= rows.size() ? List.of() : rows.subList(from, Math.min(rows.size(), from + count));
    }

    private void add(List<JsonObject> rows, String resource, Map<String, String> f, int type) {
        for (JsonObject o : store.select(resource, f)) {
            int t = type;
            if (type == -1) t = (int) orZero(o.get("searchType")) + 2;
            if (type == -2) {
                long roomState = orZero(o.get("roomState"));
                if (roomState == 2) continue; // 求租 is not a listing of the hub
                t = roomState == 0 ? 9 : 10;
            }
            JsonObject r = new JsonObject();
            r.add("id", o.get("id"));
            r.add("infoId", o.get("id"));
            r.add("userId", o.get("userId"));
            r.addProperty("title", first(o, "title", "positionName", "name", "content"));
            r.addProperty("content", first(o, "content", "describe", "title"));
            r.addProperty("afficheType", t);
            r.add("refreshTime", o.get("refreshTime"));
            r.add("releaseTime", o.get("addTime"));
            r.addProperty("mediumImgUrl", first(o, "mediumImgUrl", "imgUrl", "headUrl"));
            rows.add(r);
        }
    }

    private static double num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonPrimitive() ? 0 : e.getAsDouble();
    }

    private static long orZero(JsonElement e) {
        Long l = Store.asLong(e);
        return l == null ? 0 : l;
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) return e.getAsString();
        }
        return "";
    }
}
