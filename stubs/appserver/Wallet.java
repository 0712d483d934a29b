/*
 * Stand-in for the app server's purse (paymentServer-api/findPurseInfo, Wallet_Interface.getWalletInfo): every
 * user's balance, 家币 and 家点 start at zero, and since no payment, recharge or exchange completes here
 * (AppServer.PAYMENTS) only the 家点 of daily-task rewards (Home, kept as "Purse") are added to them.
 * And for its payment security (WalletSettingActivity, AddBankCardActivity, PayPswGetActivity): the bank card a
 * user binds (addUserBankCardInfo) and the MD5 of the pay password (addPursePayPassword, which needs a bound card;
 * checkPayPassword; updatePursePayPassword with the old one) are kept per user, and findPayPasswordInfo reports
 * whether each is there.
 * And for the rewards and the new-user red packet: the reward total (findTotalRewardMoney) is the sum of the user's
 * reward log (findRewardLogList, resource RewardLog), and claiming the new-user packet (activity-api/receive), which
 * would put money in the purse, fails like every payment here. getPaymentKey hands out a fresh one-time key, which
 * the app sends with pay / receive (both still refused).
 */
package appserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Wallet {

    private static final String CARD = "BankCard";
    private static final String PASSWORD = "PayPassword";

    /** A refusal whose message the app shows (WebStatusCode keeps 101 silent). */
    private static final int REFUSED = 102;

    private final Store store;

    Wallet(Store store) {
        this.store = store;
    }

    AppServer.Reply handle(Endpoints.Match m, JsonObject body, Long caller) {
        switch (m.ep.name) {
            case "findPurseInfo": {
                JsonObject kept = of("Purse", m.params.get("userId")); // 家点 taken as task rewards (Home)
                if (kept != null) return AppServer.Reply.ok(kept.deepCopy());
                JsonObject purse = new JsonObject();
                purse.addProperty("userId", m.params.get("userId"));
                purse.addProperty("spareMoney", 0.0);
                purse.addProperty("homeCoin", "0");
                purse.addProperty("homePoint", 0);
                return AppServer.Reply.ok(purse);
            }
            case "findPayPasswordInfo": {
                JsonObject state = new JsonObject();
                state.addProperty("bindBankCardStatus", of(CARD, m.params.get("userId")) != null ? 1 : 0);
                state.addProperty("payPwdStatus", of(PASSWORD, m.params.get("userId")) != null ? 1 : 0);
                return AppServer.Reply.ok(state);
            }
            case "addUserBankCardInfo": {
                JsonObject card = body.deepCopy();
                card.addProperty("userId", String.valueOf(caller));
                store.create(CARD, card, caller);
                return AppServer.Reply.ok(null);
            }
            case "addPursePayPassword": {
                if (of(CARD, String.valueOf(caller)) == null) {
                    return new AppServer.Reply(REFUSED, "请先绑定银行卡", null);
                }
                if (of(PASSWORD, String.valueOf(caller)) != null) {
                    return new AppServer.Reply(REFUSED, "支付密码已设置", null);
                }
                JsonObject pw = new JsonObject();
                pw.addProperty("userId", String.valueOf(caller));
                pw.addProperty("payPassword", body.get("payPassword").getAsString());
                store.create(PASSWORD, pw, caller);
                return AppServer.Reply.ok(null);
            }
            case "checkPayPassword": {
                JsonObject pw = of(PASSWORD, String.valueOf(caller));
                return pw != null && pw.get("payPassword").getAsString().equals(m.params.get("oldPayPassword"))
                        ? AppServer.Reply.ok(null) : new AppServer.Reply(REFUSED, "支付密码错误", null);
            }
            case "updatePursePayPassword": {
                JsonObject pw = of(PASSWORD, String.valueOf(caller));
                if (pw == null || !pw.get("payPassword").getAsString().equals(body.get("payPassword").getAsString())) {
                    return new AppServer.Reply(REFUSED, "支付密码错误", null);
                }
                pw.addProperty("payPassword", body.get("newPayPassword").getAsString());
                return AppServer.Reply.ok(null);
            }
            case "findTotalRewardMoney": {
                double total = 0;
                for (JsonObject log : store.select("RewardLog", Map.of("userId", m.params.get("userId")))) {
                    total += log.has("rewardMoney") ? log.get("rewardMoney").getAsDouble() : 0;
                }
                JsonObject reward = new JsonObject();
                reward.addProperty("rewardTotalMoney", total);
                return AppServer.Reply.ok(reward);
            }
            case "getPaymentKey": {
                JsonObject key = new JsonObject();
                key.addProperty("paymentKey", UUID.randomUUID().toString().replace("-", ""));
                return AppServer.Reply.ok(key);
            }
            case "receive":
                return new AppServer.Reply(AppServer.PAY_FAILED, "红包发放失败，暂无法存入钱包", null);
            default:
                return null;
        }
    }

    /** The user's kept card or password, or null. */
    private JsonObject of(String resource, String userId) {
        List<JsonObject> found = store.select(resource, Map.of("userId", String.valueOf(userId)));
        return found.isEmpty() ? null : found.get(0);
    }
}
