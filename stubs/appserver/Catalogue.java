/*
 * Stand-in for the app's API server (appserver): the platform's goods catalogue, the category tree that the admin
 * console keeps (homeShop-shopCenter-api/addYHSort, changeYHSort, delYHSort/{ids}: records with the ids of their
 * levels, levelOne / levelTwo / levelThree, -1 for a level a category does not reach) and that the supermarket, the
 * gift mall and the goods forms read with findYHSort/{levelOne}/{levelTwo}/{levelThree}/{letter}. The server
 * answers one level of the tree: -2 marks the level asked for, the values before it name the parent; a first level
 * asked as {-2} or as {any}/{-1}/{-1} lists every top category (the gift screens take the one at index 14, the
 * ids being the positions). Ordered by their level ids; a letter other than "null" keeps the categories of that
 * first letter.
 * The gift goods that merchants publish (homeShop-goodsCenter-api/addFloorGoods, identity 2) as the merchant's own list
 * and the administrators' audit list read them (findSFgoodsList/{sort}/{franco}/{stock}/{time}/{levelOne}/{levelTwo}/
 * {levelThree}/{userId}/{auditType}/{page}/{count}): the goods of that merchant (0 every merchant), in that audit state
 * (-1 every state; goods not yet reviewed are 0 待审核), free ones only when franco is 1, of the category levels asked
 * (-2 any); newest first, paged as {list, total, pages}.
 */
package appserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Catalogue {

    private final Store store;

    Catalogue(Store store) {
        this.store = store;
    }

    /** The catalogue's rule for this endpoint, or null when it has none. */
    AppServer.Reply handle(Endpoints.Match m) {
        switch (m.ep.name) {
            case "findYHSort":
                return level(m.params);
            case "findSFgoodsList":
                return giftGoods(m.params);
            default:
                return null;
        }
    }

    private AppServer.Reply level(Map<String, String> p) {
        int one = Integer.parseInt(p.get("levelOne"));
        int two = Integer.parseInt(p.get("levelTwo"));
        int three = Integer.parseInt(p.get("levelThree"));
        String letter = p.get("letter");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : store.select("YHSort", Map.of())) {
            int cOne = level(c, "levelOne");
            int cTwo = level(c, "levelTwo");
            int cThree = level(c, "levelThree");
            boolean hit;
            if (one == -2 || two == -1) {
                hit = cTwo < 0;
            } else if (two == -2) {
                hit = cOne == one && cTwo >= 0 && cThree < 0;
            } else if (three == -2) {
                hit = cOne == one && cTwo == two && cThree >= 0;
            } else {
                hit = cOne == one && cTwo == two && cThree == three;
            }
            if (hit && letter != null && !letter.equals("null") && !letter.isEmpty()) {
                hit = c.has("letter") && c.get("letter").getAsString().equalsIgnoreCase(letter);
            }
            if (hit) found.add(c);
        }
        found.sort(Comparator.<JsonObject>comparingInt(c -> level(c, "levelOne"))
                .thenComparingInt(c -> level(c, "levelTwo")).thenComparingInt(c -> level(c, "levelThree")));
        return AppServer.Reply.ok(Store.array(found));
    }

    private AppServer.Reply giftGoods(Map<String, String> p) {
        long userId = Long.parseLong(p.get("userId"));
        int audit = Integer.parseInt(p.get("auditType"));
        boolean free = p.get("franco").equals("1");
        String[] levels = {"levelOne", "levelTwo", "levelThree"};
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : store.select("FloorGoods", Map.of("identity", "2"))) {
            boolean hit = userId == 0 || Long.valueOf(userId).equals(Store.asLong(g.get("userId")));
            hit &= audit == -1 || audit == (g.has("auditType") ? g.get("auditType").getAsInt() : 0);
            hit &= !free || g.has("franco") && g.get("franco").getAsInt() == 1;
            for (String l : levels) {
                int want = Integer.parseInt(p.get(l));
                hit &= want == -2 || want == level(g, l);
            }
            if (hit) found.add(g);
        }
        int page = Math.max(1, Integer.parseInt(p.get("page")));
        int count = Math.max(1, Integer.parseInt(p.get("count")));
        int from = Math.min(found.size(), (page - 1) * count);
        JsonObject d = new JsonObject();
        d.add("list", Store.array(found.subList(from, Math.min(found.size(), from + count))));
        d.addProperty("total", found.size());
        d.addProperty("pages", (found.size() + count - 1) / count);
        return AppServer.Reply.ok(d);
    }

    private static int level(JsonObject c, String name) {
        Long v = c.has(name) ? Store.asLong(c.get(name)) : null;
        return v == null ? -1 : v.intValue();
    }
}
