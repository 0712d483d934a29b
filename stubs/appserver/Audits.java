/*
 * Stand-in for the app server's V-certification review (otherServer-api/addBigVExamine, findBigVExamine/{userId},
 * findBigVExamineList/{page}/{count}, changeBigVExamineState; MainHome_Interface): a user has one application,
 * which (re)applying puts back to 0 审核中 with the time of applying; findBigVExamine answers the user's
 * application, or 101 when there is none; the administrators' list is the pending applications, each with the
 * applicant's head, name, province and house number from the accounts' "User" records. An administrator's
 * changeBigVExamineState (1 failed, 2 certified) is kept by the store.
 * Contest entries under review (activity-api/findMyRecordList, countAuditState/{type}, changeAuditState; Action_Interface):
 * the administrators' tabs list the entries of one contest (selectionType) in one audit state (auditType 0 pending,
 * 1 passed), by number and name; countAuditState counts each state; changeAuditState/{auditType}/{id}/{name} moves
 * an entry to the other state and gives it the title named (地区代言人 ..., "null" for none).
 * Professionals under review (otherServer-api/findAuditTypeList/{type}/{auditType}/..., countAuditType/{type},
 * changeAuditType/{type}/{code}/{id}; HotelHome_Interface): types 0 hotels (addHotel), 1 scenic spots (addScenicSpot),
 * 2 pharmacies (addPharmacy), 3 seat-booking venues (addReserve), 4 kitchens (addKitchen), 5 hidden merchants
 * (addDoorwayBusiness), 6 doctors (addHospital), 7 lawyers (addLvshi), 8 teachers (addTeacher), 9 hourly workers
 * (addHourly) are listed by state (auditType 0 pending, also when unset,
 * 1 passed, 2 rejected) and counted per state; the review screens send code 0 to pass and 1 to reject. Doctors
 * (findHospitalList) and lawyers (findLvshiList) are found only once passed, narrowed by department / lawyer type,
 * area and the search text; a doctor with her distance in metres from the {lat}/{lon} the list sends.
 * A lawyer (findLvshiList, findLvshi/{userId}) is answered with his age in years, from the birthday his form sent.
 * The gift mall's reviews: statisticsAuditType/{userId} counts every merchant's gift goods (the 商品审核 list,
 * findSFgoodsList with merchant 0) and sfExamineNum/{userId} the gift merchants (the shops joined with identity 2)
 * per audit state (0 待审核, also when unset, 1 已通过, 2 不通过); findExamineSFlist/{auditType}/{page}/{count} lists
 * those merchants in one state, newest first, as the 商家审核 tabs show them.
 */
package appserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Audits {

    private static final String EXAMINE = "BigVExamine";

    private final Store store;

    Audits(Store store) {
        this.store = store;
    }

    AppServer.Reply handle(Endpoints.Match m, JsonObject body, Long caller) {
        switch (m.ep.name) {
            case "addBigVExamine": {
                if (body == null) return null;
                JsonObject a = body.deepCopy();
                a.addProperty("state", 0);
                a.addProperty("time", Store.now());
                Long user = Store.asLong(a.get("userId"));
                if (user == null) user = caller;
                List<JsonObject> mine = user == null ? List.of() : store.select(EXAMINE, Map.of("userId", String.valueOf(user)));
                if (mine.isEmpty()) {
                    store.create(EXAMINE, a, caller);
                } else {
                    store.merge(mine.get(0), a);
                }
                return AppServer.Reply.ok(null);
            }
            case "findBigVExamine": {
                List<JsonObject> mine = store.select(EXAMINE, Map.of("userId", m.params.get("userId")));
                if (mine.isEmpty()) return new AppServer.Reply(AppServer.NOT_FOUND, "暂无认证记录", null);
                return AppServer.Reply.ok(mine.get(0).deepCopy());
            }
            case "findBigVExamineList": {
                List<JsonObject> pending = store.select(EXAMINE, Map.of("state", "0"));
                int page = Math.max(1, Integer.parseInt(m.params.get("page")));
                int count = Integer.parseInt(m.params.get("count"));
                List<JsonObject> rows = new ArrayList<>();
                for (int i = (page - 1) * count; i < pending.size() && i < page * count; i++) {
                    JsonObject row = pending.get(i).deepCopy();
                    Long user = Store.asLong(row.get("userId"));
                    JsonObject profile = user == null ? null : store.get("User", user);
                    if (profile != null) {
                        for (String k : new String[]{"head", "name", "houseNumber"}) {
                            if (profile.has(k)) row.add(k, profile.get(k));
                        }
                        if (profile.has("proType")) row.add("proTypeId", profile.get("proType"));
                    }
                    rows.add(row);
                }
                return AppServer.Reply.ok(Store.array(rows));
            }
            case "findMyRecordList": {
                List<JsonObject> hits = new ArrayList<>();
                String name = m.params.get("s_name");
                String number = m.params.get("infoId");
                for (JsonObject o : entries(m.params.get("selectionType"), m.params.get("auditType"))) {
                    if (!number.equals("0") && !number.equals(String.valueOf(Store.asLong(o.get("id"))))) continue;
                    if (!name.equals("null") && !name.isEmpty() && !(o.has("s_name") && o.get("s_name").getAsString().contains(name))) continue;
                    hits.add(o);
                }
                int page = Math.max(1, Integer.parseInt(m.params.get("page")));
                int count = Integer.parseInt(m.params.get("count"));
                JsonObject d = new JsonObject();
                d.add("list", Store.array(hits.subList(Math.min(hits.size(), (page - 1) * count), Math.min(hits.size(), page * count))));
                d.addProperty("total", hits.size());
                return AppServer.Reply.ok(d);
            }
            case "countAuditState": {
                JsonObject d = new JsonObject();
                d.addProperty("auditType", entries(m.params.get("type"), "0").size());
                d.addProperty("auditType1", entries(m.params.get("type"), "1").size());
                return AppServer.Reply.ok(d);
            }
            case "changeAuditState": {
                if (!m.ep.template[0].equals("activity-api")) return null;
                Long id = Store.asLong(new com.google.gson.JsonPrimitive(m.params.get("id")));
                JsonObject entry = id == null ? null : store.get("Activity", id);
                if (entry == null) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
                JsonObject change = new JsonObject();
                change.addProperty("auditType", Integer.parseInt(m.params.get("auditType")));
                String title = m.params.get("name");
                change.addProperty("spokesmanName", title.equals("null") ? "" : title);
                store.merge(entry, change);
                return AppServer.Reply.ok(null);
            }
            case "findAuditTypeList": {
                String res = REVIEWED.get(m.params.get("type"));
                if (res == null) return null;
                List<JsonObject> rows = reviewed(res, m.params.get("auditType"));
                int page = Math.max(1, Integer.parseInt(m.params.get("page")));
                int count = Integer.parseInt(m.params.get("count"));
                JsonObject d = new JsonObject();
                d.add("list", Store.array(rows.subList(Math.min(rows.size(), (page - 1) * count), Math.min(rows.size(), page * count))));
                d.addProperty("total", rows.size());
                d.addProperty("pages", (rows.size() + count - 1) / count);
                return AppServer.Reply.ok(d);
            }
            case "countAuditType": {
                String res = REVIEWED.get(m.params.get("type"));
                if (res == null) return null;
                JsonObject d = new JsonObject();
                d.addProperty("auditType", reviewed(res, "0").size());
                d.addProperty("auditType1", reviewed(res, "1").size());
                d.addProperty("auditType2", reviewed(res, "2").size());
                return AppServer.Reply.ok(d);
            }
            case "changeAuditType": {
                String res = REVIEWED.get(m.params.get("type"));
                if (res == null) return null;
                Long id = Store.asLong(new com.google.gson.JsonPrimitive(m.params.get("id")));
                JsonObject item = id == null ? null : store.get(res, id);
                if (item == null) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
                JsonObject change = new JsonObject();
                change.addProperty("auditType", m.params.get("auditType").equals("0") ? 1 : 2);
                store.merge(item, change);
                return AppServer.Reply.ok(null);
            }
            case "findHospitalList":
            case "findLvshiList": {
                boolean doctors = m.ep.name.equals("findHospitalList");
                Map<String, String> f = new java.util.HashMap<>();
                f.put("auditType", "1");
                String[][] fields = {{"department", doctors ? "department" : "lvshiType"}, {"province", "province"}, {"city", "city"}, {"district", "district"}};
                for (String[] p : fields) {
                    String v = m.params.get(p[0]);
                    if (v != null && v.matches("\\d+") && (Integer.parseInt(v) > 0 || p[0].equals("department"))) f.put(p[1], v);
                }
                List<JsonObject> all = store.select(doctors ? "Hospital" : "Lvshi", f);
                String search = m.params.get("search");
                if (search != null && !search.trim().isEmpty() && !search.equals("null")) {
                    all.removeIf(o -> !(text(o, "physicianName") + text(o, "hospital") + text(o, "major") + text(o, "lvshiName")
                            + text(o, "lawFirm") + text(o, "beGoodAt") + text(o, "content")).contains(search.trim()));
                }
                int first = doctors ? 1 : 0;   // the doctors' screens count pages from 1, the lawyers' from 0
                int page = Math.max(first, Integer.parseInt(m.params.get("page"))) - first;
                int count = Integer.parseInt(m.params.get("count"));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : all.subList(Math.min(all.size(), page * count), Math.min(all.size(), (page + 1) * count))) {
                    rows.add(doctors ? OutdoorServices.distance(o.deepCopy(), m.params, "latitude", "longitude") : lawyer(o));
                }
                return AppServer.Reply.ok(Store.array(rows));
            }
            case "statisticsAuditType":
            case "sfExamineNum": {
                // 礼品商城's 商品审核 / 商家审核 tabs: every merchant's gift goods, or every gift merchant, per audit state
                JsonObject d = new JsonObject();
                d.addProperty("auditType", gifts(m.ep.name, "0").size());
                d.addProperty("auditType1", gifts(m.ep.name, "1").size());
                d.addProperty("auditType2", gifts(m.ep.name, "2").size());
                return AppServer.Reply.ok(d);
            }
            case "findExamineSFlist": {
                List<JsonObject> rows = gifts(m.ep.name, m.params.get("auditType"));
                int page = Math.max(1, Integer.parseInt(m.params.get("page")));
                int count = Integer.parseInt(m.params.get("count"));
                JsonObject d = new JsonObject();
                d.add("list", Store.array(rows.subList(Math.min(rows.size(), (page - 1) * count), Math.min(rows.size(), page * count))));
                d.addProperty("total", rows.size());
                return AppServer.Reply.ok(d);
            }
            case "findLvshi": {
                List<JsonObject> mine = store.select("Lvshi", Map.of("userId", m.params.get("userId")));
                return AppServer.Reply.ok(mine.isEmpty() ? new JsonObject() : lawyer(mine.get(0)));
            }
            default:
                return null;
        }
    }

    private static final Map<String, String> REVIEWED = Map.of("0", "Hotel", "1", "ScenicSpot", "2", "Pharmacy", "3", "Reserve",
            "4", "Kitchen", "5", "DoorwayBusiness", "6", "Hospital", "7", "Lvshi", "8", "Teacher", "9", "Hourly");

    /** The applications of one kind in one audit state (one without a state is pending), newest first. */
    private List<JsonObject> reviewed(String resource, String auditType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.select(resource, Map.of())) {
            String state = o.has("auditType") ? String.valueOf(Store.asLong(o.get("auditType"))) : "0";
            if (state.equals(auditType)) out.add(o);
        }
        return out;
    }

    /**
     * The gift mall's goods (statisticsAuditType, identity 2 as findSFgoodsList lists them) or its merchants (the shops
     * joined with identity 2, not opened in a compound) in one audit state (unset is pending), newest first.
     */
    private List<JsonObject> gifts(String route, String auditType) {
        boolean goods = route.equals("statisticsAuditType");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.select(goods ? "FloorGoods" : "ShopFloor", Map.of("identity", "2"))) {
            String state = o.has("auditType") ? String.valueOf(Store.asLong(o.get("auditType"))) : "0";
            if (state.equals(auditType) && (goods || !o.has("villageOnly"))) out.add(o);
        }
        return out;
    }

    /** A lawyer as the server answers him: his age in years, from the birthday his form sent (yyyy-MM-dd). */
    private static JsonObject lawyer(JsonObject o) {
        JsonObject row = o.deepCopy();
        String born = text(o, "age");
        row.remove("age");
        if (born.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            row.addProperty("age", java.time.Period.between(java.time.LocalDate.parse(born.substring(0, 10)), java.time.LocalDate.now()).getYears());
        }
        return row;
    }

    private static String text(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    /** The entries of one contest in one audit state (an entry without a state is pending), newest first. */
    private List<JsonObject> entries(String selectionType, String auditType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.select("Activity", Map.of("selectionType", selectionType))) {
            String state = o.has("auditType") ? String.valueOf(Store.asLong(o.get("auditType"))) : "0";
            if (state.equals(auditType)) out.add(o);
        }
        return out;
    }
}
