/*
 * Stand-in for the app's API server (appserver): the platform's consultation packages of the home hospital, the
 * lawyers and the teachers (otherServer-api/findConsultList/{occupation}/{type}/{userId}; occupation 0 doctor,
 * 1 lawyer, 2 teacher; type 0 a phone or video call, 1 图文 text). Each package is a length in minutes and its price,
 * in the order the shop screens (ConsultationShopActivity, LawyerShopActivity, TeacherShopActivity) list them and
 * send back as the order's "duration". Doctors and lawyers are asked with userId 1, the platform; teachers with
 * their own id, and as no screen sets a teacher's own prices a teacher consults at the platform's teacher packages.
 * The order (addConsultOrder) is kept by the generic store and goes to payment, which fails here like every payment.
 * 当前等待咨询 (findWaitNum/{occupation}/{userId}) counts the orders of that doctor, lawyer or teacher (peopleId) and
 * occupation that are paid (paymentStatus) and not yet begun (consultationStatus 0); findWaitList lists those orders,
 * first come first, each with its asker's (userId) name and head, as the pages' waiting row shows them.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Consults {

    private static final int[] MINUTES = {5, 15, 30, 60};
    /** Prices in yuan, [occupation][type][package]. */
    private static final double[][][] PRICES = {
            {{10, 25, 45, 80}, {5, 12, 20, 35}},
            {{20, 50, 90, 160}, {10, 25, 45, 80}},
            {{8, 20, 36, 60}, {5, 12, 20, 30}}};

    private final Store store;

    Consults(Store store) {
        this.store = store;
    }

    /** The rule for this endpoint, or null when it has none. */
    AppServer.Reply handle(Endpoints.Match m) {
        if (m.ep.name.equals("findWaitNum") || m.ep.name.equals("findWaitList")) {
            List<JsonObject> waiting = new ArrayList<>();
            for (JsonObject o : store.select("ConsultOrder", Map.of("peopleId", m.params.get("userId"), "occupation", m.params.get("occupation")))) {
                if (!"0".equals(value(o, "paymentStatus")) && "0".equals(value(o, "consultationStatus"))) waiting.add(0, o);
            }
            if (m.ep.name.equals("findWaitList")) {
                JsonArray rows = new JsonArray();
                for (JsonObject o : Store.page(waiting, m.params)) {
                    JsonObject row = o.deepCopy(), asker = store.get("User", Store.asLong(o.get("userId")));
                    if (asker != null) for (String k : new String[]{"name", "head"}) row.add(k, asker.get(k));
                    rows.add(row);
                }
                return AppServer.Reply.ok(rows);
            }
            JsonObject d = new JsonObject();
            d.addProperty("number", waiting.size());
            return AppServer.Reply.ok(d);
        }
        if (!m.ep.name.equals("findConsultList")) return null;
        int occupation = Integer.parseInt(m.params.get("occupation"));
        int type = Integer.parseInt(m.params.get("type"));
        JsonArray packages = new JsonArray();
        if (occupation >= 0 && occupation < PRICES.length && type >= 0 && type < PRICES[occupation].length) {
            for (int i = 0; i < MINUTES.length; i++) {
                JsonObject p = new JsonObject();
                p.addProperty("duration", MINUTES[i]);
                p.addProperty("cost", PRICES[occupation][type][i]);
                packages.add(p);
            }
        }
        return AppServer.Reply.ok(packages);
    }

    /** A kept number as a plain integer, "0" when absent. */
    private static String value(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? String.valueOf(o.get(k).getAsBigDecimal().intValue()) : "0";
    }
}
