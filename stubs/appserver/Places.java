/*
 * Stand-in for Baidu's place (POI) search, as the app's PoiSearch stand-in asks it (GET /_places?keyword=&lat=&lon=
 * &radius=&page=&count=): Baidu's servers can't be had, so the places are the ones this server knows by name and
 * position, the neighbourhood committees (Community) and property offices (Property) the app created, each standing
 * for the residential compound (小区) it serves, at the place it was created. A keyword matches a place whose name
 * holds it, or names the kind of place it is (小区); the places within radius metres of (lat, lon) are answered
 * nearest first (of places as near, the newest first), a page of count from page 0, each with its uid (resource and
 * id), name, address, position and distance in metres.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Places {

    private static final String KIND = "小区";

    private final Store store;

    Places(Store store) {
        this.store = store;
    }

    JsonArray search(String rawQuery) {
        Map<String, String> q = new HashMap<>();
        for (String kv : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        String keyword = q.getOrDefault("keyword", "");
        double lat = Double.parseDouble(q.getOrDefault("lat", "0"));
        double lon = Double.parseDouble(q.getOrDefault("lon", "0"));
        double radius = Double.parseDouble(q.getOrDefault("radius", "-1"));
        int page = Integer.parseInt(q.getOrDefault("page", "0"));
        int count = Integer.parseInt(q.getOrDefault("count", "10"));
        List<JsonObject> found = new ArrayList<>();
        for (String resource : new String[]{"Community", "Property"}) {
            for (JsonObject o : store.select(resource, Map.of())) {
                String name = o.has("name") && !o.get("name").isJsonNull() ? o.get("name").getAsString() : "";
                if (name.isEmpty() || !o.has("lat") || !o.has("lon") || o.get("lat").isJsonNull() || o.get("lon").isJsonNull()) continue;
                if (!keyword.isEmpty() && !name.contains(keyword) && !keyword.equals(KIND)) continue;
                double pLat = o.get("lat").getAsDouble(), pLon = o.get("lon").getAsDouble();
                if (pLat == 0 && pLon == 0) continue;
                double d = Homestep.metres(lat, lon, pLat, pLon);
                if (radius > 0 && d > radius) continue;
                JsonObject p = new JsonObject();
                p.addProperty("uid", resource + "-" + Store.asLong(o.get("id")));
                p.addProperty("name", name);
                p.add("address", o.get("address"));
                p.addProperty("lat", pLat);
                p.addProperty("lon", pLon);
                p.addProperty("distance", (int) Math.round(d));
                found.add(p);
            }
        }
        // Nearest first; of places as near, the newest first.
        found.sort(Comparator.<JsonObject>comparingInt(p -> p.get("distance").getAsInt())
                .thenComparing(p -> -Long.parseLong(p.get("uid").getAsString().replaceAll("\\D", ""))));
        JsonArray out = new JsonArray();
        for (int i = page * count; i < found.size() && i < (page + 1) * count; i++) out.add(found.get(i));
        return out;
    }
}
