/*
 * Stand-in for the app server's rules of the group-buy (合伙购, partnergoods) and of the goods category tree its
 * form picks from:
 * - homeShop-shopCenter-api/findGoodsCategory/{levelOne}/{levelTwo}/{levelThree}/{levelFour}/{levelFive}/...: the
 *   categories the operator keeps (addGoodsCategory, the admin console's 分类管理) form a tree by their five level
 *   numbers. The path names the wanted level with -2, the chosen parents above it and -1 below it; the answer is
 *   the categories of that depth under those parents, in the order of their number at that level. A category's
 *   depth is one plus the count of its leading deeper levels above 0 (top-level categories are numbered from 0, the
 *   row the pickers send; deeper ones from 1; 0 or -1 below means none).
 * - findGoodsCategorys/{levelOne}/{levelTwo}/{levelThree} (the idle mall's 分类 tab): the categories of the level
 *   marked -2 under the parents named before it, each as {name, list} with the categories one level below it (their
 *   logo as the grid's picture).
 * - findGoodsCategoryId/{levelOne}/.../{levelFive} (the idle mall's goods list): {ids}, the ids of the category the
 *   levels at 0 or above name and of every category below it, comma-separated, for its brands and their properties.
 * - findPartnerBuyList/{sort}/{page}/{count} (sort 0 every group-buy, 1 those the caller started, 2 those he joined),
 *   getPartnerBuy/{id}: a group-buy as started (addPartnerBuy) with its
 *   starter's profile (name, head, proTypeId, houseNumber), its partners "id,name,head;..." (the starter first, a
 *   user without an avatar shows the server's default one) and their number;
 * - joinPartnerBuy/{no}/{id}: the payer of a paid order for this group-buy becomes a partner. No payment completes
 *   here (AppServer.PAYMENTS), so every order stays unpaid and the join is refused.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class PartnerBuy {

    private static final String BUY = "PartnerBuy";
    private static final String CATEGORY = "GoodsCategory";
    private static final String[] LEVELS = {"levelOne", "levelTwo", "levelThree", "levelFour", "levelFive"};
    private static final String DEFAULT_HEAD = "image/head/default.png";
    private static final int REFUSED = 102;

    private final Store store;

    PartnerBuy(Store store) {
        this.store = store;
    }

    AppServer.Reply handle(Endpoints.Match m, Long caller) {
        switch (m.ep.name) {
            case "findGoodsCategory":
                return categories(m);
            case "findGoodsCategorys":
                return groups(m);
            case "findGoodsCategoryId": {
                StringBuilder ids = new StringBuilder();
                for (JsonObject c : below(m, 5)) ids.append(ids.length() > 0 ? "," : "").append(c.get("id").getAsLong());
                JsonObject d = new JsonObject();
                d.addProperty("ids", ids.toString());
                return AppServer.Reply.ok(d);
            }
            case "findPartnerBuyList": {
                List<JsonObject> all = mine(m.params.get("sort"), caller);
                int page = Math.max(1, Integer.parseInt(m.params.get("page")));
                int count = Integer.parseInt(m.params.get("count"));
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * count; i < Math.min(all.size(), page * count); i++) list.add(shown(all.get(i)));
                JsonObject d = new JsonObject();
                d.add("list", list);
                d.addProperty("total", all.size());
                return AppServer.Reply.ok(d);
            }
            case "getPartnerBuy": {
                Long id = Store.asLong(new com.google.gson.JsonPrimitive(m.params.get("id")));
                JsonObject buy = id == null ? null : store.get(BUY, id);
                if (buy == null) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
                return AppServer.Reply.ok(shown(buy));
            }
            case "joinPartnerBuy": {
                boolean paid = store.select("SForders", Map.of("no", m.params.get("no"))).stream()
                        .anyMatch(o -> o.has("payState") && o.get("payState").getAsInt() == 1);
                if (!paid) return new AppServer.Reply(REFUSED, "订单未支付", null);
                JsonObject buy = store.get(BUY, Long.parseLong(m.params.get("id")));
                JsonArray partners = buy.has("partners") ? buy.getAsJsonArray("partners") : new JsonArray();
                partners.add(caller);
                buy.add("partners", partners);
                return AppServer.Reply.ok(null);
            }
            default:
                return null;
        }
    }

    /** The group-buys of a list: {sort} 1 the caller started, 2 he joined (MyPartnerActivity's two tabs), else all. */
    private List<JsonObject> mine(String sort, Long caller) {
        List<JsonObject> all = store.select(BUY, Map.of());
        if ("1".equals(sort)) all.removeIf(b -> !String.valueOf(caller).equals(text(b, "userId")));
        JsonElement me = new com.google.gson.JsonPrimitive(caller == null ? 0 : caller);
        if ("2".equals(sort)) all.removeIf(b -> !b.has("partners") || !b.getAsJsonArray("partners").contains(me));
        return all;
    }

    /** The group-buy with its starter's profile, its partners (the starter first) and their number. */
    private JsonObject shown(JsonObject buy) {
        JsonObject d = buy.deepCopy();
        List<Long> ids = new ArrayList<>();
        ids.add(Store.asLong(buy.get("userId")));
        if (buy.has("partners")) for (JsonElement p : buy.getAsJsonArray("partners")) ids.add(p.getAsLong());
        StringBuilder personnel = new StringBuilder();
        for (Long id : ids) {
            JsonObject u = store.get("User", id);
            if (personnel.length() > 0) personnel.append(';');
            personnel.append(id).append(',').append(text(u, "name")).append(',').append(head(u));
        }
        JsonObject starter = store.get("User", ids.get(0));
        d.addProperty("name", text(starter, "name"));
        d.addProperty("head", head(starter));
        d.addProperty("proTypeId", starter != null && starter.has("proType") ? starter.get("proType").getAsInt() : 0);
        d.addProperty("houseNumber", starter != null && starter.has("houseNumber") ? starter.get("houseNumber").getAsLong() : 0);
        d.addProperty("number", ids.size());
        d.addProperty("personnel", personnel.toString());
        return d;
    }

    private static String text(JsonObject u, String field) {
        return u != null && u.has(field) && !u.get(field).isJsonNull() ? u.get(field).getAsString() : "";
    }

    private static String head(JsonObject u) {
        String h = text(u, "head");
        return h.isEmpty() ? DEFAULT_HEAD : h;
    }

    private AppServer.Reply categories(Endpoints.Match m) {
        int[] path = new int[5];
        int wanted = -1;
        for (int i = 0; i < 5; i++) {
            path[i] = Integer.parseInt(m.params.get(LEVELS[i]));
            if (path[i] == -2 && wanted < 0) wanted = i;
        }
        if (wanted < 0) return null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.select(CATEGORY, Map.of())) {
            boolean under = depth(c) == wanted + 1;
            for (int i = 0; i < wanted && under; i++) under = level(c, i) == path[i];
            if (under) out.add(c);
        }
        final int k = wanted;
        out.sort(Comparator.<JsonObject>comparingInt(c -> level(c, k)).thenComparingLong(c -> c.get("id").getAsLong()));
        int page = Math.max(1, Integer.parseInt(m.params.get("page")));
        int count = Integer.parseInt(m.params.get("count"));
        List<JsonObject> items = out.subList(Math.min(out.size(), (page - 1) * count), Math.min(out.size(), page * count));
        JsonObject d = new JsonObject();
        d.add("list", Store.array(items));
        d.addProperty("total", out.size());
        return AppServer.Reply.ok(d);
    }

    /** The categories of the level marked -2, each {name, list} with the categories one level below it. */
    private AppServer.Reply groups(Endpoints.Match m) {
        List<JsonObject> tree = below(m, 3);
        int depth = named(m, 3) + 1;
        JsonArray groups = new JsonArray();
        for (JsonObject g : tree) {
            if (depth(g) != depth) continue;
            JsonArray list = new JsonArray();
            for (JsonObject c : tree) {
                boolean under = depth(c) == depth + 1;
                for (int i = 0; i < depth && under; i++) under = level(c, i) == level(g, i);
                if (!under) continue;
                JsonObject item = c.deepCopy();
                if (c.has("logo")) item.add("picture", c.get("logo"));
                list.add(item);
            }
            JsonObject group = new JsonObject();
            group.add("name", g.get("name"));
            group.add("list", list);
            groups.add(group);
        }
        JsonObject d = new JsonObject();
        d.add("newList", groups);
        return AppServer.Reply.ok(d);
    }

    /** How many leading levels of the path ({levelOne}...) name a category: those at 0 or above. */
    private static int named(Endpoints.Match m, int levels) {
        int n = 0;
        while (n < levels && Integer.parseInt(m.params.get(LEVELS[n])) >= 0) n++;
        return n;
    }

    /** The category the named levels of the path give and every category below it, in the tree's order. */
    private List<JsonObject> below(Endpoints.Match m, int levels) {
        int named = named(m, levels);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.select(CATEGORY, Map.of())) {
            boolean under = depth(c) >= named;
            for (int i = 0; i < named && under; i++) under = level(c, i) == Integer.parseInt(m.params.get(LEVELS[i]));
            if (under) out.add(c);
        }
        out.sort((a, b) -> {
            for (int i = 0; i < 5; i++) {
                int d = Integer.compare(Math.max(level(a, i), 0), Math.max(level(b, i), 0));
                if (d != 0) return d;
            }
            return Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong());
        });
        return out;
    }

    private static int level(JsonObject c, int i) {
        return c.has(LEVELS[i]) ? c.get(LEVELS[i]).getAsInt() : -1;
    }

    private static int depth(JsonObject c) {
        int d = 1;
        while (d < 5 && level(c, d) > 0) d++;
        return d;
    }
}
