/*
 * Stand-in for the app server's message settings (activity-api/setUp, findSetUp, empty; Setting_Interface): each
 * user's settings are kept per group id (0 = the user's own), and setUp changes only the field that its category
 * names, as MainNoticeActivity, GroupMsgNoticeActivity and MainMsgReciceTimeSetActivity send it.
 */
package appserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Settings {

    private static final String SETTING = "MsgSetting";
    /** category -> the path values it changes. */
    private static final String[][] FIELDS = {
            {"newNotice"}, {"showContents"}, {"setup"}, {"allDayExempts"},
            {"exemptingStartTime", "exemptingEndTime"}, {"shock"}, {"voice"}};

    private final Store store;

    Settings(Store store) {
        this.store = store;
    }

    AppServer.Reply handle(Endpoints.Match m, Long caller) {
        switch (m.ep.name) {
            case "setUp": {
                JsonObject s = of(caller, m.params.get("groupId"));
                int category = Integer.parseInt(m.params.get("category"));
                if (category >= 0 && category < FIELDS.length) {
                    for (String field : FIELDS[category]) {
                        s.addProperty(field, m.params.get(field));
                    }
                }
                return AppServer.Reply.ok(null);
            }
            case "findSetUp": {
                JsonObject s = of(caller, m.params.get("groupId")).deepCopy();
                s.remove("addTime");     // MsgSettingBean.addTime is a number, not the store's date text
                s.remove("refreshTime");
                return AppServer.Reply.ok(s);
            }
            case "empty": {
                JsonObject s = of(caller, "0");
                s.remove("exemptingStartTime");
                s.remove("exemptingEndTime");
                return AppServer.Reply.ok(null);
            }
            default:
                return null;
        }
    }

    /** The caller's settings for a group, made with everything at 0 the first time. */
    private JsonObject of(Long caller, String groupId) {
        Map<String, String> key = new HashMap<>();
        key.put("userId", String.valueOf(caller));
        key.put("groupId", groupId);
        List<JsonObject> found = store.select(SETTING, key);
        if (!found.isEmpty()) {
            return found.get(0);
        }
        JsonObject s = new JsonObject();
        s.addProperty("userId", caller);
        s.addProperty("groupId", Long.parseLong(groupId));
        for (String field : new String[]{"newNotice", "showContents", "setup", "allDayExempts", "shock", "voice"}) {
            s.addProperty(field, 0);
        }
        return store.create(SETTING, s, caller);
    }
}
