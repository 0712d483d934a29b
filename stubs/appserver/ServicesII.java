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
 * Buyers' lists of kitchens, seat-booking venues, hotels, pharmacies and scenic spots hold only what the platform passed
 * (see Audits); a venue, pharmacy or spot opened through its form is its owner's (claimed); a kitchen's or venue's
 * licence upload lands on it. An order of dishes, rooms, drugs or tickets carries its shop, the shop's owner as the
 * merchant (userId, the buyer being myId), its goods and their total, computed from the goods it names.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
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
            case "addKitchenOrders":
            case "addBookedOrder":
            case "addHotelOrder":
            case "addPharmacyOrder":
            case "addTravelOrder":
            case "addBusinessOrder":
                return order(m.ep.resource, SOLD.get(m.ep.name), body, caller);
            case "addReserve":
            case "addPharmacy":
            case "addScenicSpot":
                return opened(m.ep.resource, body, caller);
            case "uploadKitchenLicence":
                return licence("Kitchen", body, caller);
            case "uploadReserveLicence":
                return licence("Reserve", body, caller);
            case "findKitchenList":
                return approved(m.params, "Kitchen", "kitchenName", "kitchenName");
            case "findReserveList":
                return approved(m.params, "Reserve", "kitchenName", "kitchenName", "merchantsType");
            case "findHotelList":
                return approved(m.params, "Hotel", "name", "hotelName", "hotelType", "province", "city", "district");
            case "findPharmacyList":
                return approved(m.params, "Pharmacy", "name", "pharmacyName", "province", "city", "district");
            case "findScenicSpotList":
                return approved(m.params, "ScenicSpot", "name", "scenicSpotName", "province", "city", "district");
            default:
                return null;
        }
    }

    /**
     * A shop list as buyers see it: only shops the platform has approved (auditType 1), whose name holds the search text
     * ("null" none), of the kind and region asked for (-1 any; 0 is a kind and a region of its own), newest first, paged.
     */
    private AppServer.Reply approved(Map<String, String> p, String resource, String search, String nameField, String... kinds) {
        Map<String, String> f = new HashMap<>();
        f.put("auditType", "1");
        for (String k : kinds) {
            String v = p.get(k);
            if (v != null && v.matches("\\d+")) f.put(k, v);
        }
        List<JsonObject> found = store.select(resource, f);
        String text = p.get(search);
        if (text != null && !text.equals("null") && !text.isEmpty()) {
            found.removeIf(o -> !o.has(nameField) || !o.get(nameField).getAsString().contains(text));
        }
        int page = Math.max(1, Integer.parseInt(p.get("page")));
        int count = Math.max(1, Integer.parseInt(p.get("count")));
        return AppServer.Reply.ok(Store.array(found.subList(Math.min(found.size(), (page - 1) * count), Math.min(found.size(), page * count))));
    }

    /**
     * A venue, pharmacy or scenic spot that its owner opens through the app's form is his from the start (claimStatus 1);
     * only the platform's own listings (addReserveData, addPharmacyData, addTravelData) wait to be claimed (0).
     */
    private AppServer.Reply opened(String resource, JsonObject body, Long caller) {
        if (body == null) return null;
        JsonObject shop = body.deepCopy();
        shop.addProperty("claimStatus", 1);
        JsonObject kept = store.create(resource, shop, caller).deepCopy();
        kept.add("infoId", kept.get("id"));
        return AppServer.Reply.ok(kept);
    }

    /** A licence (healthyCard) uploaded for the caller's kitchen or venue ({id}) lands on it; it waits for the review. */
    private AppServer.Reply licence(String resource, JsonObject body, Long caller) {
        Long id = Store.asLong(body.get("id"));
        JsonObject shop = id == null ? null : store.get(resource, id);
        if (shop == null && caller != null) {
            List<JsonObject> mine = store.select(resource, Map.of("userId", String.valueOf(caller)));
            shop = mine.isEmpty() ? null : mine.get(0);
        }
        if (shop == null) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
        JsonObject change = new JsonObject();
        change.add("healthyCard", body.get("healthyCard"));
        store.merge(shop, change);
        return AppServer.Reply.ok(null);
    }

    /**
     * What an order buys, per endpoint: the body's ids and counts of the goods, the goods' resource and their name, the
     * goods' field naming their shop, the shops' resource, the shop's name, its picture, the state a new order starts
     * in (ordersType) and the field under which the order carries the shop's name (else the shop's own).
     */
    private static final Map<String, String[]> SOLD = Map.of(
            "addKitchenOrders", new String[]{"goodsIds", "foodNumber", "Food", "dishame", "kitchenId", "Kitchen", "kitchenName", "kitchenCover", "0"},
            "addBookedOrder", new String[]{"goodsIds", "foodNumber", "Food", "dishame", "kitchenId", "Reserve", "kitchenName", "kitchenCover", "1"},
            "addHotelOrder", new String[]{"ticketsIds", "ticketsNumber", "HotelRoom", "name", "hotelId", "Hotel", "hotelName", "picture", "0"},
            "addPharmacyOrder", new String[]{"ticketsIds", "ticketsNumber", "PharmacyDrugs", "name", "pharmacyId", "Pharmacy", "pharmacyName", "picture", "0"},
            "addTravelOrder", new String[]{"ticketsIds", "ticketsNumber", "Tickets", "name", "scenicSpotId", "ScenicSpot", "scenicSpotName", "picture", "0"},
            "addBusinessOrder", new String[]{"ticketsIds", "ticketsNumber", "Commodity", "name", "businessId", "DoorwayBusiness", "businessName", "picture", "0", "pharmacyName"});

    /**
     * An order of a shop's goods (dishes, rooms, drugs, tickets): ids "7,9" with counts "2,1". The order is kept with its
     * shop (its id, name and first picture as smallMap), the shop's owner as userId (the merchant; the buyer is myId),
     * the goods as dishameCost "id,name,count,cost,picture,specifications;...", their count as foodNumber and their
     * total as money; a delivery address (addressId) is copied in. It waits for payment (paymentStatus 0) and for its
     * voucher to be checked (verificationType 0).
     */
    private AppServer.Reply order(String resource, String[] sold, JsonObject body, Long caller) {
        if (body == null || !body.has(sold[0])) return null;
        String[] ids = body.get(sold[0]).getAsString().split(",");
        String[] numbers = body.has(sold[1]) ? body.get(sold[1]).getAsString().split(",") : new String[0];
        JsonObject order = body.deepCopy();
        StringBuilder goods = new StringBuilder();
        java.math.BigDecimal money = java.math.BigDecimal.ZERO;
        long count = 0;
        JsonObject shop = null;
        for (int i = 0; i < ids.length; i++) {
            Long id = Store.asLong(new com.google.gson.JsonPrimitive(ids[i].trim()));
            JsonObject item = id == null ? null : store.get(sold[2], id);
            if (item == null) return new AppServer.Reply(AppServer.NOT_FOUND, "商品不存在", null);
            long n = i < numbers.length ? Long.parseLong(numbers[i].trim()) : 1;
            java.math.BigDecimal cost = new java.math.BigDecimal(item.get("cost").getAsString());
            if (goods.length() > 0) goods.append(';');
            goods.append(id).append(',').append(text(item, sold[3])).append(',').append(n).append(',').append(cost.toPlainString())
                    .append(',').append(text(item, "picture").split(",")[0]).append(',').append(text(item, "specifications"));
            money = money.add(cost.multiply(java.math.BigDecimal.valueOf(n)));
            count += n;
            if (shop == null && item.has(sold[4])) shop = store.get(sold[5], Store.asLong(item.get(sold[4])));
        }
        if (shop == null) return new AppServer.Reply(AppServer.NOT_FOUND, "店铺不存在", null);
        order.add(sold[4], shop.get("id"));
        order.add("userId", shop.get("userId"));
        if (!order.has("myId") && caller != null) order.addProperty("myId", caller);
        order.add(sold.length > 9 ? sold[9] : sold[6], shop.get(sold[6]));
        order.addProperty("smallMap", text(shop, sold[7]));
        order.addProperty("dishameCost", goods.toString());
        order.addProperty("foodNumber", count);
        order.addProperty("money", money.doubleValue());
        Long addressId = Store.asLong(body.get("addressId"));
        JsonObject address = addressId == null ? null : store.get("Address", addressId);
        if (address != null) {
            for (String[] k : new String[][]{{"contactsName", "address_Name"}, {"contactsPhone", "address_Phone"}, {"address", "address"},
                    {"province", "address_province"}, {"city", "address_city"}, {"district", "address_district"}}) {
                if (address.has(k[0])) order.add(k[1], address.get(k[0]));
            }
        }
        order.addProperty("ordersType", Integer.parseInt(sold[8]));
        order.addProperty("paymentStatus", 0);
        order.addProperty("verificationType", 0);
        JsonObject kept = store.create(resource, order, caller).deepCopy();
        kept.add("infoId", kept.get("id"));
        return AppServer.Reply.ok(kept);
    }

    private static String text(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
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
