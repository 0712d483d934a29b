/*
 * Stand-in for the app's API server (appserver): the outdoor tab's life-show feed (户外), where the real
 * server answers from more than what was posted. eblog-api/checkFirendAndFollowStatus/{userId} tells the caller
 * whether he follows that user (a kept Follow {userId, followUserId}) and whether they are friends (a kept Friend
 * {userId, friendId}). A like (eblog-api/addHomeBlogLike {userId, blogUserId, blogId}) of a kept post is kept by the
 * generic store once per user (Homeblog counts them into the feeds); eblog-api/delHomeBlogLike/{userId}/{blogId}
 * takes that user's like of the post away again (and nothing else).
 * The hidden supermarkets' map (homeShop-shopCenter-api/findVillage/{villageOnly}, the compounds' uids joined by
 * ','): one entry per compound, in the order asked, the supermarket kept for it (addShopFloor, by villageOnly) or,
 * where none was opened, a blank one of that compound (not open, unpaid, no owner).
 */
package appserver;

import com.google.gson.JsonObject;

import java.util.Map;

final class Outdoor {

    private final Store store;

    Outdoor(Store store) {
        this.store = store;
    }

    /** 1 when the caller follows that user (a kept Follow), else 0. */
    static int follows(Store store, long caller, String other) {
        return store.select("Follow", Map.of("userId", String.valueOf(caller), "followUserId", other)).isEmpty() ? 0 : 1;
    }

    /** The outdoor rule for this endpoint, or null when the generic store answers it. */
    AppServer.Reply handle(Endpoints.Match m, JsonObject body, Long caller) {
        switch (m.ep.name) {
            case "checkFirendAndFollowStatus": {
                if (caller == null) return null;
                String other = m.params.get("userId");
                JsonObject d = new JsonObject();
                d.addProperty("isFollow", follows(store, caller, other));
                d.addProperty("isFriend", Friends.friends(store, caller, other));
                return AppServer.Reply.ok(d);
            }
            case "addHomeBlogLike": {
                JsonObject blog = body == null || !body.has("blogId") ? null : store.findById("Blog", Store.asLong(body.get("blogId")));
                if (blog == null) return new AppServer.Reply(AppServer.NOT_FOUND, "该内容已删除", null);
                String user = String.valueOf(body.has("userId") ? Store.asLong(body.get("userId")) : caller);
                String id = String.valueOf(Store.asLong(body.get("blogId")));
                if (!store.select("HomeBlogLike", Map.of("userId", user, "blogId", id)).isEmpty()) return AppServer.Reply.ok(null);
                return null;
            }
            case "delHomeBlogLike": {
                Map<String, String> mine = Map.of("userId", m.params.get("userId"), "blogId", m.params.get("blogId"));
                store.delete("HomeBlogLike", mine);
                return AppServer.Reply.ok(null);
            }
            case "findVillage": {
                com.google.gson.JsonArray list = new com.google.gson.JsonArray();
                for (String uid : m.params.get("villageOnly").split(",")) {
                    java.util.List<JsonObject> kept = store.select("ShopFloor", Map.of("villageOnly", uid));
                    JsonObject v = kept.isEmpty() ? new JsonObject() : kept.get(kept.size() - 1).deepCopy();
                    if (kept.isEmpty()) {
                        v.addProperty("villageOnly", uid);
                        v.addProperty("shopState", 0);
                        v.addProperty("payState", 0);
                        v.addProperty("realName", 0);
                        v.addProperty("userId", 0);
                    }
                    list.add(v);
                }
                return AppServer.Reply.ok(list);
            }
            default:
                return null;
        }
    }
}
