/*
 * Stand-in for the app's API server (appserver): the outdoor services (户外) whose answers the server computes from
 * more than what was posted. People nearby (login-api/nearbySearchUser/{sex}/{lat}/{lon}): the users whose last
 * position (login-api/updatePosition, removed again by login-api/delPosition) lies within RADIUS metres, nearest
 * first, each with the profile of the accounts' "User" record and its distance ("radius", metres); sex 1/2 keeps
 * only men / women, 0 everyone; the caller is not listed. The app sends the longitude under "lat" and the latitude
 * under "lon", both when it posts its position and when it asks; the rule reads them the way the app sends them.
 * Hidden merchants (otherServer-api/findDoorwayBusinessList) and the supermarket / gift mall's goods
 * (homeShop-goodsCenter-api/findFloorGoodsList, each mall its own, by category, origin, price range, 特价, stock and order): only
 * what passed the platform's audit is offered to buyers, as are a gift merchant's own gifts on its shop page
 * (homeShop-goodsCenter-api/findAppointSFList, by category and in its tabs' order); the admin console's 货源列表
 * (findFGoodsList) lists the platform's goods on sale or in the warehouse. A hidden
 * merchant's goods (findCommodityList/{id}) are those added for that merchant; the merchants a user collected
 * (findBusinessCollectList) are listed as their shops, and a shop's page (findDoorwayBusiness) tells whether the
 * asker collected it.
 */
package appserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Homestep {

    /** How far "nearby" reaches, in metres. */
    static final double RADIUS = 10_000;

    private final Store store;

    Homestep(Store store) {
        this.store = store;
    }

    /** The outdoor rule for this endpoint, or null when it has none. */
    AppServer.Reply handle(Endpoints.Match m, JsonObject body, Long caller) {
        switch (m.ep.name) {
            case "nearbySearchUser":
                return nearby(m.params, caller);
            case "findDoorwayBusinessList":
                return audited(m.params);
            case "findFloorGoodsList":
                return goodsOnSale(m.params);
            case "findAppointSFList":
                return shopGifts(m.params);
            case "findFGoodsList":
                return platformGoods(m.params);
            case "findCommodityList":
                return commodities(m.params);
            case "findBusinessCollectList":
                return collected(m.params);
            case "findDoorwayBusiness": {
                // a shop's page reads 已收藏 (collection 1) when the asker has collected it
                List<JsonObject> shops = store.select("DoorwayBusiness", Map.of("userId", m.params.get("userId")));
                if (shops.isEmpty() || caller == null) return null;
                JsonObject b = shops.get(0).deepCopy();
                b.addProperty("collection", store.select("BusinessCollect", Map.of("userId", String.valueOf(caller),
                        "businessId", b.get("id").getAsString())).isEmpty() ? 0 : 1);
                return AppServer.Reply.ok(b);
            }
            default:
                return null;
        }
    }

    private AppServer.Reply nearby(Map<String, String> p, Long caller) {
        double lng = Double.parseDouble(p.get("lat"));
        double lat = Double.parseDouble(p.get("lon"));
        String sex = p.get("sex");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject pos : store.select("Position", Map.of())) {
            Long userId = Store.asLong(pos.get("userId"));
            if (userId == null || userId.equals(caller) || !pos.has("lat") || !pos.has("lon")) continue;
            JsonObject user = store.get("User", userId);
            if (user == null) continue;
            double d = metres(lat, lng, pos.get("lon").getAsDouble(), pos.get("lat").getAsDouble());
            if (d > RADIUS) continue;
            if (!"0".equals(sex) && (!user.has("sex") || !sex.equals(user.get("sex").getAsString()))) continue;
            JsonObject o = user.deepCopy();
            o.addProperty("userId", userId);
            o.addProperty("radius", (int) Math.round(d));
            o.addProperty("positionTime", pos.get("updateTime") != null ? pos.get("updateTime").getAsString() : pos.get("addTime").getAsString());
            found.add(o);
        }
        found.sort(Comparator.comparingInt(o -> o.get("radius").getAsInt()));
        return AppServer.Reply.ok(Store.array(found));
    }

    /**
     * Hidden merchants (隐形商家) near the asker: only shops the platform has approved (auditType 1) are listed, of the
     * type asked for (-1 all) and whose name holds the search text ("null" none), nearest first, paged.
     */
    private AppServer.Reply audited(Map<String, String> p) {
        double lat = Double.parseDouble(p.get("lat"));
        double lng = Double.parseDouble(p.get("lon"));
        String type = p.get("type");
        String name = p.get("name");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : store.select("DoorwayBusiness", Map.of())) {
            if (!b.has("auditType") || b.get("auditType").getAsInt() != 1) continue;
            if (!"-1".equals(type) && (!b.has("type") || !type.equals(b.get("type").getAsString()))) continue;
            if (!"null".equals(name) && (!b.has("businessName") || !b.get("businessName").getAsString().contains(name))) continue;
            JsonObject o = b.deepCopy();
            double d = b.has("lat") && b.has("lon") ? metres(lat, lng, b.get("lat").getAsDouble(), b.get("lon").getAsDouble()) : 0;
            o.addProperty("distance", Math.round(d));
            found.add(o);
        }
        found.sort(Comparator.comparingLong(o -> o.get("distance").getAsLong()));
        int page = Math.max(1, Integer.parseInt(p.get("page")));
        int count = Integer.parseInt(p.get("count"));
        int from = Math.min(found.size(), (page - 1) * count);
        return AppServer.Reply.ok(Store.array(found.subList(from, Math.min(found.size(), from + count))));
    }

    /**
     * The hidden merchants a user collected (findBusinessCollectList/{userId}/...): each collect (addBusinessCollect/,
     * businessId) as its shop's row shows it (picture, name, hours, type, the owner's userId that opens the shop's page),
     * under the collect's id, which delBusinessCollect/{ids} removes; paged as {list}.
     */
    private AppServer.Reply collected(Map<String, String> p) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : store.select("BusinessCollect", Map.of("userId", p.get("userId")))) {
            JsonObject b = c.has("businessId") ? store.get("DoorwayBusiness", whole(c, "businessId")) : null;
            if (b == null) continue;
            JsonObject o = b.deepCopy();
            o.add("name", b.get("businessName"));
            o.add("id", c.get("id"));
            found.add(o);
        }
        int page = Math.max(1, Integer.parseInt(p.get("page")));
        int count = Math.max(1, Integer.parseInt(p.get("count")));
        JsonObject d = new JsonObject();
        d.add("list", Store.array(found.subList(Math.min(found.size(), (page - 1) * count), Math.min(found.size(), page * count))));
        return AppServer.Reply.ok(d);
    }

    /** A hidden merchant's goods (otherServer-api/findCommodityList/{id}/...): {id} is the merchant (businessId); paged. */
    private AppServer.Reply commodities(Map<String, String> p) {
        List<JsonObject> found = store.select("Commodity", Map.of("businessId", p.get("id")));
        int page = Math.max(1, Integer.parseInt(p.get("page")));
        int count = Math.max(1, Integer.parseInt(p.get("count")));
        JsonObject d = new JsonObject();
        d.add("data", Store.array(found.subList(Math.min(found.size(), (page - 1) * count), Math.min(found.size(), page * count))));
        d.addProperty("total", found.size());
        return AppServer.Reply.ok(d);
    }

    /**
     * Goods of the supermarket / gift mall (homeShop-goodsCenter-api/findFloorGoodsList/{identity}/{sort}/{discount}/
     * {price}/{stock}/{minPrice}/{maxPrice}/{levelOne}/{levelTwo}/{levelThree}/{province}/{city}/{district}/...): only
     * goods the platform has approved (auditType 1, "商品审核通过后，才可以上架") and not taken off sale (sellType 1, 仓库中) are on sale; {identity} 0 asks for the
     * supermarket's goods, 1 for the gift mall's (goods published with identity 2); the category levels (-2 any) and the
     * region of origin (poo_province …, -1 any) as asked; a price range from minPrice to maxPrice (0 for no bound) over
     * the price paid (the discount price when discounted); {discount} 3 (特价) only discounted goods (a discount set, in
     * tenths), 0 and 2 any; {stock} 0 (库存) only goods in stock, -1 any; ordered by price ({price} 0 lowest first, 1 highest first) or
     * else by {sort} as MainFloorGoodsActivity sends it (0 综合: most sold, then newest; 1 最新上架: newest first); each
     * row with its sales as its page counts them (Catalogue.withSales); paged as {list, total, pages}.
     */
    private AppServer.Reply goodsOnSale(Map<String, String> p) {
        boolean gifts = "1".equals(p.get("identity"));
        int min = Integer.parseInt(p.get("minPrice"));
        int max = Integer.parseInt(p.get("maxPrice"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : store.select("FloorGoods", Map.of())) {
            if (!g.has("auditType") || g.get("auditType").getAsInt() != 1 || whole(g, "sellType") != 0) continue;
            if (gifts != (g.has("identity") && g.get("identity").getAsInt() == 2)) continue;
            if (!same(g, "levelOne", p.get("levelOne"), "-2") || !same(g, "levelTwo", p.get("levelTwo"), "-2")
                    || !same(g, "levelThree", p.get("levelThree"), "-2") || !same(g, "poo_province", p.get("province"), "-1")
                    || !same(g, "poo_city", p.get("city"), "-1") || !same(g, "poo_district", p.get("district"), "-1")) continue;
            double paid = paid(g);
            if (min > 0 && paid < min || max > 0 && paid > max) continue;
            if ("3".equals(p.get("discount")) && whole(g, "discount") == 0 || "0".equals(p.get("stock")) && whole(g, "stock") <= 0) continue;
            found.add(Catalogue.withSales(store, g));
        }
        // the store answers newest first (最新上架); a stable sort keeps that order among equals
        if ("0".equals(p.get("price"))) found.sort(Comparator.comparingDouble(Homestep::paid));
        else if ("1".equals(p.get("price"))) found.sort(Comparator.comparingDouble(Homestep::paid).reversed());
        else if ("0".equals(p.get("sort"))) found.sort(Comparator.comparingLong((JsonObject g) -> whole(g, "sales")).reversed());
        return paged(found, p);
    }

    /**
     * A gift merchant's shop page (findAppointSFList/{sort}/{type}/{levelOne}/{levelTwo}/{levelThree}/{id}/...,
     * GiftStoreDetailActivity): the approved gifts on sale (sellType 0) published for that merchant (shopFloorId {id}) of
     * the category levels asked (-2 any), in the order of its tabs: -1 综合 and 1 新品 newest first, 0 销量 most sold
     * first (its sales as its page counts them), 2 价格 by the price paid ({type} 0 lowest first, 1 highest first);
     * paged as {list, total, pages}.
     */
    private AppServer.Reply shopGifts(Map<String, String> p) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : store.select("FloorGoods", Map.of("shopFloorId", p.get("id"), "identity", "2", "auditType", "1"))) {
            if (whole(g, "sellType") == 0 && same(g, "levelOne", p.get("levelOne"), "-2") && same(g, "levelTwo", p.get("levelTwo"), "-2")
                    && same(g, "levelThree", p.get("levelThree"), "-2")) found.add(Catalogue.withSales(store, g));
        }
        Comparator<JsonObject> price = Comparator.comparingDouble(Homestep::paid);
        if ("0".equals(p.get("sort"))) found.sort(Comparator.comparingLong((JsonObject g) -> whole(g, "sales")).reversed());
        if ("2".equals(p.get("sort"))) found.sort("1".equals(p.get("type")) ? price.reversed() : price);
        return paged(found, p);
    }

    /**
     * The platform's supermarket goods in the admin console's 货源列表 (findFGoodsList/{sort}/{franco}/{stock}/{time}/
     * {levelOne}/{levelTwo}/{levelThree}/..., MainFSGoodsListActivity): the goods no gift merchant published, {sort}
     * 0 出售中 and 1 仓库中 (their sellType), of that shipping ({franco}, -1 any) and category levels (-2 any), newest first.
     */
    private AppServer.Reply platformGoods(Map<String, String> p) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : store.select("FloorGoods", Map.of())) {
            if (whole(g, "identity") != 2 && String.valueOf(whole(g, "sellType")).equals(p.get("sort")) && same(g, "franco", p.get("franco"), "-1")
                    && same(g, "levelOne", p.get("levelOne"), "-2") && same(g, "levelTwo", p.get("levelTwo"), "-2")
                    && same(g, "levelThree", p.get("levelThree"), "-2")) found.add(g);
        }
        return paged(found, p);
    }

    /** One page of the goods as {list, total, pages}. */
    private static AppServer.Reply paged(List<JsonObject> found, Map<String, String> p) {
        int page = Math.max(1, Integer.parseInt(p.get("page")));
        int count = Math.max(1, Integer.parseInt(p.get("count")));
        JsonObject d = new JsonObject();
        d.add("list", Store.array(found.subList(Math.min(found.size(), (page - 1) * count), Math.min(found.size(), page * count))));
        d.addProperty("total", found.size());
        d.addProperty("pages", (found.size() + count - 1) / count);
        return AppServer.Reply.ok(d);
    }

    /** Whether the goods' field is the value asked for, or the value asks for any. */
    private static boolean same(JsonObject g, String field, String want, String any) {
        return want.equals(any) || g.has(field) && want.equals(String.valueOf(whole(g, field)));
    }

    private static long whole(JsonObject g, String field) {
        Long v = g.has(field) ? Store.asLong(g.get(field)) : null;
        return v == null ? 0 : v;
    }

    /** The price a buyer pays: the discount price when the goods are discounted. */
    private static double paid(JsonObject g) {
        String k = whole(g, "discount") != 0 && g.has("discountPrice") ? "discountPrice" : "price";
        return g.has(k) && !g.get(k).isJsonNull() ? g.get(k).getAsDouble() : 0;
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double r = 6_371_000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(Math.min(1, a)));
    }
}
