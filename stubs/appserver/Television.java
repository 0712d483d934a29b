/*
 * Stand-in for the app's API server (appserver): the cloud channel's self-channel membership (自频道会员,
 * activity-api), which the real server grants once its order is paid. Payments never complete here, so no one
 * holds it unless a "TvVip" record is kept for them: rightVip/{userId} answers {data: "1"} or {data: "0"};
 * addGearShiftOrder keeps an order (orderType 12) and answers {data: its order number}; grabbing a schedule slot
 * (addGearShift) without the membership is refused with 501, which the app answers by offering the membership.
 */
package appserver;

import com.google.gson.JsonObject;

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
                JsonObject order = store.create("GearShiftOrder", o, caller);
                JsonObject d = new JsonObject();
                d.add("data", order.get("orderNumber"));
                return AppServer.Reply.ok(d);
            }
            case "addGearShift": {
                String user = body != null && body.has("userId") ? body.get("userId").getAsString() : String.valueOf(caller);
                return member(user) ? null : new AppServer.Reply(501, "您还未开通自频道", null);
            }
            default:
                return null;
        }
    }

    private boolean member(String userId) {
        return userId != null && !store.select("TvVip", Map.of("userId", userId)).isEmpty();
    }
}
