/*
 * Stand-in for the app's API server (appserver): the platform's consultation packages of the home hospital, the
 * lawyers and the teachers (otherServer-api/findConsultList/{occupation}/{type}/{userId}; occupation 0 doctor,
 * 1 lawyer, 2 teacher; type 0 a phone or video call, 1 图文 text). Each package is a length in minutes and its price,
 * in the order the shop screens (ConsultationShopActivity, LawyerShopActivity, TeacherShopActivity) list them and
 * send back as the order's "duration". Doctors and lawyers are asked with userId 1, the platform; teachers with
 * their own id, and as no screen sets a teacher's own prices a teacher consults at the platform's teacher packages.
 * The order (addConsultOrder) is kept by the generic store and goes to payment, which fails here like every payment.
 * 当前等待咨询 (findWaitNum/{occupation}/{userId}) counts the orders of that doctor, lawyer or teacher (peopleId) and
 * occupation that are paid (paymentStatus) and not yet begun (consultationStatus 0); findWaitList lists those orders,
 * first come first, each with its asker's (userId) name and head, as the pages' waiting row shows them.
 * 咨询记录 (findHRecordList, findLRecordList, findTRecordList) lists the caller's paid consult orders of that occupation,
 * as the asker (identity 0) or the one consulted (1), newest first, with the other side's name, head and house number,
 * the price and minutes; changeHRecord / changeLRecord keep the 医嘱 or opinion on the consulted one's own order. A
 * call's start (upConsultationStatus) and end (upActualDuration, its minutes) move the asker's paid order of that
 * number to begun (1) and ended (2), never back.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Consults {

    private static final int[] MINUTES = {5, 15, 30, 60};
    /** Prices in yuan, [occupation][type][package]. */
    private static final double[][][] PRICES = {
            {{10, 25, 45, 80}, {5, 12, 20, 35}},
            {{20, 50, 90, 160}, {10, 25, 45, 80}},
            {{8, 20, 36, 60}, {5, 12, 20, 30}}};

    private final Store store;

    Consults(Store store) {
        this.store = store;
    }

    /** The rule for this endpoint, or null when it has none. */
    AppServer.Reply handle(Endpoints.Match m, JsonObject body, Long caller) {
        switch (m.ep.name) {
            case "findHRecordList":
                return records(0, m, caller);
            case "findLRecordList":
                return records(1, m, caller);
            case "findTRecordList":
                return records(2, m, caller);
            case "changeHRecord":
            case "changeLRecord":
                return opinion(body, caller);
            case "upConsultationStatus":
            case "upActualDuration":
                return progress(m, caller);
            default:
                break;
        }
        if (m.ep.name.equals("findWaitNum") || m.ep.name.equals("findWaitList")) {
            List<JsonObject> waiting = new ArrayList<>();
            for (JsonObject o : store.select("ConsultOrder", Map.of("peopleId", m.params.get("userId"), "occupation", m.params.get("occupation")))) {
                if (!"0".equals(value(o, "paymentStatus")) && "0".equals(value(o, "consultationStatus"))) waiting.add(0, o);
            }
            if (m.ep.name.equals("findWaitList")) {
                JsonArray rows = new JsonArray();
                for (JsonObject o : Store.page(waiting, m.params)) {
                    JsonObject row = o.deepCopy(), asker = store.get("User", Store.asLong(o.get("userId")));
                    if (asker != null) for (String k : new String[]{"name", "head"}) row.add(k, asker.get(k));
                    rows.add(row);
                }
                return AppServer.Reply.ok(rows);
            }
            JsonObject d = new JsonObject();
            d.addProperty("number", waiting.size());
            return AppServer.Reply.ok(d);
        }
        if (!m.ep.name.equals("findConsultList")) return null;
        int occupation = Integer.parseInt(m.params.get("occupation"));
        int type = Integer.parseInt(m.params.get("type"));
        JsonArray packages = new JsonArray();
        if (occupation >= 0 && occupation < PRICES.length && type >= 0 && type < PRICES[occupation].length) {
            for (int i = 0; i < MINUTES.length; i++) {
                JsonObject p = new JsonObject();
                p.addProperty("duration", MINUTES[i]);
                p.addProperty("cost", PRICES[occupation][type][i]);
                packages.add(p);
            }
        }
        return AppServer.Reply.ok(packages);
    }

    /** The caller's paid consult orders of that occupation, on his side (identity 1: the one consulted), with the other side. */
    private AppServer.Reply records(int occupation, Endpoints.Match m, Long caller) {
        if (caller == null) return new AppServer.Reply(AppServer.NOT_FOUND, "请先登录", null);
        boolean consulted = "1".equals(m.params.get("identity"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : store.select("ConsultOrder", Map.of(consulted ? "peopleId" : "userId", String.valueOf(caller), "occupation", String.valueOf(occupation)))) {
            if (!"0".equals(value(o, "paymentStatus"))) mine.add(o);
        }
        Map<String, String> p = new java.util.HashMap<>(m.params);
        if (occupation > 0) p.put("page", String.valueOf(whole(p.get("page")) + 1)); // their screens ask page 0 first
        JsonArray rows = new JsonArray();
        for (JsonObject o : Store.page(mine, p)) {
            JsonObject row = o.deepCopy();
            JsonObject other = store.get("User", Store.asLong(o.get(consulted ? "userId" : "peopleId")));
            if (other != null) {
                for (String k : new String[]{"name", "head", "houseNumber"}) row.add(k, other.get(k));
                row.add("proTypeId", other.get("proType"));
            }
            row.add(occupation == 2 ? "teacherId" : "doctorId", o.get("peopleId"));
            int type = Integer.parseInt(value(o, "type")), index = Integer.parseInt(value(o, "duration"));
            // The shops send type 0 a phone call, 1 a video call, 2 text; the doctor's 3 a home visit.
            int kind = type == 2 ? 1 : 0;
            if (index < 0 || index >= MINUTES.length) index = 0;
            double money = type == 3 ? (Integer.parseInt(value(o, "title")) < 2 ? 200 : 100) : PRICES[occupation][kind][index];
            row.addProperty("money", money);
            row.addProperty("duration", MINUTES[index]);
            row.addProperty("consultationStatus", Integer.parseInt(value(o, "consultationStatus")));
            row.addProperty("actualDuration", value(o, "actualDuration"));
            row.add("time", o.get("addTime"));
            rows.add(row);
        }
        return AppServer.Reply.ok(rows);
    }

    /** 医嘱 or an opinion: kept on the consult order (id) by the one it consulted. */
    private AppServer.Reply opinion(JsonObject body, Long caller) {
        Long id = body == null ? null : Store.asLong(body.get("id"));
        JsonObject order = id == null ? null : store.get("ConsultOrder", id);
        if (order == null) return new AppServer.Reply(AppServer.NOT_FOUND, "咨询记录不存在", null);
        if (caller == null || !caller.equals(Store.asLong(order.get("peopleId")))) return new AppServer.Reply(102, "不是您的咨询", null);
        JsonObject change = new JsonObject();
        change.add("prescribed", body.get("prescribed"));
        store.merge(order, change);
        return AppServer.Reply.ok(null);
    }

    /** A consultation's start (its status) or end (its minutes, closing it), on the asker's paid order of that number. */
    private AppServer.Reply progress(Endpoints.Match m, Long caller) {
        List<JsonObject> found = store.select("ConsultOrder", Map.of("orderNumber", m.params.get("id"), "occupation", m.params.get("occupation")));
        JsonObject order = found.isEmpty() ? null : found.get(0);
        if (order == null) return new AppServer.Reply(AppServer.NOT_FOUND, "订单不存在", null);
        if (caller == null || !caller.equals(Store.asLong(order.get("userId")))) return new AppServer.Reply(102, "不是您的订单", null);
        if ("0".equals(value(order, "paymentStatus"))) return new AppServer.Reply(102, "订单未支付", null);
        int status = Integer.parseInt(value(order, "consultationStatus"));
        JsonObject change = new JsonObject();
        if (m.ep.name.equals("upConsultationStatus")) {
            int to = whole(m.params.get("type"));
            if (to < status) return new AppServer.Reply(102, "咨询已结束", null);
            change.addProperty("consultationStatus", to);
        } else {
            if (status != 1) return new AppServer.Reply(102, status == 0 ? "咨询尚未开始" : "咨询已结束", null);
            change.addProperty("actualDuration", whole(m.params.get("duration")));
            change.addProperty("consultationStatus", 2);
        }
        store.merge(order, change);
        return AppServer.Reply.ok(null);
    }

    private static int whole(String v) {
        try {
            return new java.math.BigDecimal(v.trim()).intValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A kept number as a plain integer, "0" when absent. */
    private static String value(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? String.valueOf(o.get(k).getAsBigDecimal().intValue()) : "0";
    }
}
