/*
 * Stand-in for the app's API server (appserver): the accounts of login-api. Codes for registration and
 * password reset are made here and given back in the answer (data.code, data.regToken) the way
 * RegisterPresenter reads them; registering keeps the account and assigns a house number, which is also its name until
 * the user sets one; login checks the account and the password (MD5, as RegisterContract sends it) and hands out the token that OkhttpHelper
 * then sends in the "token" header, the Qiniu upload token, the user's id and IM password. The user's public
 * profile is kept in the generic store as resource "User" under the user's id. An administrator's pre-selected
 * account (createVIPHouseNumber) takes the region and house number given, unless an account has them; an account
 * the admin console disabled (AdminConsole, accountStatus 2) or its owner cancelled (注销, accountStatus 3) is refused
 * at login. A registration and a pre-selected account send the province in ProvincesUtils' order (the latter also as
 * its proType); the house number's prefix (proType) is that province in the order of the app's area_pro. checkNewPhone / checkNewEmail answer isTrue 1 while
 * no account holds the phone or address, 0 once one does; bindNewPhone / bindNewEmail {userId, phone or email, code}
 * bind it with the code sent to it, unBindPhone / unBindEmail {userId, phone or email, code} clear the bound one with
 * the code sent to it (131 when the code is wrong). Moving house (houseMoving, both passwords checked): type 0 moves this account to
 * the target's region and number, type 1 merges it into the target account, which takes over its phone and e-mail;
 * either way the target's or this account's record is closed and its old number is free again. 密保问题: findQuestion
 * answers the questions set (not their answers), checkQuestion checks the answers and gives the reset key.
 */
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Accounts {

    /** Codes the app treats specially or shows as a toast (WebStatusCode shows statusMsg for codes it does not list). */
    static final int WRONG_PASSWORD = 102;
    static final int NO_ACCOUNT = 103;
    static final int DISABLED = 105;
    static final int FIRST_OTHER_LOGIN = 104;
    static final int WRONG_CODE = 131;
    static final int PHONE_TAKEN = 132;
    static final int BAD_KEY = 134;
    static final int HOUSE_TAKEN = 135;

    static final class Account {
        long userId;
        long houseNumber;
        int proType;
        String phone;
        String email;
        String password;
        String imPassword;
        String otherKey;
        String resetKey;
    }

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Long> tokens = new HashMap<>();
    /** Picture codes (createCodeNew type 0) by the regToken they were given with. */
    private final Map<String, String> captchas = new HashMap<>();
    /** SMS / e-mail codes by phone number or address. */
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Set<String> qiniuTokens = Collections.synchronizedSet(new HashSet<>());
    /** 省的简称：注册时 province 的顺序（ProvincesUtils 去掉"全国"），与门牌号前缀 proType 的顺序（R.array.area_pro）。 */
    private static final String BY_PROVINCE = "京皖闽甘粤桂贵琼冀豫黑鄂湘吉苏赣辽蒙宁青鲁晋陕沪川津藏新云浙渝港澳台";
    private static final String AREA_PRO = "京津冀晋蒙辽吉黑沪苏浙皖闽赣鲁豫鄂湘粤桂琼渝川贵云藏陕甘青宁新港澳台";
    /** 门牌号为 7 位数（FindPwd1Activity 只收 7 位）。 */
    private long nextHouseNumber = 1000001;

    Accounts(Store store) {
        this.store = store;
    }

    /** The user whose token this is, or null. */
    synchronized Long caller(String token) {
        return token == null ? null : tokens.get(token);
    }

    boolean isQiniuToken(String token) {
        return token != null && qiniuTokens.contains(token);
    }

    /** The account rule for this endpoint, or null when the endpoint has none. */
    synchronized AppServer.Reply handle(Endpoints.Match m, JsonObject body, String token) {
        Map<String, String> p = m.params;
        switch (m.ep.name) {
            case "createCodeNew":
                return createCode(p.get("type"), p.get("phone"));
            case "SendPhoneMessage":
                // 短信/邮箱码为 4 位（VerifyOldInfoActivity、BindingEditnumActivity 只收 4 位）
                return send(p.get("phone"), 4);
            case "SendEmailMessage":
                return send(p.get("email"), 4);
            case "registerByHouseNumber":
                return registerByHouseNumber(body, token);
            case "registerByPhoneNew":
                return registerByPhone(body);
            case "login":
                return login(p.get("loginType"), p.get("account"), p.get("password"), p.get("otherPlatformAccount"));
            case "findToken": {
                JsonObject d = new JsonObject();
                d.addProperty("qiniu_token", qiniuToken());
                return AppServer.Reply.ok(d);
            }
            case "loginOut": {
                Long me = caller(token);
                tokens.values().removeIf(v -> v.equals(me) || String.valueOf(v).equals(p.get("myId")));
                return AppServer.Reply.ok(null);
            }
            case "changePassWord":
                return changePassword(body, token);
            case "resetPassWord":
                return resetPassword(body);
            case "checkAccount":
                return checkAccount(p.get("houseNumber"), p.get("code"), token);
            case "accurateSearchUser": {
                // 精准查找: searchType 0 by house number ("proType_number"), 1 by phone.
                Account a = "1".equals(p.get("searchType")) ? byPhone(p.get("param")) : byHouseNumber(p.get("param"));
                JsonObject profile = a == null ? null : store.get("User", a.userId);
                if (profile == null) return new AppServer.Reply(NO_ACCOUNT, "用户不存在", null);
                return AppServer.Reply.ok(profile.deepCopy());
            }
            case "findUserAccountSecurity": {
                // 找回密码可走的路：绑定的手机、邮箱，设过密保问题（addQuestion 存的 Question）与否
                Account a = byUserId(Store.asLong(new com.google.gson.JsonPrimitive(p.get("userId"))));
                if (a == null) return new AppServer.Reply(NO_ACCOUNT, "账号不存在", null);
                List<JsonObject> kept = store.select(m.ep.resource, Map.of("userId", String.valueOf(a.userId)));
                JsonObject d = kept.isEmpty() ? new JsonObject() : kept.get(0).deepCopy();
                if (a.phone != null && !d.has("bindPhone")) d.addProperty("bindPhone", a.phone);
                if (a.email != null && !d.has("bindEmail")) d.addProperty("bindEmail", a.email);
                if (!store.select("Question", Map.of("userId", String.valueOf(a.userId))).isEmpty()) d.addProperty("securityQuestionStatus", 1);
                // 安全等级 1（危险）…5（非常安全）：每项已设的保护加一级
                int grade = 1 + (d.has("bindPhone") ? 1 : 0) + (d.has("bindEmail") ? 1 : 0)
                        + (d.has("securityQuestionStatus") ? 1 : 0)
                        + (d.has("realNameStatus") && d.get("realNameStatus").getAsInt() == 1 ? 1 : 0);
                d.addProperty("grade", Math.min(grade, 5));
                return AppServer.Reply.ok(d);
            }
            case "perfectUserInfo":
                return perfectUserInfo(body, token);
            case "bindHouseNumber":
                if (m.ep.template[0].equals("login-api")) return bindHouseNumber(p);
                return null;
            case "houseMoving": {
                // 搬家：目标门牌号的账号须存在，两边的密码（MD5）都须对上
                Account to = byHouseNumber(p.get("homeNumber"));
                Account me = byUserId(caller(token));
                if (to == null) return new AppServer.Reply(NO_ACCOUNT, "账号不存在", null);
                if (me == null || to == me || to.password == null || !to.password.equalsIgnoreCase(p.get("targetPassword"))
                        || me.password == null || !me.password.equalsIgnoreCase(p.get("password"))) {
                    return new AppServer.Reply(WRONG_PASSWORD, "密码错误", null);
                }
                return move(me, to, "1".equals(p.get("houseMoving")));
            }
            case "checkNewPhone":
            case "checkNewEmail": {
                JsonObject d = new JsonObject();
                boolean phone = m.ep.name.equals("checkNewPhone");
                d.addProperty("isTrue", (phone ? byPhone(p.get("phone")) : byEmail(p.get("email"))) == null ? 1 : 0);
                return AppServer.Reply.ok(d);
            }
            case "bindNewPhone":
            case "bindNewEmail":
                return bindNew(body, token, m.ep.name.equals("bindNewPhone") ? "phone" : "email");
            case "unBindPhone":
            case "unBindEmail":
                return unbind(body, token, m.ep.name.equals("unBindPhone") ? "phone" : "email");
            case "checkPhoneCode":
            case "checkEmailCode":
                return checkSentCode(p.get("code"), token);
            case "createVIPHouseNumber":
                return createPreselected(body);
            case "addQuestion":
            case "findQuestion":
            case "checkQuestion":
                return question(m.ep.name, body, p);
            default:
                return null;
        }
    }

    private AppServer.Reply createCode(String type, String phone) {
        JsonObject d = new JsonObject();
        String regToken = hex(16);
        String code;
        if ("0".equals(type)) {
            // 图形验证码：RegistByDoorActivity / FindPwd2Activity show it and compare 4 characters.
            code = chars(4);
            captchas.put(regToken, code);
        } else {
            // 手机号注册的短信码：已有账号的手机号不发码（RegistByPhoneActivity 弹出“手机号已绑定”）
            if (byPhone(phone) != null) return new AppServer.Reply(PHONE_TAKEN, "该手机号已注册", null);
            code = digits(6);
            sentCodes.put(phone, code);
            captchas.put(regToken, code);
        }
        System.out.println("appserver: code " + code + " for " + phone + " (type " + type + ")");
        d.addProperty("code", code);
        d.addProperty("regToken", regToken);
        return AppServer.Reply.ok(d);
    }

    private AppServer.Reply send(String to, int len) {
        String code = digits(len);
        sentCodes.put(to, code);
        System.out.println("appserver: code " + code + " sent to " + to);
        JsonObject d = new JsonObject();
        d.addProperty("code", code);
        return AppServer.Reply.ok(d);
    }

    private AppServer.Reply registerByHouseNumber(JsonObject body, String token) {
        String code = str(body, "code");
        String issued = token == null ? null : captchas.get(token);
        boolean ok = code != null && (issued != null ? issued.equalsIgnoreCase(code) : captchas.containsValue(code));
        if (!ok) return new AppServer.Reply(WRONG_CODE, "验证码错误", null);
        if (token != null) captchas.remove(token);
        Account a = newAccount(body);
        return AppServer.Reply.ok(registerBean(a));
    }

    private AppServer.Reply registerByPhone(JsonObject body) {
        String phone = str(body, "phone");
        String code = str(body, "code");
        if (phone == null || code == null || !code.equals(sentCodes.get(phone))) {
            return new AppServer.Reply(WRONG_CODE, "验证码错误", null);
        }
        if (byPhone(phone) != null) return new AppServer.Reply(PHONE_TAKEN, "该手机号已注册", null);
        sentCodes.remove(phone);
        Account a = newAccount(body);
        a.phone = phone;
        store.get("User", a.userId).addProperty("phone", phone);
        return AppServer.Reply.ok(registerBean(a));
    }

    private Account newAccount(JsonObject body) {
        Account a = new Account();
        do a.userId = store.nextId(); while (a.userId >= 13870 && a.userId <= 53870); // the platform's robots (isBootNumber)
        while (byHouseNumber(String.valueOf(nextHouseNumber)) != null) nextHouseNumber++; // 预选号已占用的跳过
        a.houseNumber = nextHouseNumber++;
        a.proType = proType(body);
        a.password = str(body, "password");
        a.imPassword = hex(8);
        accounts.add(a);
        JsonObject profile = body.deepCopy();
        profile.remove("password");
        profile.remove("code");
        profile.addProperty("userId", a.userId);
        profile.addProperty("myId", String.valueOf(a.userId));
        profile.addProperty("houseNumber", a.houseNumber);
        profile.addProperty("proType", a.proType);
        profile.addProperty("addTime", Store.now());
        profile.addProperty("time", Store.now()); // 注册时间 (UserBaseInfoBean.time, shown on the profile page)
        if (!profile.has("head")) profile.addProperty("head", ""); // no avatar yet: the app tests head.isEmpty()
        if (str(profile, "name") == null || str(profile, "name").isEmpty()) profile.addProperty("name", String.valueOf(a.houseNumber)); // 未设昵称：门牌号
        // a new home comes with the server's default room covers (findUserHeadNote)
        for (String room : new String[]{"gardenCover", "livingRoomCover", "homeStoreCover", "storageRoomCover"}) {
            profile.addProperty(room, "image/cover/" + room + ".png");
        }
        store.put("User", a.userId, profile);
        return a;
    }

    /** 所送 province（ProvincesUtils 的顺序）的门牌号前缀 proType（area_pro 的顺序）；没有选省为京。 */
    private static int proType(JsonObject body) {
        int province = body.has("province") ? body.get("province").getAsInt() : -1;
        return province >= 0 && province < BY_PROVINCE.length() ? AREA_PRO.indexOf(BY_PROVINCE.charAt(province)) : 0;
    }

    /** 管理员新增的预选账号（AddPrimaryAccountActivity）：指定的地区和门牌号，已有账号的号不再建；密码（MD5）即登录密码。 */
    private AppServer.Reply createPreselected(JsonObject body) {
        if (byHouseNumber(proType(body) + "_" + str(body, "houseNumber")) != null) {
            return new AppServer.Reply(HOUSE_TAKEN, "该门牌号已被使用", null);
        }
        Account a = newAccount(body);
        JsonObject profile = store.get("User", a.userId);
        if (profile.get("name").getAsString().equals(String.valueOf(a.houseNumber))) profile.addProperty("name", body.get("houseNumber").getAsString());
        a.houseNumber = body.get("houseNumber").getAsLong();
        profile.addProperty("houseNumber", a.houseNumber);
        return AppServer.Reply.ok(registerBean(a));
    }

    private JsonObject registerBean(Account a) {
        JsonObject d = new JsonObject();
        d.addProperty("myId", String.valueOf(a.userId));
        d.addProperty("proType", a.proType);
        d.addProperty("password", a.imPassword);
        d.addProperty("houseNumber", a.houseNumber);
        return d;
    }

    private AppServer.Reply login(String type, String account, String password, String other) {
        Account a;
        if ("2".equals(type)) {
            // QQ / 微信：account is the platform, password the openId. First time: a new account, code 104.
            String key = account + ":" + password;
            a = null;
            for (Account x : accounts) if (key.equals(x.otherKey)) a = x;
            if (a == null) {
                JsonObject body = new JsonObject();
                body.addProperty("name", other);
                a = newAccount(body);
                a.otherKey = key;
                return new AppServer.Reply(FIRST_OTHER_LOGIN, "请完善资料", loginBean(a));
            }
            return AppServer.Reply.ok(loginBean(a));
        }
        if ("0".equals(type)) {
            a = byHouseNumber(account);
        } else {
            a = byPhone(account);
        }
        if (a == null) return new AppServer.Reply(NO_ACCOUNT, "账号不存在", null);
        if (a.password == null || !a.password.equalsIgnoreCase(password)) {
            return new AppServer.Reply(WRONG_PASSWORD, "密码错误", null);
        }
        JsonObject profile = store.get("User", a.userId); // 管理员禁用（AdminConsole: accountStatus 2）或已注销（3）的账号不能登录
        int status = profile != null && profile.has("accountStatus") ? profile.get("accountStatus").getAsInt() : 0;
        if (status == 2) return new AppServer.Reply(DISABLED, "该账号已被禁用，如有疑问请联系官方客服！", null);
        if (status == 3) return new AppServer.Reply(DISABLED, "该账号已注销", null);
        return AppServer.Reply.ok(loginBean(a));
    }

    private JsonObject loginBean(Account a) {
        String token = hex(16);
        tokens.put(token, a.userId);
        JsonObject d = new JsonObject();
        d.addProperty("myId", String.valueOf(a.userId));
        d.addProperty("token", token);
        d.addProperty("im_password", a.imPassword);
        d.addProperty("qiniu_token", qiniuToken());
        d.addProperty("houseNumber", String.valueOf(a.houseNumber));
        d.addProperty("proType", a.proType);
        return d;
    }

    /** 首次第三方登录后完善资料：资料进用户的公开资料，密码（type 1）成为登录密码；答复同注册。 */
    private AppServer.Reply perfectUserInfo(JsonObject body, String token) {
        Account a = byUserId(body != null && body.has("userId") ? Store.asLong(body.get("userId")) : caller(token));
        if (a == null) return new AppServer.Reply(NO_ACCOUNT, "账号不存在", null);
        JsonObject profile = body.deepCopy();
        if (profile.has("password")) a.password = str(profile, "password");
        profile.remove("password");
        profile.remove("type");
        profile.remove("userId");
        store.merge(store.get("User", a.userId), profile);
        return AppServer.Reply.ok(registerBean(a));
    }

    /** 已有门牌号账号绑定第三方账号（bindType 1）或手机号（otherPlatformType 0）：门牌号和密码须对上。 */
    private AppServer.Reply bindHouseNumber(Map<String, String> p) {
        Account a = byHouseNumber(p.get("homeNumber"));
        if (a == null) return new AppServer.Reply(NO_ACCOUNT, "账号不存在", null);
        if (a.password == null || !a.password.equalsIgnoreCase(p.get("password"))) {
            return new AppServer.Reply(WRONG_PASSWORD, "密码错误", null);
        }
        String key = p.get("otherPlatformKey");
        if ("0".equals(p.get("otherPlatformType"))) {
            a.phone = key;
        } else {
            String other = p.get("otherPlatformType") + ":" + key;
            for (Account x : accounts) if (other.equals(x.otherKey)) x.otherKey = null;
            a.otherKey = other;
        }
        return AppServer.Reply.ok(null);
    }

    /** 搬家：搬入（0）本账号换成目标的地区和门牌号；合并（1）本账号并入目标账号，手机号和邮箱归目标。被并掉的账号关闭。 */
    private AppServer.Reply move(Account me, Account to, boolean merge) {
        Account closed = merge ? me : to;
        if (merge) {
            if (me.phone != null) to.phone = me.phone;
            if (me.email != null) to.email = me.email;
            if (me.phone != null) store.get("User", to.userId).addProperty("phone", me.phone);
        } else {
            me.proType = to.proType;
            JsonObject profile = store.get("User", me.userId);
            if (profile.get("name").getAsString().equals(String.valueOf(me.houseNumber))) profile.addProperty("name", String.valueOf(to.houseNumber));
            me.houseNumber = to.houseNumber;
            store.get("User", me.userId).addProperty("proType", me.proType);
            store.get("User", me.userId).addProperty("houseNumber", me.houseNumber);
        }
        accounts.remove(closed);
        store.deleteIds("User", String.valueOf(closed.userId));
        tokens.values().removeIf(v -> v == me.userId || v == to.userId); // 搬家成功，请重新登录
        return AppServer.Reply.ok(null);
    }

    /** 绑定新手机号 / 邮箱：发到它的验证码须对上，别的账号没有占用它。 */
    private AppServer.Reply bindNew(JsonObject body, String token, String field) {
        Account a = byUserId(body != null && body.has("userId") ? Store.asLong(body.get("userId")) : caller(token));
        String to = str(body, field);
        if (a == null) return new AppServer.Reply(NO_ACCOUNT, "账号不存在", null);
        if (to == null || str(body, "code") == null || !str(body, "code").equals(sentCodes.get(to))) {
            return new AppServer.Reply(WRONG_CODE, "验证码错误", null);
        }
        Account holder = field.equals("phone") ? byPhone(to) : byEmail(to);
        if (holder != null && holder != a) return new AppServer.Reply(PHONE_TAKEN, field.equals("phone") ? "该手机号已被占用" : "该邮箱已被占用", null);
        sentCodes.remove(to);
        if (field.equals("phone")) a.phone = to;
        else a.email = to;
        store.get("User", a.userId).addProperty(field, to);
        return AppServer.Reply.ok(null);
    }

    /** 解绑手机号 / 邮箱 {userId, phone or email, code}：发到所绑的号的验证码须对上，对上后账号不再有它。 */
    private AppServer.Reply unbind(JsonObject body, String token, String field) {
        Account a = byUserId(body != null && body.has("userId") ? Store.asLong(body.get("userId")) : caller(token));
        if (a == null) return new AppServer.Reply(NO_ACCOUNT, "账号不存在", null);
        String bound = field.equals("phone") ? a.phone : a.email;
        if (bound == null || !bound.equals(str(body, field)) || str(body, "code") == null || !str(body, "code").equals(sentCodes.get(bound))) {
            return new AppServer.Reply(WRONG_CODE, "验证码错误", null);
        }
        sentCodes.remove(bound);
        if (field.equals("phone")) a.phone = null;
        else a.email = null;
        store.get("User", a.userId).remove(field);
        return AppServer.Reply.ok(null);
    }

    /**
     * 密保问题 (EncryptedQuestionActivity): one set per account, "id,answer;id,answer;id,answer"; setting again replaces
     * it. findQuestion answers the question ids alone ("id,id,id", which the screen splits); checkQuestion the answers
     * typed: isTrue 1 and a key that resets the password (resetPassWord), or isTrue 0. A row left unpicked (id -1)
     * asks nothing: its answer is not kept or checked.
     */
    private AppServer.Reply question(String name, JsonObject body, Map<String, String> p) {
        String userId = name.equals("findQuestion") ? p.get("userId") : str(body, "userId");
        List<JsonObject> kept = store.select("Question", Map.of("userId", String.valueOf(userId)));
        JsonObject d = new JsonObject();
        if (name.equals("addQuestion")) {
            store.delete("Question", Map.of("userId", String.valueOf(userId)));
            d.addProperty("userId", userId);
            d.addProperty("securityQuestion", unpicked(str(body, "securityQuestion")));
            store.create("Question", d, null);
            return AppServer.Reply.ok(null);
        }
        if (kept.isEmpty()) return new AppServer.Reply(AppServer.NOT_FOUND, "未设置密保问题", null);
        String set = kept.get(0).get("securityQuestion").getAsString();
        if (name.equals("findQuestion")) {
            d.addProperty("securityQuestion", set.replaceAll(",[^;]*(;|$)", "$1").replace(';', ','));
            return AppServer.Reply.ok(d);
        }
        Account a = byUserId(Store.asLong(body.get("userId")));
        boolean right = set.equals(unpicked(str(body, "securityQuestion"))) && a != null;
        d.addProperty("isTrue", right ? 1 : 0);
        if (right) d.addProperty("key", a.resetKey = hex(12));
        return AppServer.Reply.ok(d);
    }

    private static String unpicked(String set) {
        return set.replaceAll("(^|;)-1,[^;]*", "$1-1,");
    }

    private AppServer.Reply changePassword(JsonObject body, String token) {
        Account a = byUserId(body.has("userId") ? Store.asLong(body.get("userId")) : caller(token));
        if (a == null) return new AppServer.Reply(NO_ACCOUNT, "账号不存在", null);
        if (a.password == null || !a.password.equalsIgnoreCase(str(body, "password"))) {
            return new AppServer.Reply(WRONG_PASSWORD, "原密码错误", null);
        }
        a.password = str(body, "newPassword");
        return AppServer.Reply.ok(null);
    }

    private AppServer.Reply resetPassword(JsonObject body) {
        Account a = byUserId(Store.asLong(body.get("userId")));
        String key = str(body, "key");
        if (a == null) return new AppServer.Reply(NO_ACCOUNT, "账号不存在", null);
        if (key == null || !key.equals(a.resetKey)) return new AppServer.Reply(BAD_KEY, "验证已失效，请重新验证", null);
        a.password = str(body, "newPassword");
        a.resetKey = null;
        return AppServer.Reply.ok(null);
    }

    private AppServer.Reply checkAccount(String houseNumber, String code, String token) {
        String issued = token == null ? null : captchas.get(token);
        if (code == null || issued == null || !issued.equalsIgnoreCase(code)) {
            return new AppServer.Reply(WRONG_CODE, "验证码错误", null);
        }
        Account a = byHouseNumber(houseNumber);
        if (a == null) return new AppServer.Reply(NO_ACCOUNT, "账号不存在", null);
        JsonObject d = new JsonObject();
        d.addProperty("userId", a.userId);
        d.addProperty("houseNumber", a.houseNumber);
        d.addProperty("phone", a.phone);
        d.addProperty("email", a.email);
        return AppServer.Reply.ok(d);
    }

    /** A code sent by SMS / e-mail: the caller's own phone first, else whoever it was sent to. */
    private AppServer.Reply checkSentCode(String code, String token) {
        Account me = byUserId(caller(token));
        String to = null;
        for (Map.Entry<String, String> e : sentCodes.entrySet()) {
            if (e.getValue().equals(code) && (to == null || me != null && e.getKey().equals(me.phone))) to = e.getKey();
        }
        JsonObject d = new JsonObject();
        if (to == null) return new AppServer.Reply(WRONG_CODE, "验证码错误", null);
        sentCodes.remove(to);
        Account a = byPhone(to);
        if (a == null) a = byEmail(to);
        if (a == null) a = me;
        String key = hex(12);
        if (a != null) a.resetKey = key;
        d.addProperty("isTrue", 1);
        d.addProperty("key", key);
        return AppServer.Reply.ok(d);
    }

    /** Upload token in Qiniu's form "ak:sign:policy" (the SDK reads scope and deadline from the policy). */
    String qiniuToken() {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "appserver");
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 365L * 24 * 3600);
        Base64.Encoder b = Base64.getUrlEncoder();
        String t = "appserver:" + hex(10) + ":" + b.encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        qiniuTokens.add(t);
        return t;
    }

    private Account byHouseNumber(String account) {
        if (account == null) return null;
        String h = account;
        Integer pro = null;
        int us = account.indexOf('_');
        if (us >= 0) {
            h = account.substring(us + 1);
            try {
                pro = Integer.valueOf(account.substring(0, us));
            } catch (NumberFormatException ignored) {
            }
        }
        for (Account a : accounts) {
            if (String.valueOf(a.houseNumber).equals(h.trim()) && (pro == null || pro == a.proType)) return a;
        }
        return null;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts) if (phone != null && phone.equals(a.phone)) return a;
        return null;
    }

    private Account byEmail(String email) {
        for (Account a : accounts) if (email != null && email.equals(a.email)) return a;
        return null;
    }

    private Account byUserId(Long id) {
        for (Account a : accounts) if (id != null && a.userId == id) return a;
        return null;
    }

    /** The last SMS or e-mail code sent to this phone or address, as its owner would read it. */
    String sentCode(String to) {
        synchronized (this) {
            return sentCodes.get(to);
        }
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    private String chars(int n) {
        String set = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(set.charAt(random.nextInt(set.length())));
        return sb.toString();
    }
}
