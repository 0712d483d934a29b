/*
 * Stand-in for the app server's administrator check (otherServer-api/findAdministrator/, Manager_Interface): the
 * caller's own administrator record as addAdministrator kept it, or level -1 (not an administrator), which
 * SettingActivity reads to hide the admin console. Adding, changing, removing and listing administrators: AdminConsole.
 */
package appserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class Admins {

    private final Store store;

    Admins(Store store) {
        this.store = store;
    }

    AppServer.Reply handle(Endpoints.Match m, Long caller) {
        if (!m.ep.name.equals("findAdministrator")) {
            return null;
        }
        List<JsonObject> mine = caller == null ? List.of()
                : store.select("Administrator", Map.of("userId", String.valueOf(caller)));
        if (!mine.isEmpty()) {
            return AppServer.Reply.ok(mine.get(0).deepCopy());
        }
        JsonObject none = new JsonObject();
        none.addProperty("levels", -1);
        return AppServer.Reply.ok(none);
    }
}
