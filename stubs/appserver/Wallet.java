/*
 * Stand-in for the app server's purse (paymentServer-api/findPurseInfo, Wallet_Interface.getWalletInfo): every
 * user's balance, 家币 and 家点 start at zero, and since no payment, recharge or exchange completes here
 * (AppServer.PAYMENTS) only the 家点 of daily-task rewards (Home, kept as "Purse"), of chat games (Chat) and of the
 * parrot's eggs (Games) are added to them.
 * And for its payment security (WalletSettingActivity, AddBankCardActivity, PayPswGetActivity): the bank card a
 * user binds (addUserBankCardInfo) and the MD5 of the pay password (addPursePayPassword, which needs a bound card;
 * checkPayPassword; updatePursePayPassword with the old one) are kept per user, and findPayPasswordInfo reports
 * whether each is there. A forgotten pay password is reset (checkUserBankCardInfo, checkCodeByFindPayPassword,
 * resetPursePayPassword) only with the bound card's details and the SMS code its phone received for that reset.
 * And for the rewards and the new-user red packet: the reward total (findTotalRewardMoney) is the sum of the user's
 * reward log (findRewardLogList, resource RewardLog), the administrators' list (findTotalRewardMoneyList) is every
 * rewarded user's total, findNewRewardLog the newest reward not yet told (then told), and claiming the new-user packet (activity-api/receive), which
 * would put money in the purse, fails like every payment here. getPaymentKey hands out a fresh one-time key, which
 * the app sends with pay / receive (both still refused); a wallet payment is refused first for a missing pay password
 * (158) or one not the payer's.
 * And for the bills (WallletBillActivity, paymentServer-api/findPurseLogInfo/{userId}/{tradeType}/{currencyType}/
 * {beginTime}/{endTime}/...): every credit and debit of a purse is kept as a "PurseLog" entry (log(), called where the
 * purse changes) with its currency (0 RMB, 1 家币, 2 家点), its kind (tradeType, the app's record_type_strings) and
 * amount; the route answers the user's entries of that currency, of that kind unless -1, between the days beginTime
 * and endTime (yyyyMMdd) unless "null", newest first.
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
    /** No pay password yet: PayNoInfoActivity shows the message and offers 设置支付密码. */
    private static final int NO_PASSWORD = 158;

    private static final String RESET = "PayPasswordReset";

    private final Store store;
    /** The last code the server's SMS sent to a phone (Accounts.sentCode). */
    private final java.util.function.Function<String, String> inbox;

    Wallet(Store store, java.util.function.Function<String, String> inbox) {
        this.store = store;
        this.inbox = inbox;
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
            case "checkUserBankCardInfo": {
                // 忘记支付密码: the card typed must be the caller's bound card (number, holder, ID number, phone); a fresh
                // key then stands for this reset, whose SMS code goes to the card's phone.
                JsonObject card = of(CARD, String.valueOf(caller));
                if (card == null || body == null) return new AppServer.Reply(REFUSED, "请先绑定银行卡", null);
                for (String k : new String[]{"bankCard", "bankName", "bankCardNo", "bankPhone"}) {
                    if (!body.has(k) || !card.has(k) || !body.get(k).getAsString().equals(card.get(k).getAsString())) {
                        return new AppServer.Reply(REFUSED, "银行卡信息与绑定的不一致", null);
                    }
                }
                JsonObject reset = new JsonObject();
                reset.addProperty("userId", String.valueOf(caller));
                reset.addProperty("paymentKey", UUID.randomUUID().toString().replace("-", ""));
                reset.add("bankPhone", card.get("bankPhone"));
                reset.addProperty("checked", 0);
                store.create(RESET, reset, caller);
                JsonObject key = new JsonObject();
                key.add("paymentKey", reset.get("paymentKey"));
                return AppServer.Reply.ok(key);
            }
            case "checkCodeByFindPayPassword": {
                // The code the card's phone received for this reset.
                JsonObject reset = reset(caller, m.params.get("paymentKey"));
                String sent = reset == null ? null : inbox.apply(reset.get("bankPhone").getAsString());
                if (sent == null || !sent.equals(m.params.get("code"))) return new AppServer.Reply(REFUSED, "验证码错误", null);
                reset.addProperty("checked", 1);
                return AppServer.Reply.ok(null);
            }
            case "resetPursePayPassword": {
                // A new pay password for a reset whose code was checked, once.
                JsonObject reset = body == null || !body.has("paymentKey") ? null : reset(caller, body.get("paymentKey").getAsString());
                JsonObject pw = of(PASSWORD, String.valueOf(caller));
                if (reset == null || reset.get("checked").getAsInt() != 1 || pw == null || !body.has("payPassword")) {
                    return new AppServer.Reply(REFUSED, "请先验证手机号", null);
                }
                pw.addProperty("payPassword", body.get("payPassword").getAsString());
                store.deleteIds(RESET, reset.get("id").getAsString());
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
            case "findNewRewardLog": {
                // 请收钱 on the home tab: the newest reward the user has not been told of yet, told once
                JsonObject d = new JsonObject();
                d.addProperty("isNewRewardLog", 0);
                for (JsonObject log : store.select("RewardLog", Map.of("userId", m.params.get("userId"), "isNew", "1"))) {
                    if (d.get("isNewRewardLog").getAsInt() == 0) {
                        d.addProperty("isNewRewardLog", 1);
                        d.add("rewardMoney", log.get("rewardMoney"));
                        d.add("rewardMoneyType", log.get("rewardType"));
                    }
                    log.addProperty("isNew", 0);
                }
                return AppServer.Reply.ok(d);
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
            case "findTotalRewardMoneyList": {
                // 系统得钱管理 (RewardManageActivity, userId -1 for every user): each rewarded user's total of the reward
                // log, as findTotalRewardMoney sums it, with the user's name, house number, prefix and head; the latest
                // rewarded first.
                Map<String, JsonObject> rows = new java.util.LinkedHashMap<>();
                String who = m.params.get("userId");
                for (JsonObject log : store.select("RewardLog", who.equals("-1") ? Map.of() : Map.of("userId", who))) {
                    JsonObject row = rows.computeIfAbsent(log.get("userId").getAsString(), id -> {
                        JsonObject r = new JsonObject();
                        JsonObject u = store.get("User", Long.parseLong(id));
                        r.addProperty("userId", id);
                        r.addProperty("userName", u != null && u.has("name") ? u.get("name").getAsString() : "");
                        r.addProperty("houseNumber", u != null && u.has("houseNumber") ? u.get("houseNumber").getAsLong() : 0);
                        r.addProperty("proId", u != null && u.has("proType") ? u.get("proType").getAsInt() : 0);
                        r.addProperty("userHead", u != null && u.has("head") ? u.get("head").getAsString() : "");
                        r.addProperty("rewardTotalMoney", 0.0);
                        return r;
                    });
                    double money = log.has("rewardMoney") ? log.get("rewardMoney").getAsDouble() : 0;
                    row.addProperty("rewardTotalMoney", row.get("rewardTotalMoney").getAsDouble() + money);
                }
                List<JsonObject> all = new java.util.ArrayList<>(rows.values());
                int count = Integer.parseInt(m.params.get("count")), from = (Math.max(1, Integer.parseInt(m.params.get("page"))) - 1) * count;
                JsonObject d = new JsonObject();
                d.add("list", Store.array(all.subList(Math.min(from, all.size()), Math.min(from + count, all.size()))));
                d.addProperty("pages", (all.size() + count - 1) / count);
                return AppServer.Reply.ok(d);
            }
            case "getPaymentKey": {
                JsonObject key = new JsonObject();
                key.addProperty("paymentKey", UUID.randomUUID().toString().replace("-", ""));
                return AppServer.Reply.ok(key);
            }
            case "findPurseLogInfo": {
                Map<String, String> p = m.params;
                List<JsonObject> rows = new java.util.ArrayList<>();
                for (JsonObject e : store.select(LOG, Map.of("userId", p.get("userId"), "currencyType", p.get("currencyType")))) {
                    String day = e.get("time").getAsString().substring(0, 10).replace("-", "");
                    if (!p.get("tradeType").equals("-1") && !p.get("tradeType").equals(e.get("tradeType").getAsString())) continue;
                    if (!p.get("beginTime").equals("null") && day.compareTo(p.get("beginTime")) < 0) continue;
                    if (!p.get("endTime").equals("null") && day.compareTo(p.get("endTime")) > 0) continue;
                    rows.add(e);
                }
                int count = Integer.parseInt(p.get("count")), from = (Math.max(1, Integer.parseInt(p.get("page"))) - 1) * count;
                JsonObject d = new JsonObject();
                d.add("list", Store.array(rows.subList(Math.min(from, rows.size()), Math.min(from + count, rows.size()))));
                return AppServer.Reply.ok(d);
            }
            case "pay": {
                // 钱包支付 (PayNoInfoActivity sends the MD5 of the password typed): a payer without a pay password is asked
                // to set one (158), a password not his is refused; then the payment fails like every one (AppServer.PAYMENTS).
                // Claiming a red packet or taking a transfer sends no password.
                if (body == null || !body.has("payPassword")) return null;
                JsonObject pw = of(PASSWORD, String.valueOf(caller));
                if (pw == null) return new AppServer.Reply(NO_PASSWORD, "您还未设置支付密码，请先设置支付密码", null);
                return pw.get("payPassword").getAsString().equals(body.get("payPassword").getAsString())
                        ? null : new AppServer.Reply(REFUSED, "支付密码错误", null);
            }
            case "receive":
                return new AppServer.Reply(AppServer.PAY_FAILED, "红包发放失败，暂无法存入钱包", null);
            default:
                return null;
        }
    }

    private static final String LOG = "PurseLog";

    /** The user's purse, an empty one the first time. */
    static JsonObject purse(Store store, long userId) {
        List<JsonObject> kept = store.select("Purse", Map.of("userId", String.valueOf(userId)));
        if (!kept.isEmpty()) return kept.get(0);
        JsonObject purse = new JsonObject();
        purse.addProperty("userId", userId);
        purse.addProperty("spareMoney", 0.0);
        purse.addProperty("homeCoin", "0");
        purse.addProperty("homePoint", 0);
        return store.create("Purse", purse, userId);
    }

    /** Keeps a credit (amount above 0) or debit of the user's purse in this currency as a bill entry of this kind. */
    static void log(Store store, long userId, int currencyType, int tradeType, double amount) {
        JsonObject e = new JsonObject();
        e.addProperty("userId", String.valueOf(userId));
        e.addProperty("currencyType", currencyType);
        e.addProperty("tradeType", tradeType);
        e.addProperty("tradeMoney", amount == Math.rint(amount) ? String.valueOf((long) amount) : String.valueOf(amount));
        e.addProperty("time", Store.now());
        JsonObject u = store.get("User", userId);
        for (String f : new String[]{"head", "name", "houseNumber"}) {
            if (u != null && u.has(f)) e.add(f, u.get(f));
        }
        e.addProperty("proTypeId", u != null && u.has("proType") ? u.get("proType").getAsInt() : 0);
        store.create(LOG, e, userId);
    }

    /** The user's kept card or password, or null. */
    /** The caller's pay-password reset of that key, or null. */
    private JsonObject reset(Long caller, String paymentKey) {
        for (JsonObject r : store.select(RESET, Map.of("userId", String.valueOf(caller)))) {
            if (r.get("paymentKey").getAsString().equals(paymentKey)) return r;
        }
        return null;
    }

    private JsonObject of(String resource, String userId) {
        List<JsonObject> found = store.select(resource, Map.of("userId", String.valueOf(userId)));
        return found.isEmpty() ? null : found.get(0);
    }
}
