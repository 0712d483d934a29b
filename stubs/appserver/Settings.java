/*
 * Stand-in for the app server's message settings (activity-api/setUp, findSetUp, empty; Setting_Interface): each
 * user's settings are kept per group id (0 = the user's own), and setUp changes only the field that its category
 * names, as MainNoticeActivity, GroupMsgNoticeActivity and MainMsgReciceTimeSetActivity send it.
 * Real name (账号与安全 → 实名认证, otherServer-api/checkRealName): the name (2–32 letters) and the 18-character
 * resident ID number, whose last character is its check digit (GB 11643), are checked; the caller's name and number
 * are kept (findRealName answers them) and realNameStatus 1 goes on the account's security record
 * (findUserAccountSecurity) and the profile.
 */
package appserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Settings {

    private static final String SETTING = "MsgSetting";
    private static final String REAL_NAME = "RealName";
    private static final int BAD_REAL_NAME = 141;
    /** category -> the path values it changes. */
    private static final String[][] FIELDS = {
            {"newNotice"}, {"showContents"}, {"setup"}, {"allDayExempts"},
            {"exemptingStartTime", "exemptingEndTime"}, {"shock"}, {"voice"}};

    private final Store store;

    Settings(Store store) {
        this.store = store;
    }

    AppServer.Reply handle(Endpoints.Match m, JsonObject body, Long caller) {
        switch (m.ep.name) {
            case "checkRealName":
                return checkRealName(body, caller);
            case "findRealName": {
                List<JsonObject> kept = store.select(REAL_NAME, Map.of("userId", String.valueOf(caller)));
                JsonObject d = new JsonObject();
                if (!kept.isEmpty()) {
                    d.add("realName", kept.get(0).get("realName"));
                    d.add("idCard", kept.get(0).get("idCard"));
                }
                return AppServer.Reply.ok(d);
            }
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
            case "addFeedback":
                // Feedback with no picture has no imgUrl (the app's JSON drops a null); it is kept as "", as the
                // console's list (FeedBackManageAdapter) reads it.
                if (body != null && !body.has("imgUrl")) body.addProperty("imgUrl", "");
                return null;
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

    private AppServer.Reply checkRealName(JsonObject body, Long caller) {
        if (caller == null || body == null) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
        String name = body.has("realName") ? body.get("realName").getAsString().trim() : "";
        String card = body.has("cardNo") ? body.get("cardNo").getAsString().trim().toUpperCase(java.util.Locale.ROOT) : "";
        if (!name.matches("[\\p{IsHan}A-Za-z·• ]{2,32}")) return new AppServer.Reply(BAD_REAL_NAME, "姓名有误", null);
        if (!card.matches("\\d{17}[0-9X]") || checkDigit(card) != card.charAt(17)) {
            return new AppServer.Reply(BAD_REAL_NAME, "请输入有效的18位身份证号码", null);
        }
        JsonObject kept = new JsonObject();
        kept.addProperty("userId", caller);
        kept.addProperty("realName", name);
        kept.addProperty("idCard", card);
        store.update(REAL_NAME, kept, caller);
        JsonObject status = new JsonObject();
        status.addProperty("userId", caller);
        status.addProperty("realNameStatus", 1);
        store.update("UserAccountSecurity", status, caller);
        JsonObject profile = store.get("User", caller);
        if (profile != null) store.merge(profile, status);
        return AppServer.Reply.ok(null);
    }

    /** The 18th character of a resident ID number: the weighted sum of the first 17 digits, mod 11. */
    private static char checkDigit(String card) {
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (card.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        return "10X98765432".charAt(sum % 11);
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
