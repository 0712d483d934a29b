/*
 * Stand-in for the app's API server (appserver): outdoor services II (kitchens, seat booking, hourly workers,
 * pharmacies, hotels, tourism, doctor visits) where the server's answer is computed from more than what was posted.
 * The default delivery address (otherServer-api/getDefault): the caller's address marked defaultAddress 1, else the
 * last one added, wrapped as {data: address}; none yet answers "数据不存在". A kitchen's or venue's dishes
 * (otherServer-api/findDishesList/{bookedState}/{kitchenId}/...): the dishes added for it (addFood), as "list" and,
 * grouped under the venue's dish categories (addFoodSort), as "newList" [{sortId, sortName, dishesList}], with
 * "collection" 1 when the caller has collected the kitchen (addKitchenCollect, which names it "kitchend").
 * A pharmacy's drugs (otherServer-api/findPharmacyDrugsList/{id}/{natureType}/...): the {id} there is the pharmacy's,
 * so the answer is the drugs added with that pharmacyId (addPharmacyDrugs), of that natureType unless it is 0 / -1.
 * Likewise a hotel's rooms (otherServer-api/findHotelRoomList/{type}/{id}/...): the rooms added with that hotelId,
 * and a scenic spot's tickets (otherServer-api/findTicketsList/{id}/...): the tickets added with that scenicSpotId.
 * Companions (陪同师, otherServer-api/findArderList/...) and car washers (otherServer-api/findWasherList/...) are the
 * workers who joined through addHourly/ with type 1 and 2 (WorkerAddActivity's from_index), found by name.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ServicesII {

    private final Store store;

    ServicesII(Store store) {
        this.store = store;
    }

    /** The rule for this endpoint, or null when it has none. */
    AppServer.Reply handle(Endpoints.Match m, JsonObject body, Long caller) {
        switch (m.ep.name) {
            case "getDefault":
                return defaultAddress(caller);
            case "findDishesList":
                return dishes(m.params, caller);
            case "findPharmacyDrugsList":
                return drugs(m.params);
            case "findHotelRoomList":
                return rooms(m.params, "HotelRoom", "hotelId");
            case "findTicketsList":
                return rooms(m.params, "Tickets", "scenicSpotId");
            case "findArderList":
                return workers(m.params, 1);
            case "findWasherList":
                return workers(m.params, 2);
            default:
                return null;
        }
    }

    private AppServer.Reply defaultAddress(Long caller) {
        if (caller == null) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
        JsonObject found = null;
        for (JsonObject a : store.select("Address", Map.of("userId", String.valueOf(caller)))) {
            if (found == null || a.has("defaultAddress") && a.get("defaultAddress").getAsInt() == 1) found = a;
        }
        if (found == null) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
        JsonObject d = new JsonObject();
        d.add("data", found.deepCopy());
        return AppServer.Reply.ok(d);
    }

    private AppServer.Reply drugs(Map<String, String> p) {
        List<JsonObject> found = new ArrayList<>();
        String nature = p.get("natureType");
        for (JsonObject d : store.select("PharmacyDrugs", Map.of("pharmacyId", p.get("id")))) {
            if (nature == null || nature.equals("0") || nature.equals("-1") || !d.has("natureType")
                    || nature.equals(d.get("natureType").getAsString())) found.add(d);
        }
        JsonObject d = new JsonObject();
        d.add("data", Store.array(found));
        d.addProperty("total", found.size());
        return AppServer.Reply.ok(d);
    }

    /** Companions (type 1) and car washers (type 2) are workers who joined through addHourly with that type. */
    private AppServer.Reply workers(Map<String, String> p, int type) {
        List<JsonObject> found = new ArrayList<>();
        String name = p.get("name");
        for (JsonObject w : store.select("Hourly", Map.of("type", String.valueOf(type)))) {
            if (name == null || name.isEmpty() || name.equals("null") || w.has("name") && w.get("name").getAsString().contains(name)) found.add(w);
        }
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        int count = Integer.parseInt(p.getOrDefault("count", "0"));
        if (count > 0) found = found.subList(Math.min(found.size(), (page - 1) * count), Math.min(found.size(), page * count));
        return AppServer.Reply.ok(Store.array(found));
    }

    /** The items of a resource that belong to the shop named by {id}, as {data: [...]}. */
    private AppServer.Reply rooms(Map<String, String> p, String resource, String shopField) {
        List<JsonObject> found = store.select(resource, Map.of(shopField, p.get("id")));
        JsonObject d = new JsonObject();
        d.add("data", Store.array(found));
        d.addProperty("total", found.size());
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
        if (caller != null) {
            for (JsonObject c : store.select("KitchenCollect", Map.of("userId", String.valueOf(caller)))) {
                if (c.has("kitchend") && c.get("kitchend").getAsString().equals(kitchenId)) collected = true;
            }
        }
        d.addProperty("collection", collected ? 1 : 0);
        d.addProperty("total", found.size());
        return AppServer.Reply.ok(d);
    }
}
