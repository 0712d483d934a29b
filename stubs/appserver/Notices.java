/*
 * Stand-in for the app's API server (appserver): the classifieds hub's "精选" list (ips-api/findHomeList/{userId}),
 * which the server builds from the notices of every kind rather than from anything posted to it: marriage (Love,
 * afficheType 1), second hand (Junk, 2), missing persons / lost / found (Matter, searchType + 2), other notices
 * (Other, 6), resumes (Resume, 7), job posts (Recruit, 8), houses to rent (RentAhouse roomState 1, 9) and for sale
 * (RentAhouse roomState 0, 10), newest first, as MainNoticeResponse rows: infoId is the notice's own id. userId 0
 * asks for everyone's, another id for that user's.
 * Also the rule of one marriage notice per user (ips-api/publishedLove/{userId}): 341 with the kept notice's id when
 * the user has one, else success. And whether a user has set up a company before posting jobs
 * (ips-api/getFoundEnterprise/{userId}, IsPublishEnterprise): state 1 with the company's id and name, else state 0.
 * Pinning a notice (ips-api/setTop/...) is for members only: 337 (no right to pin) unless the user's profile has a
 * membership level.
 */
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Notices {

    private final Store store;

    Notices(Store store) {
        this.store = store;
    }

    AppServer.Reply handle(Endpoints.Match m) {
        if (m.ep.name.equals("publishedLove")) {
            List<JsonObject> mine = store.select("Love", Map.of("userId", m.params.getOrDefault("userId", "")));
            if (mine.isEmpty()) return AppServer.Reply.ok(new JsonObject());
            JsonObject d = new JsonObject();
            d.add("infoId", mine.get(0).get("id"));
            return new AppServer.Reply(341, "您已发布过婚恋交友的公告", d);
        }
        if (m.ep.name.equals("setTop")) {
            Long userId = Store.asLong(new com.google.gson.JsonPrimitive(m.params.getOrDefault("userId", "0")));
            JsonObject profile = userId == null ? null : store.get("User", userId);
            boolean member = profile != null && profile.has("membershipLevel") && profile.get("membershipLevel").getAsInt() > 0;
            return member ? null : new AppServer.Reply(337, "您没有置顶资格", null);
        }
        if (m.ep.name.equals("getFoundEnterprise")) {
            List<JsonObject> mine = store.select("Enterprise", Map.of("userId", m.params.getOrDefault("userId", "")));
            JsonObject d = new JsonObject();
            d.addProperty("state", mine.isEmpty() ? 0 : 1);
            if (!mine.isEmpty()) {
                d.add("companyId", mine.get(0).get("id"));
                d.add("corporateName", mine.get(0).get("corporateName"));
            }
            return AppServer.Reply.ok(d);
        }
        if (!m.ep.name.equals("findHomeList")) return null;
        String userId = m.params.getOrDefault("userId", "0");
        Map<String, String> f = userId.equals("0") || userId.isEmpty() ? Map.of() : Map.of("userId", userId);
        List<JsonObject> rows = new ArrayList<>();
        add(rows, "Love", f, 1);
        add(rows, "Junk", f, 2);
        add(rows, "Matter", f, -1);
        add(rows, "Other", f, 6);
        add(rows, "Resume", f, 7);
        add(rows, "Recruit", f, 8);
        add(rows, "RentAhouse", f, -2);
        rows.sort((a, b) -> b.get("refreshTime").getAsString().compareTo(a.get("refreshTime").getAsString()));
        return AppServer.Reply.ok(Store.array(rows));
    }

    private void add(List<JsonObject> rows, String resource, Map<String, String> f, int type) {
        for (JsonObject o : store.select(resource, f)) {
            int t = type;
            if (type == -1) t = (int) (long) orZero(o.get("searchType")) + 2;
            if (type == -2) {
                long roomState = orZero(o.get("roomState"));
                if (roomState == 2) continue; // 求租 is not a listing of the hub
                t = roomState == 0 ? 10 : 9;
            }
            JsonObject r = new JsonObject();
            r.add("id", o.get("id"));
            r.add("infoId", o.get("id"));
            r.add("userId", o.get("userId"));
            r.addProperty("title", first(o, "title", "positionName", "name", "content"));
            r.addProperty("content", first(o, "content", "describe", "title"));
            r.addProperty("afficheType", t);
            r.add("refreshTime", o.get("refreshTime"));
            r.add("releaseTime", o.get("addTime"));
            r.addProperty("mediumImgUrl", first(o, "mediumImgUrl", "imgUrl", "headUrl"));
            rows.add(r);
        }
    }

    private static long orZero(JsonElement e) {
        Long l = Store.asLong(e);
        return l == null ? 0 : l;
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) return e.getAsString();
        }
        return "";
    }
}
