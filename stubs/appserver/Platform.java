/*
 * Stand-in for the app server's platform configuration that the admin console sets:
 * - login-api/adminiSetUp/{type}/{status}: the platform's switches, one value kept per type, which every user's home
 *   page info (login-api/findHomePageInfo, answered by AdminConsole) carries: type 1 videoshootType (摇看), 3
 *   shopFloorStatus (隐形超市状态 0 / 1 / 2), 6 to 21 the channel flags in pairs, plain then 极速 (flagByAndroidTx,
 *   flagByAndroidJisuTx, then Bd, 360, Al, Xm, Hw, Vivo, Oppo). A switch never set is absent from the answer.
 * - login-api/setVersion/ {clientType, updateType, version}: the newest version of a platform; login-api/findVersion/1
 *   answers the one kept for clientType 1 (an empty version when none is kept).
 * - login-api/setAdvertPic {type, version, advertPicAddress}: the launch picture of a type, the newest one kept;
 *   login-api/findAdvertPic/{type} answers it (to the generic store while none is kept).
 */
package appserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;

final class Platform {

    private static final String SETUP = "AdminiSetUp";
    private static final String VERSION = "Version";
    private static final String ADVERT = "AdvertPic";
    private static final String[] CHANNELS = {"Tx", "Bd", "360", "Al", "Xm", "Hw", "Vivo", "Oppo"};

    private final Store store;

    Platform(Store store) {
        this.store = store;
    }

    AppServer.Reply handle(Endpoints.Match m, JsonObject body) {
        switch (m.ep.name) {
            case "adminiSetUp": {
                String type = m.params.get("type");
                if (field(Integer.parseInt(type)) == null) return null;
                List<JsonObject> kept = store.select(SETUP, Map.of("type", type));
                JsonObject setting = kept.isEmpty() ? store.create(SETUP, new JsonObject(), null) : kept.get(0);
                setting.add("type", new JsonPrimitive(Integer.parseInt(type)));
                setting.add("status", new JsonPrimitive(Integer.parseInt(m.params.get("status"))));
                return AppServer.Reply.ok(null);
            }
            case "setVersion":
                return keep(VERSION, "clientType", body);
            case "findVersion": {
                List<JsonObject> kept = store.select(VERSION, Map.of("clientType", "1"));
                return AppServer.Reply.ok(kept.isEmpty() ? new JsonObject() : kept.get(0).deepCopy());
            }
            case "setAdvertPic":
                return keep(ADVERT, "type", body);
            case "findAdvertPic": {
                List<JsonObject> kept = store.select(ADVERT, Map.of("type", m.params.get("type")));
                return kept.isEmpty() ? null : AppServer.Reply.ok(kept.get(0).deepCopy());
            }
            default:
                return null;
        }
    }

    /** Keeps the body as the one record of its resource with its value of key (null: no rule, a body without it). */
    private AppServer.Reply keep(String resource, String key, JsonObject body) {
        if (body == null || !body.has(key)) return null;
        List<JsonObject> kept = store.select(resource, Map.of(key, body.get(key).getAsString()));
        store.merge(kept.isEmpty() ? store.create(resource, new JsonObject(), null) : kept.get(0), body);
        return AppServer.Reply.ok(null);
    }

    /** Puts the switches kept so far on a user's home page info. */
    static void switches(Store store, JsonObject info) {
        for (JsonObject setting : store.select(SETUP, Map.of())) {
            info.add(field(setting.get("type").getAsInt()), setting.get("status"));
        }
    }

    /** The home page info field of a switch type, or null for a type the app does not read. */
    private static String field(int type) {
        if (type == 1) return "videoshootType";
        if (type == 3) return "shopFloorStatus";
        if (type < 6 || type > 21) return null;
        return "flagByAndroid" + ((type - 6) % 2 == 1 ? "Jisu" : "") + CHANNELS[(type - 6) / 2];
    }
}
