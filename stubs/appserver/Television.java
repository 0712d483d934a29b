/*
 * Stand-in for the app's API server (appserver): the cloud channel's self-channel membership (自频道会员,
 * activity-api), which the real server grants once its order is paid. Payments never complete here, so no one
 * holds it unless her order's record is paid (paymentStatus 1): rightVip/{userId} answers {data: "1"} or {data: "0"};
 * addGearShiftOrder keeps an order (orderType 12, unpaid) and answers {data: its order number}; entering the singing
 * event (joinCloudVideo) or grabbing a schedule slot (addGearShift) without the membership is refused with 501,
 * which the app answers by offering the membership. The event's entries are "Personnel" (findPersonnel lists them,
 * a cloudVideoVote adds one to the entry of the user it names, judgeJoin tells the caller's isVip and isJoin), a
 * channel's uploads "CloudVideo": findCloudVideoList/{searchType}/{userId} lists the user's uploads (0) or entries
 * (1). A slot grabbed is her entry's play time, the next day (findGearShiftList lists the entries that have one).
 */
package appserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Television {

    private final Store store;

    Television(Store store) {
        this.store = store;
    }

    /** The channel rule for this endpoint, or null when the generic store answers it. */
    AppServer.Reply handle(Endpoints.Match m, JsonObject body, Long caller) {
        switch (m.ep.name) {
            case "rightVip": {
                JsonObject d = new JsonObject();
                d.addProperty("data", member(m.params.get("userId")) ? "1" : "0");
                return AppServer.Reply.ok(d);
            }
            case "addGearShiftOrder": {
                JsonObject o = body == null ? new JsonObject() : body.deepCopy();
                o.addProperty("orderType", 12);
                o.addProperty("paymentStatus", 0);
                JsonObject order = store.create("GearShiftOrder", o, caller);
                JsonObject d = new JsonObject();
                d.add("data", order.get("orderNumber"));
                return AppServer.Reply.ok(d);
            }
            case "joinCloudVideo":
            case "addGearShift": {
                String user = body != null && body.has("userId") ? body.get("userId").getAsString() : String.valueOf(caller);
                if (!member(user)) return new AppServer.Reply(501, "您还未开通自频道", null);
                if (m.ep.name.equals("joinCloudVideo")) return null;
                List<JsonObject> entry = store.select("Personnel", Map.of("userId", user));
                if (entry.isEmpty()) return new AppServer.Reply(502, "请先参加大家都来唱", null);
                entry.get(0).addProperty("playTime", java.time.LocalDate.now().plusDays(1).toString());
                JsonObject d = new JsonObject();
                d.add("time", entry.get(0).get("playTime"));
                return AppServer.Reply.ok(d);
            }
            case "cloudVideoVote": {
                List<JsonObject> entry = store.select("Personnel", Map.of("userId", body.get("userId").getAsString()));
                if (entry.isEmpty()) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
                JsonObject e = entry.get(0);
                e.addProperty("votesCounts", (e.has("votesCounts") ? e.get("votesCounts").getAsInt() : 0) + 1);
                return AppServer.Reply.ok(null);
            }
            case "judgeJoin": {
                JsonObject d = new JsonObject();
                d.addProperty("isVip", member(String.valueOf(caller)) ? 1 : 0);
                d.addProperty("isJoin", store.select("Personnel", Map.of("userId", String.valueOf(caller))).isEmpty() ? 0 : 1);
                return AppServer.Reply.ok(d);
            }
            case "findCloudVideoList": // the user's uploads (searchType 0) or her entries (1)
                return list(store.select("1".equals(m.params.get("searchType")) ? "Personnel" : "CloudVideo",
                        Map.of("userId", m.params.get("userId"))), m);
            case "findGearShiftList": {
                List<JsonObject> slots = new ArrayList<>();
                for (JsonObject e : store.select("Personnel", Map.of())) if (e.has("playTime")) slots.add(e);
                return list(slots, m);
            }
            default:
                return null;
        }
    }

    private static AppServer.Reply list(List<JsonObject> all, Endpoints.Match m) {
        JsonObject d = new JsonObject();
        d.add("list", Store.array(Store.page(all, m.params)));
        d.addProperty("total", all.size());
        return AppServer.Reply.ok(d);
    }

    private boolean member(String userId) {
        return userId != null && !store.select("GearShiftOrder", Map.of("userId", userId, "paymentStatus", "1")).isEmpty();
    }
}
