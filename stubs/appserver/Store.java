/*
 * Stand-in for the app's API server (appserver): the generic store behind every endpoint without a rule of
 * its own. It keeps what the app posts, per resource (addRentAhouse / changeRentAhouse / findRentAhouseList /
 * findRentAhouse/{id} / delRentAhouse/{ids} are one resource "RentAhouse"), gives each item an id and its
 * times, changes and removes items, and answers reads from what it keeps, filtered by the path values that
 * name a stored field and paged by {page}/{count}. Kept in memory for the life of the server.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

final class Store {

    private final Map<String, LinkedHashMap<Long, JsonObject>> resources = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    long nextId() {
        return ids.incrementAndGet();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private LinkedHashMap<Long, JsonObject> of(String resource) {
        return resources.computeIfAbsent(resource, k -> new LinkedHashMap<>());
    }

    /** Stores a new item: a server id (unless the caller gives a fresh one), addTime and refreshTime. */
    synchronized JsonObject create(String resource, JsonObject body, Long callerId) {
        JsonObject item = body.deepCopy();
        long id = nextId();
        item.addProperty("id", id);
        String t = now();
        if (!item.has("addTime")) item.addProperty("addTime", t);
        if (!item.has("refreshTime")) item.addProperty("refreshTime", t);
        if (!item.has("releaseTime")) item.addProperty("releaseTime", t);
        if (callerId != null && !item.has("userId")) item.addProperty("userId", callerId);
        if (resource.contains("Order") || resource.contains("order")) {
            // An order gets its number from the server; payment never completes here (see AppServer).
            String no = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + id;
            if (!item.has("orderNumber")) item.addProperty("orderNumber", no);
            if (!item.has("no")) item.addProperty("no", no);
        }
        of(resource).put(id, item);
        return item;
    }

    /** Puts an item under a given id (accounts keep their profile under the user's id). */
    synchronized JsonObject put(String resource, long id, JsonObject item) {
        item.addProperty("id", id);
        of(resource).put(id, item);
        return item;
    }

    synchronized JsonObject get(String resource, long id) {
        return of(resource).get(id);
    }

    /** An item by id in the resource, else in any resource (ids are unique across the store). */
    synchronized JsonObject findById(String resource, long id) {
        JsonObject o = of(resource).get(id);
        if (o != null) return o;
        for (LinkedHashMap<Long, JsonObject> m : resources.values()) {
            if (m.containsKey(id)) return m.get(id);
        }
        return null;
    }

    /** Merges the changed fields into the item; keeps its id. */
    synchronized JsonObject merge(JsonObject item, JsonObject changes) {
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            if (e.getKey().equals("id")) continue;
            item.add(e.getKey(), e.getValue().deepCopy());
        }
        item.addProperty("updateTime", now());
        return item;
    }

    /**
     * A change: by the body's id when it names a kept item, else the item of the same user
     * (a per-user record such as updateUserInfo), else a new item.
     */
    synchronized JsonObject update(String resource, JsonObject body, Long callerId) {
        Long id = asLong(body.get("id"));
        if (id != null) {
            JsonObject o = findById(resource, id);
            if (o != null) return merge(o, body);
        }
        Long userId = asLong(body.get("userId"));
        if (userId == null) userId = callerId;
        if (id == null && userId != null) {
            for (JsonObject o : of(resource).values()) {
                if (userId.equals(asLong(o.get("userId")))) return merge(o, body);
            }
        }
        return create(resource, body, callerId);
    }

    /** Removes the items that match every filter; no filter removes nothing. */
    synchronized int delete(String resource, Map<String, String> filters) {
        if (filters.isEmpty()) return 0;
        List<JsonObject> hit = select(resource, filters);
        int n = 0;
        for (JsonObject o : hit) {
            Long id = asLong(o.get("id"));
            for (LinkedHashMap<Long, JsonObject> m : resources.values()) {
                if (m.remove(id) != null) n++;
            }
        }
        return n;
    }

    /** Removes items by id (comma-separated), in the resource or, failing that, anywhere. */
    synchronized int deleteIds(String resource, String ids) {
        int n = 0;
        for (String s : ids.split(",")) {
            Long id = asLong(new JsonPrimitive(s.trim()));
            if (id == null) continue;
            if (of(resource).remove(id) != null) {
                n++;
                continue;
            }
            for (LinkedHashMap<Long, JsonObject> m : resources.values()) {
                if (m.remove(id) != null) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }

    /** Newest first, then every filter: "id" by ids (comma list), numbers by exact value, text by containing. */
    synchronized List<JsonObject> select(String resource, Map<String, String> filters) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : of(resource).values()) {
            boolean ok = true;
            for (Map.Entry<String, String> f : filters.entrySet()) {
                if (!matches(o.get(f.getKey()), f.getValue())) {
                    ok = false;
                    break;
                }
            }
            if (ok) out.add(0, o);
        }
        return out;
    }

    /** Whether some kept item of the resource has this field (a path value filters only then). */
    synchronized boolean hasField(String resource, String field) {
        for (JsonObject o : of(resource).values()) {
            if (o.has(field)) return true;
        }
        return false;
    }

    private static boolean matches(JsonElement v, String want) {
        if (v == null || v.isJsonNull()) return false;
        String[] alts = want.split(",");
        for (String w : alts) {
            w = w.trim();
            java.math.BigDecimal wn = number(w);
            if (v.isJsonPrimitive() && wn != null && number(v.getAsString()) != null) {
                if (wn.compareTo(number(v.getAsString())) == 0) return true;
            } else if (v.isJsonPrimitive()) {
                String s = v.getAsString();
                if (alts.length == 1 ? s.toLowerCase(Locale.ROOT).contains(w.toLowerCase(Locale.ROOT)) : s.equals(w))
                    return true;
            } else if (v.isJsonArray()) {
                for (JsonElement e : v.getAsJsonArray()) {
                    if (e.isJsonPrimitive() && e.getAsString().equals(w)) return true;
                }
            }
        }
        return false;
    }

    /** A number exactly as written (an 18-digit order number is not rounded to its neighbour's). */
    private static java.math.BigDecimal number(String s) {
        try {
            return new java.math.BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Long asLong(JsonElement e) {
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return null;
        try {
            return new java.math.BigDecimal(e.getAsString().trim()).longValueExact();
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /** Page {page} of {count} rows (both at least 1) of a list. */
    static List<JsonObject> page(List<JsonObject> rows, Map<String, String> p) {
        int page = Math.max(1, whole(p.get("page")));
        int count = Math.max(1, whole(p.get("count")));
        return rows.subList(Math.min(rows.size(), (page - 1) * count), Math.min(rows.size(), page * count));
    }

    private static int whole(String v) {
        try {
            return new java.math.BigDecimal(v.trim()).intValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o.deepCopy());
        return a;
    }
}
