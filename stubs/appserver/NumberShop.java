/*
 * Stand-in for the app's API server (appserver): the vanity-number shop (靓号商城, more/numbershop). Nothing in the
 * app puts numbers up for sale, so the server offers, in every region (proId, the index of area_pro), the 7-digit
 * numbers it makes from the patterns the shop's filter names (HouseNumberScreenActivity's array02: runs 3A to 7A,
 * ascending runs 3顺 to 7顺, AAABBB, AABBCC, ABABAB, ABCABC, AABB, ABAB) and a few love numbers (520, 1314), less
 * those an account of that region holds. A number's labels are the patterns found in it, its theme (pritheme, the
 * shop's tabs) 2 爱情 when it holds 520 or 1314, 1 顶级 for a run of 5 or more, an ascending run of 6 or more or a
 * six-digit pattern, else 0 普通, and its price that of its strongest pattern.
 * otherServer-api/findGoodNumberList/{proId}/{theme}/{label}/{numberDigit}/{orderType}/...: -1 (and "null" for the
 * label, 0 for the digits) takes any; orderType 2 dearest first, 3 cheapest first, else as made.
 * findGoodNumberListByNumber/{proId}/{house_number}/...: the numbers holding those digits. addGoodNumberOrder: an
 * order for a number on offer at its price, which waits at payment (AppServer.PAYMENTS); a number an account holds or
 * that is not on offer is refused.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NumberShop {

    /** The filter's patterns (array02, by index) and what a number showing each costs. */
    private static final String[] LABELS = {"不限", "11A", "10A", "9A", "8A", "7A", "6A", "5A", "4A", "3A", "9顺", "8顺",
            "7顺", "6顺", "5顺", "4顺", "3顺", "AAABBB", "AABBCC", "ABABAB", "ABCABC", "AABB", "ABAB"};
    private static final int[] PRICES = {0, 0, 0, 0, 0, 52000, 12000, 3600, 880, 260, 0, 0, 36000, 9800, 2600, 680, 160,
            6800, 4800, 4800, 3200, 380, 360};
    private static final int REGIONS = 34;
    private static final String DIGITS = "0123456789";

    private final Store store;

    NumberShop(Store store) {
        this.store = store;
    }

    AppServer.Reply handle(Endpoints.Match m, JsonObject body) {
        Map<String, String> p = m.params;
        switch (m.ep.name) {
            case "findGoodNumberList":
                return page(offer(Integer.parseInt(p.get("proId")), Integer.parseInt(p.get("theme")), p.get("label"),
                        Integer.parseInt(p.get("numberDigit")), Integer.parseInt(p.get("orderType")), null), p);
            case "findGoodNumberListByNumber":
                return page(offer(Integer.parseInt(p.get("proId")), -1, "null", -1, 0, p.get("house_number")), p);
            case "addGoodNumberOrder": {
                if (body == null || !body.has("proId") || !body.has("house_number")) return null;
                int region = body.get("proId").getAsInt();
                String number = body.get("house_number").getAsString();
                for (JsonObject n : offer(region, -1, "null", -1, 0, number)) {
                    if (n.get("house_number").getAsString().equals(number)) {
                        JsonObject order = body.deepCopy();
                        order.add("goodNumberPrice", n.get("goodNumberPrice"));
                        JsonObject d = new JsonObject();
                        d.add("orderNumber", store.create("GoodNumberOrder", order, null).get("orderNumber"));
                        return AppServer.Reply.ok(d);
                    }
                }
                return new AppServer.Reply(102, "该号码已被占用", null);
            }
            default:
                return null;
        }
    }

    private static AppServer.Reply page(List<JsonObject> all, Map<String, String> p) {
        int count = Integer.parseInt(p.get("count")), from = (Math.max(1, Integer.parseInt(p.get("page"))) - 1) * count;
        JsonArray list = new JsonArray();
        for (JsonObject o : all.subList(Math.min(from, all.size()), Math.min(from + count, all.size()))) list.add(o);
        JsonObject d = new JsonObject();
        d.addProperty("total", all.size());
        d.add("list", list);
        return AppServer.Reply.ok(d);
    }

    /** The numbers on offer that pass the filters (a region of -1 is every region), in the order asked for. */
    private List<JsonObject> offer(int region, int theme, String label, int digits, int order, String holding) {
        java.util.Set<String> held = new java.util.HashSet<>();
        for (JsonObject u : store.select("User", Map.of())) {
            if (u.has("proType") && u.has("houseNumber")) held.add(u.get("proType").getAsInt() + "_" + u.get("houseNumber").getAsString());
        }
        List<JsonObject> out = new ArrayList<>();
        for (int r = region < 0 ? 0 : region; r < (region < 0 ? REGIONS : region + 1); r++) {
            for (Map.Entry<String, List<Integer>> n : numbers().entrySet()) {
                String number = n.getKey();
                List<Integer> labels = n.getValue();
                int t = number.contains("520") || number.contains("1314") ? 2 : top(labels) ? 1 : 0;
                if (theme >= 0 && t != theme || digits > 0 && number.length() != 7) continue;
                if (!"null".equals(label) && !label.equals("0") && !labels.contains(Integer.parseInt(label))) continue;
                if (holding != null && !number.contains(holding)) continue;
                if (held.contains(r + "_" + number)) continue;
                int price = t == 2 ? 1314 : 0;
                StringBuilder names = new StringBuilder();
                for (int l : labels) {
                    price = Math.max(price, PRICES[l]);
                    names.append(names.length() == 0 ? "" : ",").append(LABELS[l]);
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", r + "_" + number);
                o.addProperty("proId", r);
                o.addProperty("house_number", number);
                o.addProperty("pritheme", t);
                o.addProperty("label", names.toString());
                o.addProperty("numberDigit", number.length());
                o.addProperty("goodNumberPrice", price);
                o.addProperty("status", 0);
                out.add(o);
            }
        }
        if (order == 2) out.sort((a, b) -> b.get("goodNumberPrice").getAsInt() - a.get("goodNumberPrice").getAsInt());
        if (order == 3) out.sort((a, b) -> a.get("goodNumberPrice").getAsInt() - b.get("goodNumberPrice").getAsInt());
        return out;
    }

    private static boolean top(List<Integer> labels) {
        for (int l : labels) if (l >= 5 && l <= 7 || l >= 12 && l <= 13 || l >= 17 && l <= 20) return true;
        return false;
    }

    /** Every number the shop makes, with the labels (LABELS indexes) found in it. */
    private static Map<String, List<Integer>> numbers() {
        List<String> made = new ArrayList<>();
        for (int d = 0; d <= 9; d++) {
            char c = DIGITS.charAt(d);
            for (int k = 3; k <= 7; k++) made.add(pad(String.valueOf(c).repeat(k), c));
            char e = DIGITS.charAt((d + 1) % 10), f = DIGITS.charAt((d + 2) % 10);
            made.add(pad("" + c + c + c + e + e + e, c));
            made.add(pad("" + c + c + e + e + f + f, c));
            made.add(pad("" + c + e + c + e + c + e, c));
            made.add(pad("" + c + e + f + c + e + f, c));
            made.add(pad("" + c + c + e + e, c));
            made.add(pad("" + c + e + c + e, c));
        }
        for (int k = 3; k <= 7; k++) {
            for (int s = 0; s + k <= 10; s++) made.add(pad(DIGITS.substring(s, s + k), DIGITS.charAt(s)));
        }
        for (String love : new String[]{"5201314", "1314520", "5211314", "1685200", "1681314"}) made.add(love);
        Map<String, List<Integer>> out = new LinkedHashMap<>();
        for (String n : made) {
            if (n.charAt(0) != '0') out.putIfAbsent(n, labels(n));
        }
        return out;
    }

    /** The pattern made 7 digits long: led by 1, 6 and 8 (whichever differ from the pattern's first digit). */
    private static String pad(String pattern, char first) {
        StringBuilder lead = new StringBuilder();
        for (int i = 0; lead.length() + pattern.length() < 7; i++) {
            char c = "168".charAt(i % 3);
            if (c != first) lead.append(c);
        }
        return lead + pattern;
    }

    /** The patterns of the filter found in a number: its longest run and ascending run, and the pair patterns. */
    private static List<Integer> labels(String n) {
        List<Integer> found = new ArrayList<>();
        int run = 1, best = 1, up = 1, bestUp = 1;
        for (int i = 1; i < n.length(); i++) {
            run = n.charAt(i) == n.charAt(i - 1) ? run + 1 : 1;
            up = n.charAt(i) == n.charAt(i - 1) + 1 ? up + 1 : 1;
            best = Math.max(best, run);
            bestUp = Math.max(bestUp, up);
        }
        if (best >= 3) found.add(12 - best);     // 3A is 9 ... 11A is 1
        if (bestUp >= 3) found.add(19 - bestUp); // 3顺 is 16 ... 9顺 is 10
        String[][] pairs = {{"17", "aaabbb"}, {"18", "aabbcc"}, {"19", "ababab"}, {"20", "abcabc"}, {"21", "aabb"}, {"22", "abab"}};
        for (String[] pair : pairs) {
            if (holds(n, pair[1])) found.add(Integer.parseInt(pair[0]));
        }
        return found;
    }

    /** Whether some stretch of the number has this shape (equal letters equal digits, different letters different). */
    private static boolean holds(String n, String shape) {
        outer:
        for (int i = 0; i + shape.length() <= n.length(); i++) {
            Map<Character, Character> bound = new LinkedHashMap<>();
            for (int j = 0; j < shape.length(); j++) {
                Character had = bound.putIfAbsent(shape.charAt(j), n.charAt(i + j));
                if (had != null && had != n.charAt(i + j)) continue outer;
            }
            if (new java.util.HashSet<>(bound.values()).size() == bound.size()) return true;
        }
        return false;
    }
}
