/*
 * Stand-in for the app server's side of the admin console (setting/information):
 * - login-api/updateAccountStatus {userId, accountStatus}: the account's status goes on the user's profile
 *   (UserBaseInfoBean.accountStatus: 0 in use, 2 disabled, 3 cancelled), which accurateSearchUser shows and
 *   Accounts' login reads (a disabled account is refused);
 * - otherServer-api/addAdministrator/ and changeAdministrator/ {userId, levels}: one administrator record per user
 *   (adding someone who is one already changes the level); delAdministrator/{userId} removes it;
 *   findAdministratorlist/{levels} (-1 = every level) lists them with the profile the rows show (name, head,
 *   proTypeId, houseNumber);
 * - paymentServer-api/changePurseCaseOutStatus/{type}: the platform's withdrawal switch (1 off, 0 on), which every
 *   user's home page info (login-api/findHomePageInfo, purseCashOutStatus) carries to the wallet; that answer also
 *   carries the platform's switches (Platform.java), the home's counters (Home.java) and whether the asker (the
 *   token's user) follows the owner (isFollow, as Outdoor answers it).
 */
package appserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AdminConsole {

    private static final String ADMIN = "Administrator";
    private static final String SWITCH = "PurseCashOut";

    private final Store store;

    AdminConsole(Store store) {
        this.store = store;
    }

    AppServer.Reply handle(Endpoints.Match m, JsonObject body, Long caller) {
        switch (m.ep.name) {
            case "updateAccountStatus": {
                JsonObject user = user(body == null ? null : body.get("userId").getAsString());
                if (user == null) return new AppServer.Reply(Accounts.NO_ACCOUNT, "用户不存在", null);
                user.add("accountStatus", body.get("accountStatus"));
                return AppServer.Reply.ok(null);
            }
            case "addAdministrator":
            case "changeAdministrator": {
                String userId = body.get("userId").getAsString();
                if (user(userId) == null) return new AppServer.Reply(Accounts.NO_ACCOUNT, "用户不存在", null);
                List<JsonObject> kept = store.select(ADMIN, Map.of("userId", userId));
                JsonObject admin = kept.isEmpty() ? store.create(ADMIN, body, null) : kept.get(0);
                admin.add("levels", body.get("levels"));
                JsonObject back = admin.deepCopy();
                back.add("infoId", admin.get("id"));
                return AppServer.Reply.ok(back);
            }
            case "delAdministrator":
                store.delete(ADMIN, Map.of("userId", m.params.get("userId")));
                return AppServer.Reply.ok(null);
            case "findAdministratorlist": {
                String levels = m.params.get("levels");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject admin : store.select(ADMIN, "-1".equals(levels) ? Map.of() : Map.of("levels", levels))) {
                    JsonObject user = user(admin.get("userId").getAsString());
                    if (user == null) continue;
                    JsonObject row = admin.deepCopy();
                    for (String k : new String[]{"name", "head", "houseNumber"}) {
                        if (user.has(k)) row.add(k, user.get(k));
                    }
                    row.add("proTypeId", user.get("proType"));
                    rows.add(row);
                }
                return AppServer.Reply.ok(Store.array(rows));
            }
            case "changePurseCaseOutStatus": {
                List<JsonObject> kept = store.select(SWITCH, Map.of());
                JsonObject state = kept.isEmpty() ? store.create(SWITCH, new JsonObject(), null) : kept.get(0);
                state.add("purseCashOutStatus", new JsonPrimitive(Integer.parseInt(m.params.get("type"))));
                return AppServer.Reply.ok(null);
            }
            case "findHomePageInfo": {
                JsonObject user = user(m.params.get("userId"));
                if (user == null) return null;
                JsonObject info = user.deepCopy();
                List<JsonObject> kept = store.select(SWITCH, Map.of());
                info.addProperty("purseCashOutStatus", kept.isEmpty() ? 0 : kept.get(0).get("purseCashOutStatus").getAsInt());
                Platform.switches(store, info);
                Home.counters(store, info, m.params.get("userId"));
                if (caller != null) {
                    info.addProperty("isFollow", Outdoor.follows(store, caller, m.params.get("userId")));
                    info.addProperty("isFriend", Friends.friends(store, caller, m.params.get("userId")));
                }
                return AppServer.Reply.ok(info);
            }
            default:
                return null;
        }
    }

    private JsonObject user(String userId) {
        Long id = userId == null ? null : Store.asLong(new JsonPrimitive(userId));
        return id == null ? null : store.get("User", id);
    }
}
