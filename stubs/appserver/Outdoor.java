/*
 * Stand-in for the app's API server (appserver): outdoor services II (kitchens, seat booking, hourly workers,
 * pharmacies, hotels, tourism, doctor visits) where the server's answer is computed from more than what was posted.
 * The default delivery address (otherServer-api/getDefault): the caller's address marked defaultAddress 1, else the
 * last one added, wrapped as {data: address}; none yet answers "数据不存在". A kitchen's or venue's dishes
 * (otherServer-api/findDishesList/{bookedState}/{kitchenId}/...): the dishes added for it (addFood), as "list" and,
 * grouped under the venue's dish categories (addFoodSort), as "newList" [{sortId, sortName, dishesList}], with
 * "collection" 1 when the caller has collected the kitchen (addKitchenCollect).
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Outdoor {

    private final Store store;

    Outdoor(Store store) {
        this.store = store;
    }

    /** The rule for this endpoint, or null when it has none. */
    AppServer.Reply handle(Endpoints.Match m, JsonObject body, Long caller) {
        switch (m.ep.name) {
            case "getDefault":
                return defaultAddress(caller);
            case "findDishesList":
                return dishes(m.params, caller);
            default:
                return null;
        }
    }

    private AppServer.Reply defaultAddress(Long caller) {
        if (caller == null) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
        List<JsonObject> mine = store.select("Address", Map.of("userId", String.valueOf(caller)));
        JsonObject found = null;
        for (JsonObject a : mine) {
            if (found == null || a.has("defaultAddress") && a.get("defaultAddress").getAsInt() == 1) found = a;
        }
        if (found == null) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
        JsonObject d = new JsonObject();
        d.add("data", found.deepCopy());
        return AppServer.Reply.ok(d);
    }

    private AppServer.Reply dishes(Map<String, String> p, Long caller) {
        String kitchenId = p.get("kitchenId");
        String booked = p.get("bookedState");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : store.select("Food", Map.of("kitchenId", kitchenId))) {
            if (booked == null || !f.has("bookedState") || booked.equals(f.get("bookedState").getAsString())) found.add(f);
        }
        JsonArray groups = new JsonArray();
        for (JsonObject sort : store.select("FoodSort", Map.of("kitchenId", kitchenId))) {
            JsonArray in = new JsonArray();
            for (JsonObject f : found) {
                if (f.has("sortId") && f.get("sortId").getAsString().equals(sort.get("id").getAsString())) in.add(f.deepCopy());
            }
            JsonObject g = new JsonObject();
            g.add("sortId", sort.get("id"));
            g.add("sortName", sort.get("name"));
            g.add("dishesList", in);
            groups.add(g);
        }
        JsonObject d = new JsonObject();
        d.add("list", Store.array(found));
        d.add("newList", groups);
        boolean collected = false;
        for (JsonObject c : caller == null ? List.<JsonObject>of() : store.select("KitchenCollect", Map.of("userId", String.valueOf(caller)))) {
            // The kitchen screen sends the kitchen's id as "kitchend".
            JsonObject k = c.has("kitchend") ? c : null;
            if (k != null && k.get("kitchend").getAsString().equals(kitchenId)) collected = true;
        }
        d.addProperty("collection", collected ? 1 : 0);
        d.addProperty("total", found.size());
        return AppServer.Reply.ok(d);
    }
}
