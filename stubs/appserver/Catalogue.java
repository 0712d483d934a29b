/*
 * Stand-in for the app's API server (appserver): the platform's goods catalogue, the category tree that the admin
 * console keeps (homeShop-shopCenter-api/addYHSort, changeYHSort, delYHSort/{ids}: records with the ids of their
 * levels, levelOne / levelTwo / levelThree, -1 for a level a category does not reach) and that the supermarket, the
 * gift mall and the goods forms read with findYHSort/{levelOne}/{levelTwo}/{levelThree}/{letter}. The server
 * answers one level of the tree: -2 marks the level asked for, the values before it name the parent; a first level
 * asked as {-2} or as {any}/{-1}/{-1} lists every top category (the gift screens take the one at index 14, the
 * ids being the positions). Ordered by their level ids; a letter other than "null" keeps the categories of that
 * first letter.
 * The gift goods that merchants publish (homeShop-goodsCenter-api/addFloorGoods, identity 2) as the merchant's own list
 * and the administrators' audit list read them (findSFgoodsList/{sort}/{franco}/{stock}/{time}/{levelOne}/{levelTwo}/
 * {levelThree}/{userId}/{auditType}/{page}/{count}): the goods of that merchant (0 every merchant), in that audit state
 * (-1 every state; goods not yet reviewed are 0 待审核), {sort} 0 出售中 or 1 仓库中 (their sellType, as 下架 / 上架 set
 * it; -1 both), free ones only when franco is 1, of the category levels asked
 * (-2 any); newest first, paged as {list, total, pages}. statisticsGoods/{type} counts the caller's goods on sale and
 * off sale (sellType 1), {type} 1 those of his cloud store, 2 his gift goods.
 * The malls' carts, orders and shops: an add to the cart raises the goods' quantity by one and findFSCartNum answers
 * the cart's count; an order (addSForders) carries its goods, total, seller, shop and mall, and is listed for its buyer
 * or recipient (findSFordersList with shop 0, findUserOrdersList) or for its shop (findSFordersList/{shopId}); it is
 * cancelled while unpaid (cancelSForders), a gift sent on to a friend (changeSFsendOut) and claimed by her with her
 * address (upSFreceiveState), shown with its buyer as the giver (orderDetails/{no}), shipped (sendOutGoods,
 * changeSFdeliver, with a courier that findExpressNiaoList/{name} finds by its name or code, and traced by findExpressInfo), its receipt confirmed (changeSFreceipt, confirmReceipt) and deleted once closed;
 * findSFordersCount/{shopType} counts the caller's orders in the state of each list that 我的's badges open; once
 * received its buyer may ask after-sales (exchangeApurchase), which findTuiHuanList lists; a
 * user's supermarkets (findUserSFlist) are the shops he opened in a compound, a gift merchant (findGiftMerchant/{id},
 * findWhetherGiftMerchant/{userId}) the shop he joined the gift mall with (addShopFloor, identity 2).
 * A supermarket's 分润管理 (fingProfitCount/{id}) sums its orders past payment: 待分润 until completed, 已分润 after.
 * A keeper's restock order (addSFMorders) carries its goods and total as a mall order does; cancelSFMorders/{no}
 * takes his own unpaid one (0), or an administrator's 补货管理 any keeper's, to 7 取消订单; anyone else's or one in
 * another state is refused and stays as it is.
 * findSFMordersList lists a keeper's own restock orders (an administrator's 补货管理 every keeper's) and orderMdetails/{no}
 * answers the one of that exact number, its goods read as "shop,weight (its spec),title,number,price,cover" and its
 * receivingTime the arrival its goods promise. The administrator's 店铺状态 counts the supermarkets (shops opened in a
 * compound): findSFnumList all, added today, open and opened today (营业 keeps openTime) in a region; findRegionSFlist /
 * findTimeSFlist count those of a state (1 open, 0 not) per province and city (and day added, newest first);
 * findBlackSFList lists them by day added, state, name and region.
 * The cloud store (家店): its owner's verification (addPersonalData) is certified when its phone passed the code sent
 * to it (verificationCode, checked against the inbox), else refused and not kept; findPersonalState answers it with
 * the store's id and state; a store's goods list (findGoodsList) and the idle mall's home (findHomePageList) hold the
 * goods on sale (addShopGoods; sellType 1 is off sale); the idle mall's cart counts as the malls' carts do.
 * The idle mall's goods of a category (findUserGoodsList/{levelOne}/.../{levelFive}/{sort}/{brandId}/{pinkageType}/
 * {minPrice}/{maxPrice}/{province}/{city}/{district}/{propertyName}/{letter}/...): the goods on sale whose category
 * levels are those asked (a negative level any), of the brands asked ("null" any), with that shipping (pinkageType
 * 0 the seller pays, 1 the buyer, -1 any), priced from minPrice to maxPrice (0 no top), sent from that area (-1 any),
 * holding every property value asked ("null" none); sort 0 newest first, 1 most sold this month, 2 cheapest first,
 * 3 dearest first (the screen sends no letter).
 * The idle mall's 收藏 and 浏览: a user's collect of a goods (addHSCollect) is kept once, and so is his browse, kept
 * when he opens a goods page not his own (getShopGoods/{id}), his last browse first; 我的收藏 / 我的浏览
 * (findHSCollect, findHSLook) answer his records with their goods' title, price, cover (the video cover, else the
 * first picture), description and specs, and getHSNumber counts them. A gift shop's 收藏 (addShopFloorCollect,
 * {shopId, myId}) is read back by findShopFloorCollect/{userId}/{shopId} (is 1 or 0) and removed by the caller's
 * delShopFloorCollect/{ids}, which names the shops.
 * The supermarket's 收藏 and 足迹 are the same for its goods (FloorGoods): addCollect keeps a collect once, getFloorGoods
 * keeps a browse of a goods page not the reader's own, last first, and marks the page collected (collection 1) for its
 * collector; findCollect and findLook answer the caller's records with their goods' title, price, cover (the cover,
 * else the first picture), description and specs; getCLnumber counts them; delCollect and delLook remove the caller's
 * records named by their ids (我的收藏's rows) or their goods' ids (the goods page's 取消收藏).
 * A goods' reviews (its buyers' addFloorComment on their orders) are listed by findFloorCommentList/{goodsId}/{type}
 * of the kind its comment list's button names, and counted kind by kind by shopFloorCommentNum/{goodsId}; they and
 * findFloorComment carry their reviewer's name and head (匿名 when posted so) and their talk (likeCount, the caller's isLike,
 * replyNumber). A reply (addCommentReply) answers the
 * review (fatherId 0) or, in a reply's thread, that reply (fatherId): findFloorCommentReplyList/{id} lists the review's
 * with their threads, findFloorReplyList/{contentId} a thread, delFloorCommentReply removes the caller's own. A like
 * (addShopFloorGoodsLike, once a user) is listed with its liker by findSFlikeList and removed by delShopFloorGoodsLike.
 * A buyer's way to a supermarket order: findNearbySFList answers the open (营业中) supermarkets of a compound within
 * reach of {lat}/{lon}, nearest first, each with its keeper's name, head and house number, the first serving his
 * order; 搜索 (findKeywordList) and the gift mall's 分类 search
 * (findYHvague) the goods on sale of their mall whose title holds every word, 为你推荐 (findRecommendList) those of the
 * mall and category levels asked; a cart lists the rows whose goods are on sale and its 失效商品 (findDeleteGoods,
 * findHSDeleteGoods) those deleted or taken off sale; a supermarket order's mode, sent 1 超市配送 / 2 线下自取, is kept
 * 0 / 1 as its page and the shop's list read it.
 */
package appserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Catalogue {

    private final Store store;
    /** The last code sent to a phone or mailbox (Accounts). */
    private final java.util.function.Function<String, String> inbox;

    Catalogue(Store store, java.util.function.Function<String, String> inbox) {
        this.store = store;
        this.inbox = inbox;
    }

    /** The catalogue's rule for this endpoint, or null when it has none. */
    AppServer.Reply handle(Endpoints.Match m, JsonObject body, Long caller) {
        AppServer.Reply restock = restockAndStores(m, body, caller);
        if (restock != null) return restock;
        AppServer.Reply shopping = shopping(m, body, caller);
        if (shopping != null) return shopping;
        switch (m.ep.name) {
            case "findYHSort":
                return level(m.params);
            case "findSFgoodsList":
                return giftGoods(m.params);
            case "statisticsGoods": {
                // The caller's goods on sale (sellCont1) and off sale (sellCont2, sellType 1): {type} 1 his cloud store's, 2 his gift goods
                JsonObject d = new JsonObject();
                long[] n = new long[2];
                for (JsonObject g : store.select(m.params.get("type").equals("1") ? "ShopGoods" : "FloorGoods", Map.of("userId", String.valueOf(caller)))) {
                    if (m.params.get("type").equals("1") || number(g, "identity") == 2) n[number(g, "sellType") == 1 ? 1 : 0]++;
                }
                d.addProperty("sellCont1", n[0]);
                d.addProperty("sellCont2", n[1]);
                return AppServer.Reply.ok(d);
            }
            case "addFShoppingCart":
            case "addHShoppingCart":
                return addToCart(m.ep.resource, body, caller);
            case "findFSCartNum":
            case "findHSCartNum": {
                int n = 0;
                String cart = m.ep.name.equals("findFSCartNum") ? "FShoppingCart" : "HShoppingCart";
                for (JsonObject c : store.select(cart, Map.of("userId", m.params.get("userId")))) n += number(c, "number");
                JsonObject d = new JsonObject();
                d.addProperty("num", n);
                return AppServer.Reply.ok(d);
            }
            case "addSForders":
                return order("SForders", body, caller);
            case "addSFMorders":
                return order("SFMorders", body, caller);
            case "cancelSFMorders": {
                // 取消订单 on a restock order (its screens send its number): its keeper's own, while it awaits payment (0), to 7
                JsonObject o = null;
                for (JsonObject r : store.select("SFMorders", Map.of())) {
                    if (r.has("no") && r.get("no").getAsString().equals(m.params.get("id"))) o = r;
                }
                if (o == null) return new AppServer.Reply(AppServer.NOT_FOUND, "订单不存在", null);
                if (caller == null || caller != number(o, "buyerId") && !isAdmin(caller)) return new AppServer.Reply(403, "这不是您的订单", null);
                if (number(o, "ordersType") != 0) return new AppServer.Reply(403, "该订单不能取消", null);
                JsonObject change = new JsonObject();
                change.addProperty("ordersType", 7);
                store.merge(o, change);
                return AppServer.Reply.ok(null);
            }
            case "fingProfitCount":
                return profit(m.params.get("id"));
            case "findSFprofitList": {
                // 分润记录: the orders 分润管理 counts, each with its first goods' title and cover, its money (all of it the
                // shop's share, as the counts sum it) and moneyType (0 待分润, 1 已分润); of that {type} (-1 either), made
                // from {startDate} to {endDate} ("null" any day)
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : profitOrders(m.params.get("shopId"))) {
                    String[] goods = o.get("goods").getAsString().split(";")[0].split(",");
                    String day = o.get("addTime").getAsString().substring(0, 10), from = m.params.get("startDate"), to = m.params.get("endDate");
                    JsonObject r = new JsonObject();
                    r.addProperty("goodsTitle", goods[2]);
                    r.addProperty("imgUrl", goods[5]);
                    r.add("money", o.get("money"));
                    r.add("profit", o.get("money"));
                    r.add("addTime", o.get("addTime"));
                    r.addProperty("moneyType", java.util.Set.of(3L, 4L, 10L).contains(number(o, "ordersType")) ? 1 : 0);
                    if (("-1".equals(m.params.get("type")) || m.params.get("type").equals(r.get("moneyType").getAsString()))
                            && ("null".equals(from) || day.compareTo(from) >= 0) && ("null".equals(to) || day.compareTo(to) <= 0)) rows.add(r);
                }
                return AppServer.Reply.ok(page(rows, m.params));
            }
            case "addFloorComment": {
                // the buyer's (or recipient's) 评价 of a received order (3 待评价) makes it 4 待追评; the comment is kept as posted
                Long lid = body == null ? null : Store.asLong(body.get("orderId"));
                JsonObject o = lid == null ? null : store.get("SForders", lid);
                if (o != null && caller != null && (caller == number(o, "buyerId") || caller == number(o, "recipientId"))
                        && number(o, "ordersType") == 3) {
                    JsonObject change = new JsonObject();
                    change.addProperty("ordersType", 4);
                    store.merge(o, change);
                }
                if (body != null && !body.has("time")) body.addProperty("time", Store.now()); // the lists and 追评 show it
                return null;
            }
            case "findFloorComment": {
                // its callers (追评, the comment's page) name the order: the comment of that order
                List<JsonObject> c = store.select("FloorComment", Map.of("orderId", m.params.get("id")));
                return c.isEmpty() ? null : AppServer.Reply.ok(talk(c.get(0), caller));
            }
            case "addCommentReply":
                // a reply under a review (commentId), by the caller: to the review (replyType 0, kept fatherId 0) or in a
                // reply's thread (fatherId that reply), answering the user replayId; the store keeps it as CommentReply
                if (body == null || store.get("FloorComment", number(body, "commentId")) == null) return new AppServer.Reply(AppServer.NOT_FOUND, "评价不存在", null);
                if (number(body, "replyType") == 0) body.addProperty("fatherId", 0);
                body.addProperty("userId", caller);
                body.addProperty("time", Store.now());
                return null;
            case "findFloorCommentReplyList":
            case "findFloorReplyList": {
                // review {id}'s replies (fatherId 0), each with its thread, or the thread of reply {contentId}; as {num, list}
                boolean review = m.ep.name.equals("findFloorCommentReplyList");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject r : store.select("CommentReply", review ? Map.of("commentId", m.params.get("id"), "fatherId", "0")
                        : Map.of("fatherId", m.params.get("contentId")))) rows.add(reply(r, review));
                JsonObject d = page(rows, m.params);
                d.addProperty("num", rows.size());
                return AppServer.Reply.ok(d);
            }
            case "delFloorCommentReply":
                // the caller's own reply, with the thread under it
                if (store.delete("CommentReply", Map.of("id", m.params.get("id"), "userId", String.valueOf(caller))) == 0) return new AppServer.Reply(403, "这不是您的评论", null);
                store.delete("CommentReply", Map.of("fatherId", m.params.get("id")));
                return AppServer.Reply.ok(null);
            case "addShopFloorGoodsLike":
                // the caller's like of a review (type 0), kept once by the store
                if (body == null || store.get("FloorComment", number(body, "commentId")) == null) return new AppServer.Reply(AppServer.NOT_FOUND, "评价不存在", null);
                body.addProperty("userId", caller);
                store.delete("ShopFloorGoodsLike", Map.of("userId", String.valueOf(caller), "commentId", body.get("commentId").getAsString(), "type", String.valueOf(number(body, "type"))));
                return null;
            case "delShopFloorGoodsLike":
                if (!String.valueOf(caller).equals(m.params.get("userId"))) return new AppServer.Reply(403, "这不是您的点赞", null);
                store.delete("ShopFloorGoodsLike", Map.of("userId", m.params.get("userId"), "commentId", m.params.get("commentId"), "type", m.params.get("type")));
                return AppServer.Reply.ok(null);
            case "findSFlikeList": {
                // the review's likers (newest first) with their name and head
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject l : store.select("ShopFloorGoodsLike", Map.of("commentId", m.params.get("commentId"), "type", m.params.get("type")))) {
                    JsonObject u = store.get("User", number(l, "userId")), d = new JsonObject();
                    d.add("userId", l.get("userId"));
                    rows.add(poster(d, u));
                }
                return AppServer.Reply.ok(page(rows, m.params));
            }
            case "addFloorfollowUp": {
                // the 追评 joins the buyer's comment (followUp*, as the comment list reads it); the order 4 待追评 becomes 10 已完成
                Long cid = body == null ? null : Store.asLong(body.get("id"));
                JsonObject c = cid == null ? null : store.get("FloorComment", cid);
                JsonObject o = c == null || !c.has("orderId") ? null : store.get("SForders", number(c, "orderId"));
                if (o == null || caller == null || caller != number(c, "userId") || number(o, "ordersType") != 4) {
                    return new AppServer.Reply(AppServer.NOT_FOUND, "该订单不能追评", null);
                }
                JsonObject f = new JsonObject();
                for (String k : new String[]{"followUpContent", "followUpImgUrl", "followUpVideoUrl", "followUpVideoCoverUrl"}) {
                    if (body.has(k)) f.add(k, body.get(k));
                }
                f.addProperty("followUpComments", 1);
                f.addProperty("followUpTime", Store.now());
                store.merge(c, f);
                JsonObject change = new JsonObject();
                change.addProperty("ordersType", 10);
                store.merge(o, change);
                return AppServer.Reply.ok(null);
            }
            case "cancelSForders":
            case "changeSFreceipt":
            case "delSForders":
            case "sendOutGoods":
            case "confirmReceipt":
            case "changeSFdeliver":
            case "changeSFsendOut":
                return orderState(m.ep.name, m.params, caller);
            case "upSFreceiveState":
                return claim(body, caller);
            case "orderDetails": {
                // the order with its buyer's profile, which the gift's screens show as the giver
                List<JsonObject> found = store.select("SForders", Map.of("no", m.params.get("no")));
                if (found.isEmpty()) return null;
                JsonObject d = found.get(0).deepCopy();
                JsonObject buyer = store.get("User", number(d, "buyerId"));
                for (String[] k : new String[][]{{"name", "name"}, {"head", "head"}, {"proTypeId", "proType"}, {"houseNumber", "houseNumber"}}) {
                    if (buyer != null && buyer.has(k[1])) d.add(k[0], buyer.get(k[1]));
                }
                return AppServer.Reply.ok(d);
            }
            case "findExpressNiaoList": {
                // the courier companies whose "name,code" holds {name} (a name searched, or an order's code; "null": every one)
                com.google.gson.JsonArray a = new com.google.gson.JsonArray();
                for (String c : COURIERS) {
                    if ("null".equals(m.params.get("name")) || c.contains(m.params.get("name"))) a.add(c);
                }
                return AppServer.Reply.ok(a);
            }
            case "findExpressInfo": {
                // 查看物流's trace: the orders shipped with that number by that courier ({brand}, its code), each shipped
                // at its deliveryTime by its seller
                String station = null;
                for (String c : COURIERS) {
                    if (c.endsWith("," + m.params.get("brand"))) station = "卖家已发货，" + c.split(",")[0] + " " + m.params.get("expressId");
                }
                com.google.gson.JsonArray a = new com.google.gson.JsonArray();
                for (JsonObject o : store.select("SForders", Map.of("expressId", m.params.get("expressId"), "brand", m.params.get("brand")))) {
                    JsonObject t = new JsonObject();
                    t.add("acceptTime", o.get("deliveryTime"));
                    t.addProperty("acceptStation", station);
                    a.add(t);
                }
                return AppServer.Reply.ok(a);
            }
            case "findSFordersList":
                return orders(m.params, "0".equals(m.params.get("shopId")) ? String.valueOf(caller) : null, m.params.get("shopId"));
            case "findUserOrdersList":
                return orders(m.params, m.params.get("userId"), null);
            case "findSFordersCount": {
                // 我的's badges (orderContN): the caller's orders of that mall ({shopType} 0 the supermarket, 1 the gift
                // mall) in the state of the list each badge opens, as that list holds them
                int[] states = "1".equals(m.params.get("shopType")) ? new int[]{-2, 0, 9, 2, 3, -2, 8, 1} : new int[]{-2, 0, 1, 2, 3};
                JsonObject d = new JsonObject();
                for (int i = 0; i < states.length; i++) {
                    if (states[i] != -2) d.addProperty("orderCont" + i, orderList(m.params.get("shopType"), String.valueOf(states[i]), String.valueOf(caller), null).size());
                }
                return AppServer.Reply.ok(d);
            }
            case "findFloorCommentList": {
                // a goods' reviews of the kind its header button names ({type}), newest first, paged
                List<JsonObject> found = reviews(m.params.get("goodsId"));
                found.removeIf(c -> !reviewOf(c, Integer.parseInt(m.params.get("type"))));
                found.replaceAll(c -> talk(c, caller));
                return AppServer.Reply.ok(page(found, m.params));
            }
            case "shopFloorCommentNum": {
                // the counts of the comment list's buttons: cont0 全部, cont1 好评, cont2 中评, cont3 差评, cont4 有图, cont5 视频,
                // cont6 追评 (the list's types 0, 2 to 7)
                List<JsonObject> all = reviews(m.params.get("goodsId"));
                JsonObject d = new JsonObject();
                for (int i = 0; i < 7; i++) {
                    int type = i == 0 ? 0 : i + 1;
                    d.addProperty("cont" + i, all.stream().filter(c -> reviewOf(c, type)).count());
                }
                return AppServer.Reply.ok(d);
            }
            case "getFloorGoods": {
                // the goods page's "评价 N | 销量 M" and score: its reviews as its comment list counts them, their average
                // stars, and its sales, one an order line (as the order lists count 件) past payment and not closed unsold
                Long id = Store.asLong(new com.google.gson.JsonPrimitive(m.params.get("id")));
                JsonObject g = id == null ? null : store.get("FloorGoods", id);
                if (g == null) return null;
                JsonObject d = withSales(store, g);
                browse("GoodsLook", g, caller);
                d.addProperty("collection", store.select("GoodsCollect", Map.of("userId", String.valueOf(caller), "goodsId", String.valueOf(id))).isEmpty() ? 0 : 1);
                List<JsonObject> all = reviews(String.valueOf(id));
                d.addProperty("commentNumber", String.valueOf(all.size()));
                d.addProperty("averageScore", Math.round(all.stream().mapToDouble(c -> c.has("score") ? c.get("score").getAsDouble() : 0).average().orElse(0)));
                return AppServer.Reply.ok(d);
            }
            case "exchangeApurchase":
                return afterSales(m.params.get("id"), m.params.get("type"), caller);
            case "findTuiHuanList":
                return afterSalesList(m.params);
            case "findUserSFlist": {
                // The user's own supermarkets: shops opened in a compound (a gift merchant, addShopFloor with identity 2, has none).
                List<JsonObject> mine = store.select("ShopFloor", Map.of("userId", m.params.get("userId")));
                mine.removeIf(f -> !f.has("villageOnly"));
                return AppServer.Reply.ok(page(mine, m.params));
            }
            case "findGiftMerchant": {
                Long id = Store.asLong(new com.google.gson.JsonPrimitive(m.params.get("id")));
                JsonObject shop = id == null ? null : store.get("ShopFloor", id);
                return AppServer.Reply.ok(shop == null ? new JsonObject() : shop.deepCopy()); // gifts of no merchant have none
            }
            case "findWhetherGiftMerchant": {
                JsonObject d = new JsonObject();
                d.addProperty("is", 0);
                for (JsonObject f : store.select("ShopFloor", Map.of("userId", m.params.get("userId"), "identity", "2"))) {
                    if (!f.has("villageOnly")) d.add("is", f.get("id"));
                }
                return AppServer.Reply.ok(d);
            }
            case "verificationCode": {
                // The cloud store's verification: the code must be the one sent to that phone (SendPhoneMessage).
                String sent = inbox.apply(m.params.get("phone"));
                if (sent == null || !sent.equals(m.params.get("code"))) return new AppServer.Reply(102, "验证码错误", null);
                JsonObject v = new JsonObject();
                v.addProperty("userId", m.params.get("userId"));
                v.addProperty("phone", m.params.get("phone"));
                store.create("PersonalPhone", v, caller);
                return AppServer.Reply.ok(null);
            }
            case "addPersonalData": {
                // Kept as the user's verification, certified (3), when its phone passed the code sent to it; else refused
                // and nothing kept, so the owner stays 未认证 and may send the form again.
                if (body == null) return null;
                String user = body.has("userId") ? body.get("userId").getAsString() : String.valueOf(caller);
                JsonObject data = body.deepCopy();
                data.addProperty("userId", user);
                boolean checked = body.has("phone") && !store.select("PersonalPhone", Map.of("userId", user, "phone", body.get("phone").getAsString())).isEmpty();
                if (!checked) return new AppServer.Reply(102, "验证码错误", null);
                data.addProperty("acState", 3);
                List<JsonObject> mine = store.select("PersonalData", Map.of("userId", user));
                JsonObject kept = mine.isEmpty() ? store.create("PersonalData", data, caller) : store.merge(mine.get(0), data);
                JsonObject d = new JsonObject();
                d.add("infoId", kept.get("id"));
                return AppServer.Reply.ok(d);
            }
            case "findPersonalState": {
                // The cloud store's state: its id, the owner's verification (0 未认证) and whether it is open (-1 no shop).
                List<JsonObject> data = store.select("PersonalData", Map.of("userId", m.params.get("userId")));
                List<JsonObject> shops = store.select("HomeShop", Map.of("userId", m.params.get("userId")));
                JsonObject d = new JsonObject();
                d.addProperty("acState", data.isEmpty() ? 0 : number(data.get(0), "acState"));
                d.addProperty("infoId", shops.isEmpty() ? 0 : number(shops.get(0), "id"));
                d.addProperty("shopState", shops.isEmpty() ? -1 : number(shops.get(0), "shopState"));
                return AppServer.Reply.ok(d);
            }
            case "findGoodsList": {
                // A cloud store's goods on sale ({sort} 0) or in its warehouse (1): sellType 1 is taken off sale.
                List<JsonObject> found = store.select("ShopGoods", Map.of("shopId", m.params.get("shopId")));
                found.removeIf(g -> !String.valueOf(number(g, "sellType")).equals(m.params.get("sort")));
                return AppServer.Reply.ok(page(found, m.params));
            }
            case "findUserGoodsList":
                return categoryGoods(m.params);
            case "addHSCollect":
            case "addCollect": {
                // the idle mall's (HSCollect) and the supermarket's (GoodsCollect) collect, kept once by the generic store
                if (caller == null || body == null || !body.has("goodsId") || !isGoodsRecord(m)) return null;
                store.delete(m.ep.resource, Map.of("userId", String.valueOf(caller), "goodsId", body.get("goodsId").getAsString()));
                return null;
            }
            case "getShopGoods": {
                JsonObject g = store.get("ShopGoods", Long.parseLong(m.params.get("id")));
                if (g != null) browse("HSLook", g, caller);
                return null;
            }
            case "findCollect":
            case "findLook":
            case "findHSCollect":
            case "findHSLook":
                return isGoodsRecord(m) ? AppServer.Reply.ok(page(withGoods(m.ep.resource, caller), m.params)) : null;
            case "delCollect":
            case "delLook": {
                if (caller == null || !isGoodsRecord(m)) return null;
                Set<String> ids = Set.of(m.params.get("ids").split(","));
                for (JsonObject r : store.select(m.ep.resource, Map.of("userId", String.valueOf(caller)))) {
                    if (ids.contains(String.valueOf(number(r, "id"))) || ids.contains(String.valueOf(number(r, "goodsId")))) {
                        store.deleteIds(m.ep.resource, String.valueOf(number(r, "id")));
                    }
                }
                return AppServer.Reply.ok(null);
            }
            case "getHSNumber":
            case "getCLnumber": {
                String kind = m.ep.name.equals("getHSNumber") ? "HS" : "Goods";
                JsonObject d = new JsonObject();
                d.addProperty("collect", withGoods(kind + "Collect", caller).size());
                d.addProperty("look", withGoods(kind + "Look", caller).size());
                return AppServer.Reply.ok(d);
            }
            case "findShopFloorCollect": {
                JsonObject d = new JsonObject();
                d.addProperty("is", store.select("ShopFloorCollect", Map.of("myId", m.params.get("userId"), "shopId", m.params.get("shopId"))).isEmpty() ? 0 : 1);
                return AppServer.Reply.ok(d);
            }
            case "delShopFloorCollect":
                for (String shop : m.params.get("ids").split(",")) {
                    store.delete("ShopFloorCollect", Map.of("myId", String.valueOf(caller), "shopId", shop.trim()));
                }
                return AppServer.Reply.ok(null);
            case "findHomePageList": {
                // The idle mall's home: every cloud store's goods on sale, newest first.
                List<JsonObject> found = store.select("ShopGoods", Map.of());
                found.removeIf(g -> number(g, "sellType") != 0);
                return AppServer.Reply.ok(page(found, m.params));
            }
            default:
                return null;
        }
    }

    /**
     * A keeper's restock orders and the administrator's figures of the supermarkets (addShopFloor in a compound), or
     * null when the route is none of them.
     */
    private AppServer.Reply restockAndStores(Endpoints.Match m, JsonObject body, Long caller) {
        Map<String, String> p = m.params;
        switch (m.ep.name) {
            case "findSFMordersList": {
                boolean admin = isAdmin(caller);
                // 商品补货 (the keeper's own) and 补货管理 (an administrator's: every keeper's); both ask {ordersType} 0 and
                // show every state, another value keeps that state; newest first
                Map<String, String> filters = new java.util.HashMap<>();
                if (!admin) filters.put("buyerId", String.valueOf(caller));
                if (!"0".equals(p.get("ordersType"))) filters.put("ordersType", p.get("ordersType"));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : store.select("SFMorders", filters)) rows.add(restock(o));
                return AppServer.Reply.ok(page(rows, p).get("list"));
            }
            case "orderMdetails": {
                boolean admin = isAdmin(caller);
                // a restock order's page: the order of that number, to its keeper or an administrator
                List<JsonObject> found = store.select("SFMorders", Map.of("no", p.get("no")));
                if (found.isEmpty()) return new AppServer.Reply(AppServer.NOT_FOUND, "订单不存在", null);
                JsonObject o = found.get(0);
                if (!admin && (caller == null || caller != number(o, "buyerId"))) return new AppServer.Reply(403, "这不是您的订单", null);
                return AppServer.Reply.ok(restock(o));
            }
            case "updShopFloorStatus": {
                // 营业: the shop keeps when it opened (the figures' 今日开店); the store then merges the change
                Long id = body == null ? null : Store.asLong(body.get("id"));
                JsonObject shop = id == null ? null : store.get("ShopFloor", id);
                if (shop != null && number(body, "shopState") == 1 && number(shop, "shopState") != 1) body.addProperty("openTime", Store.now());
                return null;
            }
            case "findSFnumList": {
                // 店铺状态's figures in the region asked (-1 any): cont0 all, cont1 added today, cont2 open, cont3 opened today
                String today = Store.now().substring(0, 10);
                int[] n = new int[4];
                for (JsonObject f : supermarkets()) {
                    if (!inRegion(f, p.get("province"), p.get("city"), p.get("district"))) continue;
                    boolean open = number(f, "shopState") == 1;
                    n[0]++;
                    if (day(f, "addTime").equals(today)) n[1]++;
                    if (open) n[2]++;
                    if (open && day(f, f.has("openTime") ? "openTime" : "addTime").equals(today)) n[3]++;
                }
                JsonObject d = new JsonObject();
                for (int i = 0; i < 4; i++) d.addProperty("cont" + i, n[i]);
                return AppServer.Reply.ok(d);
            }
            case "findRegionSFlist":
            case "findTimeSFlist": {
                // the supermarkets of {shopState} (1 营业中, 0 未营业, -1 all) counted per province and city, by region; the
                // time list per day added too, newest day first (the day as "yyyy-MM-dd 00:00:00", which its rows hand on)
                boolean byTime = m.ep.name.equals("findTimeSFlist");
                Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
                for (JsonObject f : supermarkets()) {
                    if (!inState(f, p.get("shopState"))) continue;
                    int province = level(f, "province"), city = level(f, "city");
                    JsonObject g = groups.computeIfAbsent((byTime ? day(f, "addTime") : "") + "/" + province + "/" + city, k -> new JsonObject());
                    if (byTime) g.addProperty("time", day(f, "addTime") + " 00:00:00");
                    g.addProperty("province", province);
                    g.addProperty("city", city);
                    g.addProperty("number", (g.has("number") ? g.get("number").getAsInt() : 0) + 1);
                }
                List<JsonObject> rows = new ArrayList<>(groups.values());
                Comparator<JsonObject> region = Comparator.<JsonObject>comparingInt(g -> level(g, "province")).thenComparingInt(g -> level(g, "city"));
                rows.sort(byTime ? Comparator.<JsonObject, String>comparing(g -> g.get("time").getAsString()).reversed().thenComparing(region) : region);
                return AppServer.Reply.ok(page(rows, p));
            }
            case "findBlackSFList": {
                // the supermarkets a region, time or search row opens: added that day ("null" any), in that state, whose
                // name holds {shopName} ("null" or "" any), in that region (-1 any); newest first
                List<JsonObject> found = new ArrayList<>();
                String time = p.get("time"), name = p.get("shopName");
                for (JsonObject f : supermarkets()) {
                    if (inState(f, p.get("shopState")) && inRegion(f, p.get("province"), p.get("city"), p.get("district"))
                            && ("null".equals(time) || time.length() >= 10 && day(f, "addTime").equals(time.substring(0, 10)))
                            && ("null".equals(name) || name.isEmpty() || f.has("shopName") && f.get("shopName").getAsString().contains(name))) found.add(f);
                }
                return AppServer.Reply.ok(page(found, p).get("list"));
            }
            default:
                return null;
        }
    }

    /**
     * A buyer's way to an order in the supermarket and the gift mall: the supermarket that serves him, the searches, the
     * recommendations, the carts' lapsed goods, and his supermarket order's delivery mode as its readers read it.
     */
    private AppServer.Reply shopping(Endpoints.Match m, JsonObject body, Long caller) {
        Map<String, String> p = m.params;
        switch (m.ep.name) {
            case "findNearbySFList": {
                // the open (1 营业中) supermarkets of a compound within reach of {lat}/{lon}, of that region (-1 any),
                // nearest first, paged (the order's screen takes the first as the one that serves the buyer)
                double lat = Double.parseDouble(p.get("lat")), lon = Double.parseDouble(p.get("lon"));
                java.util.function.ToDoubleFunction<JsonObject> away = f -> Homestep.metres(lat, lon, f.get("lat").getAsDouble(), f.get("lon").getAsDouble());
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject f : supermarkets()) {
                    if (number(f, "shopState") != 1 || !f.has("lat") || !f.has("lon")) continue;
                    if (away.applyAsDouble(f) <= Homestep.RADIUS && inRegion(f, p.get("province"), p.get("city"), p.get("district"))) found.add(f);
                }
                found.sort(Comparator.comparingDouble(away)); // stable: of two as near, the newer first, as kept
                com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
                for (JsonObject f : Store.page(found, p)) {
                    // with its keeper's name, head and house number, as the homes' nearest-shop header shows him
                    JsonObject row = f.deepCopy(), keeper = store.get("User", number(f, "userId"));
                    for (String[] k : new String[][]{{"name", "name"}, {"head", "head"}, {"proTypeId", "proType"}, {"houseNumber", "houseNumber"}}) {
                        if (keeper != null && keeper.has(k[1])) row.add(k[0], keeper.get(k[1]));
                    }
                    rows.add(row);
                }
                return AppServer.Reply.ok(rows);
            }
            case "findKeywordList":
                // 搜索 in the supermarket: its goods on sale whose title holds every word asked
                return AppServer.Reply.ok(page(onSale(false, p.get("keyword"), "null"), p));
            case "findYHvague":
                // the gift mall's 分类 search (its only screen): the gifts on sale whose title holds every word asked
                return AppServer.Reply.ok(Store.array(onSale(true, p.get("letter"), "null")));
            case "findRecommendList":
                // 为你推荐: the goods on sale of that mall ({identity} 0 the supermarket, 1 the gift mall) of the category
                // levels "one,two,three" ("null" any); the idle mall's own route of that name has no {identity}
                if (!p.containsKey("identity")) return null;
                return AppServer.Reply.ok(page(onSale("1".equals(p.get("identity")), "", p.get("levels")), p));
            case "findFShoppingCart":
            case "findDeleteGoods":
            case "findHShoppingCart":
            case "findHSDeleteGoods": {
                // a cart (the malls' FShoppingCart, the idle mall's HShoppingCart) holds the user's rows whose goods are
                // on sale; its 失效商品 the rows whose goods were deleted or taken off sale (sellType 1)
                boolean idle = m.ep.name.contains("HS");
                boolean lapsed = m.ep.name.contains("Delete");
                List<JsonObject> rows = store.select(idle ? "HShoppingCart" : "FShoppingCart", Map.of("userId", p.get("userId")));
                rows.removeIf(c -> {
                    JsonObject g = store.get(idle ? "ShopGoods" : "FloorGoods", number(c, "goodsId"));
                    return (g == null || number(g, "sellType") == 1) != lapsed;
                });
                return AppServer.Reply.ok(Store.array(rows));
            }
            case "addSForders": {
                // 确认订单 sends a supermarket order's mode as 1 超市配送 / 2 线下自取; its readers (the order's page, the
                // shop's list) and sendOutGoods take 0 / 1: kept as they read it
                long mode = body == null ? 0 : number(body, "distributioMode");
                if (mode != 1 && mode != 2 || !body.has("goodsIds")) return null;
                String[] pair = body.get("goodsIds").getAsString().split(";")[0].split(",");
                Long id = Store.asLong(new com.google.gson.JsonPrimitive(pair[pair.length - 1].trim()));
                JsonObject g = id == null ? null : store.get("FloorGoods", id);
                if (g == null || number(g, "identity") == 2) return null;
                JsonObject o = body.deepCopy();
                o.addProperty("distributioMode", mode - 1);
                return order("SForders", o, caller);
            }
            default:
                return null;
        }
    }

    /** Whether the caller is one of the platform's administrators (AdminConsole keeps them). */
    private boolean isAdmin(Long caller) {
        return caller != null && !store.select("Administrator", Map.of("userId", String.valueOf(caller))).isEmpty();
    }

    /**
     * A restock order as its pages read it: its goods "shop,weight,title,number,price,cover", the weight the goods' spec, and
     * its receivingTime the arrival its goods promise (the goods page's words: 当天, 次日, 2-3天, 3-5天, 一周内; "" none).
     */
    private JsonObject restock(JsonObject o) {
        JsonObject d = o.deepCopy();
        if (!o.has("goods")) return d;
        List<String> lines = new ArrayList<>();
        for (String line : o.get("goods").getAsString().split(";")) {
            String[] f = line.split(",", -1);
            Long id = f.length > 1 ? Store.asLong(new com.google.gson.JsonPrimitive(f[1])) : null;
            JsonObject g = id == null ? null : store.get("FloorGoods", id);
            long arrival = g == null ? 0 : number(g, "deliveryTime");
            if (!d.has("receivingTime")) d.addProperty("receivingTime", arrival > 0 && arrival < ARRIVALS.length ? ARRIVALS[(int) arrival] : "");
            if (f.length > 6) f[1] = f[6];
            lines.add(String.join(",", f));
        }
        d.addProperty("goods", String.join(";", lines));
        return d;
    }

    /** The arrival a goods promises, by its deliveryTime (as the goods form offers it; 0 none). */
    private static final String[] ARRIVALS = {"", "当天", "次日", "2-3天", "3-5天", "一周内"};

    /** The supermarkets: the shops opened in a compound (a gift merchant has none), newest first. */
    private List<JsonObject> supermarkets() {
        List<JsonObject> found = store.select("ShopFloor", Map.of());
        found.removeIf(f -> !f.has("villageOnly"));
        return found;
    }

    /** Whether the shop is in the state the figures ask: 1 营业中 (open), 0 未营业 (any other state), -1 either. */
    private static boolean inState(JsonObject f, String state) {
        return "-1".equals(state) || "1".equals(state) == (number(f, "shopState") == 1);
    }

    /** Whether the shop lies in the region asked: each of province, city, district -1 any (0 is the first of its list). */
    private static boolean inRegion(JsonObject f, String province, String city, String district) {
        return ("-1".equals(province) || province.equals(String.valueOf(level(f, "province"))))
                && ("-1".equals(city) || city.equals(String.valueOf(level(f, "city"))))
                && ("-1".equals(district) || district.equals(String.valueOf(level(f, "district"))));
    }

    /** The day (yyyy-MM-dd) of a kept time, "" when it has none. */
    private static String day(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsString().length() >= 10 ? o.get(k).getAsString().substring(0, 10) : "";
    }

    /**
     * The goods on sale (approved, not in the warehouse) of the supermarket or the gift mall (identity 2), newest first,
     * each with its sales: those whose title holds every word of the words (blank: all) and, unless "null", whose
     * category levels are the "one,two,three" given (as its page sends them, a level it lacks read 0).
     */
    private List<JsonObject> onSale(boolean gifts, String words, String levels) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : store.select("FloorGoods", Map.of())) {
            if (number(g, "auditType") != 1 || number(g, "sellType") != 0 || gifts != (number(g, "identity") == 2)) continue;
            String title = g.has("goodsTitle") ? g.get("goodsTitle").getAsString().toLowerCase(java.util.Locale.ROOT) : "";
            boolean hit = true;
            for (String w : words.trim().toLowerCase(java.util.Locale.ROOT).split("\\s+")) hit &= title.contains(w);
            if (!"null".equals(levels)) {
                String[] l = levels.split(",");
                String[] names = {"levelOne", "levelTwo", "levelThree"};
                for (int i = 0; i < names.length; i++) hit &= i < l.length && l[i].trim().equals(String.valueOf(number(g, names[i])));
            }
            if (hit) found.add(withSales(store, g));
        }
        return found;
    }

    private AppServer.Reply categoryGoods(Map<String, String> p) {
        List<JsonObject> found = store.select("ShopGoods", Map.of());
        String[] levels = {"levelOne", "levelTwo", "levelThree", "levelFour", "levelFive"};
        double min = Double.parseDouble(p.get("minPrice"));
        double max = Double.parseDouble(p.get("maxPrice"));
        found.removeIf(g -> {
            boolean hit = number(g, "sellType") == 0;
            for (String l : levels) hit &= Integer.parseInt(p.get(l)) < 0 || Integer.parseInt(p.get(l)) == level(g, l);
            for (String k : new String[] {"pinkageType", "province", "city", "district"}) {
                hit &= p.get(k).equals("-1") || p.get(k).equals(String.valueOf(number(g, k)));
            }
            hit &= p.get("brandId").equals("null") || List.of(p.get("brandId").split(",")).contains(String.valueOf(number(g, "brandId")));
            double price = g.has("price") ? g.get("price").getAsDouble() : 0;
            hit &= price >= min && (max == 0 || price <= max);
            if (!p.get("propertyName").equals("null")) {
                // The goods' properties are "property_value,..."; each value asked must be one of them.
                List<String> values = new ArrayList<>();
                for (String v : (g.has("propertyName") ? g.get("propertyName").getAsString() : "").split(",")) values.add(v.substring(v.indexOf('_') + 1));
                hit &= values.containsAll(List.of(p.get("propertyName").split(",")));
            }
            return !hit;
        });
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(g -> g.has("price") ? g.get("price").getAsDouble() : 0);
        switch (p.get("sort")) {
            case "1": found.sort(Comparator.comparingLong((JsonObject g) -> number(g, "monthSales")).reversed()); break;
            case "2": found.sort(byPrice); break;
            case "3": found.sort(byPrice.reversed()); break;
            default: break; // newest first, as kept
        }
        return AppServer.Reply.ok(page(found, p));
    }

    /** An add to the cart raises that goods' quantity in the user's cart by one (a new line holds one). */
    private AppServer.Reply addToCart(String cart, JsonObject body, Long caller) {
        if (body == null || !body.has("goodsId")) return null;
        String user = body.has("userId") ? body.get("userId").getAsString() : String.valueOf(caller);
        List<JsonObject> line = store.select(cart, Map.of("userId", user, "goodsId", body.get("goodsId").getAsString()));
        if (!line.isEmpty()) {
            JsonObject more = new JsonObject();
            more.addProperty("number", number(line.get(0), "number") + 1);
            store.merge(line.get(0), more);
            return AppServer.Reply.ok(null);
        }
        JsonObject item = body.deepCopy();
        item.addProperty("userId", user);
        item.addProperty("number", 1);
        store.create(cart, item, caller);
        return AppServer.Reply.ok(null);
    }

    /**
     * A supermarket or gift order (or a keeper's restock order of the platform's goods, kept apart): goodsIds "shop,goods;shop,goods" with goodsNumber "n1,n2". It carries its goods as
     * "shop,goodsId,title,number,price,cover;..." (a free gift costs nothing, a discounted one its discount price), their
     * total as money, the seller (the goods' publisher) and the shop, whose name it gets when the app sends none, which
     * mall it belongs to (identity: 2 the gift mall), and the delivery address named; it waits for payment (ordersType 0).
     */
    private AppServer.Reply order(String resource, JsonObject body, Long caller) {
        if (body == null || !body.has("goodsIds")) return null;
        String[] pairs = body.get("goodsIds").getAsString().split(";");
        String[] numbers = body.has("goodsNumber") ? body.get("goodsNumber").getAsString().split(",") : new String[0];
        StringBuilder goods = new StringBuilder();
        java.math.BigDecimal money = java.math.BigDecimal.ZERO;
        JsonObject order = body.deepCopy();
        JsonObject first = null;
        for (int i = 0; i < pairs.length; i++) {
            String[] pair = pairs[i].split(",");
            Long id = Store.asLong(new com.google.gson.JsonPrimitive(pair[pair.length - 1].trim()));
            JsonObject g = id == null ? null : store.get("FloorGoods", id);
            if (g == null) return null; // not the malls' goods (a group-buy's order names its group-buy)
            if (first == null) first = g;
            long n = i < numbers.length ? Long.parseLong(numbers[i].trim()) : 1;
            java.math.BigDecimal price = new java.math.BigDecimal(number(g, "discount") != 0 && g.has("discountPrice")
                    ? g.get("discountPrice").getAsString() : g.has("price") ? g.get("price").getAsString() : "0");
            if (number(g, "franco") == 1) price = java.math.BigDecimal.ZERO;
            String cover = g.has("goodsCoverUrl") ? g.get("goodsCoverUrl").getAsString() : g.has("imgUrl") ? g.get("imgUrl").getAsString().split(",")[0] : "";
            if (goods.length() > 0) goods.append(';');
            // the seventh field is the goods' (first) spec, which the gift's chat message and its review read; "无" for none
            String specs = g.has("specs") && !g.get("specs").getAsString().isEmpty() ? g.get("specs").getAsString().split(";")[0] : "无";
            goods.append(pair[0].trim()).append(',').append(id).append(',').append(g.get("goodsTitle").getAsString()).append(',').append(n)
                    .append(',').append(price.toPlainString()).append(',').append(cover).append(',').append(specs);
            money = money.add(price.multiply(java.math.BigDecimal.valueOf(n)));
        }
        order.addProperty("goods", goods.toString());
        order.addProperty("money", money.doubleValue());
        order.add("sellerId", first.get("userId"));
        order.addProperty("identity", number(first, "identity") == 2 ? 2 : 1);
        if (number(order, "shopId") == 0) order.addProperty("shopId", pairs[0].split(",")[0].trim());
        if (!order.has("shopName") || order.get("shopName").isJsonNull() || order.get("shopName").getAsString().isEmpty()) {
            Long shopId = Store.asLong(first.get("shopFloorId"));
            JsonObject shop = shopId == null ? null : store.get("ShopFloor", shopId);
            if (shop != null) order.add("shopName", shop.get("shopName"));
        }
        Long addressId = Store.asLong(body.get("addressId"));
        JsonObject address = addressId == null ? null : store.get("Address", addressId);
        if (address != null) {
            order.add("addressName", address.get("contactsName"));
            order.add("addressPhone", address.get("contactsPhone"));
            order.add("address", address.get("address"));
        }
        order.addProperty("ordersType", 0);
        JsonObject kept = store.create(resource, order, caller).deepCopy();
        kept.add("infoId", kept.get("id"));
        return AppServer.Reply.ok(kept);
    }

    /**
     * The moves on a mall order, in the states the order lists read (MyGiftFloorOrderAdapter, FS_BusinessOrderFragment,
     * FS_GiftOrderFragment): cancelSForders/{id} takes it to 7 取消订单 while it awaits payment (0), the buyer's gift is not
     * yet sent (8) or, for its seller, it awaits delivery (9 in the gift mall, 1 in the supermarket); changeSFreceipt/{id}
     * takes one awaiting receipt (2) to 3 待评价 for its buyer or the gift's recipient; delSForders/{id} removes one that is
     * closed (3, 4, 5, 6, 7, 10). The shipping: sendOutGoods/{id}/{distributioMode} (FS_BusinessOrderFragment's 发货, 0
     * 超市配送, 1 线下自取) takes a supermarket order awaiting delivery (1) to 2 待确认收货 for its seller (shipped now:
     * deliveryTime, as changeSFdeliver's), and
     * confirmReceipt/{id} one in 2 to 3 已完成; in the gift mall the buyer's changeSFsendOut/{id}/{userId} sends a gift
     * not yet sent (8) to the chosen friend (the recipient, {userId}) as 1 待领取, and the seller's changeSFdeliver/{id}/...
     * takes one awaiting delivery (9) to 2 待收货 with the courier, tracking number (kept as expressId, as the order
     * reads it) and ship-from place it names.
     * Only the order's buyer, recipient or seller (or its shop's keeper) moves it.
     */
    private AppServer.Reply orderState(String move, Map<String, String> p, Long caller) {
        String id = p.get("id");
        Long lid = Store.asLong(new com.google.gson.JsonPrimitive(id));
        JsonObject o = lid == null ? null : store.get("SForders", lid);
        if (o == null) return new AppServer.Reply(AppServer.NOT_FOUND, "订单不存在", null);
        long state = number(o, "ordersType");
        JsonObject shop = store.get("ShopFloor", number(o, "shopId"));
        boolean buyer = caller != null && (caller == number(o, "buyerId") || caller == number(o, "recipientId"));
        boolean seller = caller != null && (caller == number(o, "sellerId") || shop != null && caller == number(shop, "userId"));
        if (!buyer && !seller) return new AppServer.Reply(403, "这不是您的订单", null);
        JsonObject change = new JsonObject();
        switch (move) {
            case "cancelSForders":
                boolean unsent = number(o, "identity") == 2 ? state == 9 : state == 1;
                if (state != 0 && !(buyer && state == 8) && !(seller && unsent)) return new AppServer.Reply(403, "该订单不能取消", null);
                change.addProperty("ordersType", 7);
                break;
            case "changeSFreceipt":
                if (!buyer || state != 2) return new AppServer.Reply(403, "该订单还不能确认收货", null);
                change.addProperty("ordersType", 3);
                break;
            case "sendOutGoods":
                if (!seller || state != 1) return new AppServer.Reply(403, "该订单不能发货", null);
                change.addProperty("ordersType", 2);
                change.addProperty("distributioMode", Integer.parseInt(p.get("distributioMode")));
                change.addProperty("deliveryTime", Store.now());
                break;
            case "confirmReceipt":
                if (state != 2) return new AppServer.Reply(403, "该订单还不能确认收货", null);
                change.addProperty("ordersType", 3);
                break;
            case "changeSFdeliver":
                if (!seller || state != 9) return new AppServer.Reply(403, "该订单不能发货", null);
                for (Map.Entry<String, String> e : p.entrySet()) {
                    if (!e.getKey().equals("id")) change.addProperty(e.getKey().equals("iexpressId") ? "expressId" : e.getKey(), e.getValue());
                }
                change.addProperty("ordersType", 2);
                change.addProperty("deliveryTime", Store.now());
                break;
            case "changeSFsendOut":
                if (caller != number(o, "buyerId") || state != 8) return new AppServer.Reply(403, "该礼物不能送出", null);
                change.addProperty("recipientId", Long.parseLong(p.get("userId")));
                change.addProperty("ordersType", 1);
                break;
            default:
                if (!java.util.Set.of(3L, 4L, 5L, 6L, 7L, 10L).contains(state)) return new AppServer.Reply(403, "订单未结束，不能删除", null);
                store.deleteIds("SForders", id);
                return AppServer.Reply.ok(null);
        }
        store.merge(o, change);
        return AppServer.Reply.ok(null);
    }

    /** A supermarket's orders past payment (1 and 2 待分润, 3, 4 and 10 completed: 已分润), newest first. */
    private List<JsonObject> profitOrders(String shopId) {
        List<JsonObject> found = store.select("SForders", Map.of("shopId", shopId));
        found.removeIf(o -> number(o, "identity") != 1 || !java.util.Set.of(1L, 2L, 3L, 4L, 10L).contains(number(o, "ordersType")));
        return found;
    }

    /**
     * 分润管理 of a supermarket (fingProfitCount/{id}, the shop's id): its orders past payment as its order tabs list
     * them, their money 待分润 (treatMoney) while awaiting delivery or receipt (1, 2) and 已分润 (totalMoney) once
     * completed (3, 4, 10), both together 累计金额 (money); 总订单 counts them, 今日订单 and 今日待分润 those made today.
     */
    private AppServer.Reply profit(String shopId) {
        String today = Store.now().substring(0, 10);
        double[] money = new double[3]; // 已分润, 待分润, 今日待分润
        long orders = 0, todayOrders = 0;
        for (JsonObject o : profitOrders(shopId)) {
            boolean done = java.util.Set.of(3L, 4L, 10L).contains(number(o, "ordersType"));
            double v = o.has("money") ? o.get("money").getAsDouble() : 0;
            boolean made = o.has("addTime") && o.get("addTime").getAsString().startsWith(today);
            money[done ? 0 : 1] += v;
            if (made && !done) money[2] += v;
            orders++;
            if (made) todayOrders++;
        }
        JsonObject d = new JsonObject();
        d.addProperty("money", money[0] + money[1]);
        d.addProperty("totalMoney", String.valueOf(money[0]));
        d.addProperty("treatMoney", String.valueOf(money[1]));
        d.addProperty("totalOrder", String.valueOf(orders));
        d.addProperty("todayOrder", String.valueOf(todayOrders));
        d.addProperty("todayMoney", String.valueOf(money[2]));
        return AppServer.Reply.ok(d);
    }

    /** The courier companies a gift shop ships with, each "name,code" (the codes of the tracking service). */
    private static final String[] COURIERS = {"顺丰速运,SF", "中通快递,ZTO", "圆通速递,YTO", "申通快递,STO", "韵达速递,YD",
            "京东快递,JD", "邮政EMS,EMS", "德邦快递,DBL"};

    /**
     * 确认领取礼物 (GiftFS_ComfirmOrderActivity): the gift's recipient claims a gift sent to her (1 待领取) with the address
     * she chose (addressId, its name and phone); it moves to 9 待发货 for its shop, whose fields stay as they are.
     */
    private AppServer.Reply claim(JsonObject body, Long caller) {
        Long lid = body == null ? null : Store.asLong(body.get("id"));
        JsonObject o = lid == null ? null : store.get("SForders", lid);
        if (o == null) return new AppServer.Reply(AppServer.NOT_FOUND, "订单不存在", null);
        if (caller == null || caller != number(o, "recipientId") || number(o, "ordersType") != 1) {
            return new AppServer.Reply(403, "该礼物不能领取", null);
        }
        JsonObject address = store.get("Address", number(body, "addressId"));
        if (address == null || number(address, "userId") != caller) return new AppServer.Reply(102, "请填写您的收货地址,才能领取礼物", null);
        JsonObject change = new JsonObject();
        change.add("addressId", address.get("id"));
        change.add("addressName", address.get("contactsName"));
        change.add("addressPhone", address.get("contactsPhone"));
        change.add("address", address.get("address"));
        change.addProperty("ordersType", 9);
        store.merge(o, change);
        JsonObject d = new JsonObject();
        d.add("no", o.get("no"));
        return AppServer.Reply.ok(d);
    }

    /**
     * 申请售后 (ApplySalesActivity): exchangeApurchase/{id}/{type} puts the buyer's order under after-sales of that type
     * (1 退货退款, 2 换货), in the after-sales state 0 申请中, as findTuiHuanList lists it. It is offered (退款售后's
     * 全部订单, findUserOrdersList ordersType 3) on an order received and not yet reviewed (3 待评价), once.
     */
    private AppServer.Reply afterSales(String id, String type, Long caller) {
        Long lid = Store.asLong(new com.google.gson.JsonPrimitive(id));
        JsonObject o = lid == null ? null : store.get("SForders", lid);
        if (o == null) return new AppServer.Reply(AppServer.NOT_FOUND, "订单不存在", null);
        if (caller == null || caller != number(o, "buyerId")) return new AppServer.Reply(403, "这不是您的订单", null);
        if (!"1".equals(type) && !"2".equals(type)) return new AppServer.Reply(102, "请选择售后类型", null);
        if (number(o, "ordersType") != 3 || o.has("tuiHuanType")) return new AppServer.Reply(403, "该订单不能申请售后", null);
        JsonObject change = new JsonObject();
        change.addProperty("tuiHuanType", Integer.parseInt(type));
        change.addProperty("tuiHuanState", 0);
        change.addProperty("tuiHuanTime", Store.now());
        store.merge(o, change);
        return AppServer.Reply.ok(new com.google.gson.JsonPrimitive(String.valueOf(o.get("id"))));
    }

    /**
     * The orders under after-sales (退款售后's tabs): findTuiHuanList/{identity}/{userId}/{tuiHuanType}/{type}: the
     * buyer's (identity 1) or the seller's (his shop's), of that after-sales type and state (-1 any), newest first, paged.
     */
    private AppServer.Reply afterSalesList(Map<String, String> p) {
        String user = p.get("userId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : store.select("SForders", Map.of())) {
            if (!o.has("tuiHuanType")) continue;
            JsonObject shop = store.get("ShopFloor", number(o, "shopId"));
            boolean hit = "1".equals(p.get("identity")) ? user.equals(String.valueOf(number(o, "buyerId")))
                    : user.equals(String.valueOf(number(o, "sellerId"))) || shop != null && user.equals(String.valueOf(number(shop, "userId")));
            hit &= "-1".equals(p.get("tuiHuanType")) || p.get("tuiHuanType").equals(String.valueOf(number(o, "tuiHuanType")));
            hit &= "-1".equals(p.get("type")) || p.get("type").equals(String.valueOf(number(o, "tuiHuanState")));
            if (hit) found.add(o);
        }
        return AppServer.Reply.ok(page(found, p).get("list"));
    }

    /**
     * Orders of one mall ({type}: 0 the supermarket, 1 the gift mall) in one state ({ordersType}, -1 every state; 6, the
     * buyer's 取消 tab in MyFloorOrderActivity, the closed ones 5 付款超时, 6 发货超时 and 7 已取消; 3, a shop's 已完成 tab,
     * also the orders its buyer has since reviewed, 4 已评价 and 10), newest
     * first, paged: a buyer's (as buyer or as a gift's recipient) or a shop's (by its id or its keeper's).
     */
    private AppServer.Reply orders(Map<String, String> p, String buyer, String shop) {
        return AppServer.Reply.ok(page(orderList(p.get("type"), p.get("ordersType"), buyer, shop), p).get("list"));
    }

    private List<JsonObject> orderList(String type, String state, String buyer, String shop) {
        int mall = "1".equals(type) ? 2 : 1;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : store.select("SForders", Map.of())) {
            boolean hit = number(o, "identity") == mall && ("-1".equals(state) || state.equals(String.valueOf(number(o, "ordersType")))
                    || "6".equals(state) && java.util.Set.of(5L, 7L).contains(number(o, "ordersType"))
                    || "3".equals(state) && shop != null && java.util.Set.of(4L, 10L).contains(number(o, "ordersType")));
            if (buyer != null) {
                hit &= buyer.equals(String.valueOf(number(o, "buyerId"))) || buyer.equals(String.valueOf(number(o, "recipientId")));
            } else {
                hit &= shop.equals(String.valueOf(number(o, "shopId"))) || shop.equals(String.valueOf(number(o, "sellerId")));
            }
            if (hit) found.add(o);
        }
        return found;
    }

    /** A goods' reviews: its buyers' comments on their orders (addFloorComment with orderId), not the replies to them. */
    private List<JsonObject> reviews(String goodsId) {
        List<JsonObject> found = store.select("FloorComment", Map.of("goodsId", goodsId));
        found.removeIf(c -> !c.has("orderId"));
        return found;
    }

    /** A review with its talk: its likes (type 0) counted, whether the caller's is one, and every reply under it counted. */
    private JsonObject talk(JsonObject c, Long caller) {
        JsonObject user = store.get("User", number(c, "userId")), d = c.deepCopy();
        if (user != null && number(c, "anonymousType") == 1) d.addProperty("userName", "匿名");   // 匿名评价
        else poster(d, user);
        String id = String.valueOf(number(c, "id"));
        d.addProperty("likeCount", store.select("ShopFloorGoodsLike", Map.of("commentId", id, "type", "0")).size());
        d.addProperty("isLike", store.select("ShopFloorGoodsLike", Map.of("commentId", id, "type", "0", "userId", String.valueOf(caller))).size());
        d.addProperty("replyNumber", store.select("CommentReply", Map.of("commentId", id)).size());
        return d;
    }

    /** A row of a review's talk with its user's name and head (userName, userHead), as its screens read them. */
    private static JsonObject poster(JsonObject d, JsonObject user) {
        if (user != null) for (String[] k : new String[][]{{"userName", "name"}, {"userHead", "head"}}) d.add(k[0], user.get(k[1]));
        return d;
    }

    /**
     * A reply as the review's screens read it: its poster's name and head, the name of the user it answers (replayName)
     * and, a reply to the review, the answers of its thread (replyNumber; messageList the first five of them).
     */
    private JsonObject reply(JsonObject r, boolean thread) {
        JsonObject d = poster(r.deepCopy(), store.get("User", number(r, "userId"))), to = store.get("User", number(r, "replayId"));
        if (to != null) d.add("replayName", to.get("name"));
        if (!thread) return d;
        List<JsonObject> answers = new ArrayList<>();
        for (JsonObject a : store.select("CommentReply", Map.of("fatherId", String.valueOf(number(r, "id"))))) answers.add(reply(a, false));
        d.addProperty("replyNumber", answers.size());
        d.add("messageList", Store.array(answers.subList(0, Math.min(5, answers.size()))));
        return d;
    }

    /**
     * Whether a review is of the comment list's kind {type}: 0 and 1 every one, 2 好评 (4 or 5 stars), 3 中评 (3), 4 差评 (1
     * or 2), 5 有图 (with pictures), 6 视频 (with a video), 7 追评 (followed up).
     */
    private static boolean reviewOf(JsonObject c, int type) {
        double score = c.has("score") ? c.get("score").getAsDouble() : 0;
        switch (type) {
            case 2: return score >= 4;
            case 3: return score >= 3 && score < 4;
            case 4: return score < 3;
            case 5: return c.has("imgUrl") && !c.get("imgUrl").isJsonNull() && !c.get("imgUrl").getAsString().isEmpty();
            case 6: return c.has("videoUrl") && !c.get("videoUrl").isJsonNull() && !c.get("videoUrl").getAsString().isEmpty();
            case 7: return number(c, "followUpComments") == 1;
            default: return true;
        }
    }

    /** Whether the route keeps a user's collect or browse of a goods: the idle mall's (HS...) or the supermarket's (Goods...). */
    private static boolean isGoodsRecord(Endpoints.Match m) {
        return String.valueOf(m.ep.resource).matches("(HS|Goods)(Collect|Look)");
    }

    /** Keeps the caller's browse of a goods page not his own, once a goods and last first. */
    private void browse(String resource, JsonObject goods, Long caller) {
        if (caller == null || number(goods, "userId") == caller) return;
        store.delete(resource, Map.of("userId", String.valueOf(caller), "goodsId", String.valueOf(number(goods, "id"))));
        JsonObject look = new JsonObject();
        look.addProperty("goodsId", number(goods, "id"));
        store.create(resource, look, caller);
    }

    /**
     * The user's collects or browses whose goods are kept, each with its goods' fields: the idle mall's (HSCollect,
     * HSLook) of its goods (ShopGoods, the video cover else the first picture), the supermarket's (GoodsCollect,
     * GoodsLook) of its goods (FloorGoods, the cover else the first picture).
     */
    private List<JsonObject> withGoods(String resource, Long user) {
        boolean idle = resource.startsWith("HS");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.select(resource, Map.of("userId", String.valueOf(user)))) {
            JsonObject g = store.get(idle ? "ShopGoods" : "FloorGoods", number(r, "goodsId"));
            if (g == null) continue;
            JsonObject row = r.deepCopy();
            row.add("goodsName", g.get("goodsTitle"));
            row.add("price", g.get("price"));
            String coverField = idle ? "videoCoverUrl" : "goodsCoverUrl";
            String cover = g.has(coverField) && !g.get(coverField).isJsonNull() ? g.get(coverField).getAsString() : "";
            String pictures = g.has("imgUrl") && !g.get("imgUrl").isJsonNull() ? g.get("imgUrl").getAsString() : "";
            row.addProperty("imgUrl", !cover.isEmpty() ? cover : pictures.split(",")[0]);
            row.add("basicDescribe", g.get(idle ? "details" : "basicDescribe"));
            row.add("specs", g.get("specs"));
            out.add(row);
        }
        return out;
    }

    /** One page of the items as {list, total, pages}. */
    private static JsonObject page(List<JsonObject> all, Map<String, String> p) {
        int count = Math.max(1, Integer.parseInt(p.get("count")));
        JsonObject d = new JsonObject();
        d.add("list", Store.array(Store.page(all, p)));
        d.addProperty("total", all.size());
        d.addProperty("pages", (all.size() + count - 1) / count);
        return d;
    }

    /**
     * A copy of the supermarket / gift mall's goods with its sales, one an order line of it (as the order lists count 件)
     * in an order past payment and not closed unsold: its page and its lists read and order it by the same count.
     */
    static JsonObject withSales(Store store, JsonObject g) {
        long sold = 0;
        for (JsonObject o : store.select("SForders", Map.of())) {
            if (!java.util.Set.of(1L, 2L, 3L, 4L, 8L, 9L, 10L).contains(number(o, "ordersType")) || !o.has("goods")) continue;
            for (String line : o.get("goods").getAsString().split(";")) sold += line.split(",")[1].equals(g.get("id").getAsString()) ? 1 : 0;
        }
        JsonObject d = g.deepCopy();
        d.addProperty("sales", String.valueOf(sold));
        return d;
    }

    private static long number(JsonObject o, String k) {
        Long v = o.has(k) ? Store.asLong(o.get(k)) : null;
        return v == null ? 0 : v;
    }

    private AppServer.Reply level(Map<String, String> p) {
        int one = Integer.parseInt(p.get("levelOne"));
        int two = Integer.parseInt(p.get("levelTwo"));
        int three = Integer.parseInt(p.get("levelThree"));
        String letter = p.get("letter");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : store.select("YHSort", Map.of())) {
            int cOne = level(c, "levelOne");
            int cTwo = level(c, "levelTwo");
            int cThree = level(c, "levelThree");
            boolean hit;
            if (one == -2 || two == -1) {
                hit = cTwo < 0;
            } else if (two == -2) {
                hit = cOne == one && cTwo >= 0 && cThree < 0;
            } else if (three == -2) {
                hit = cOne == one && cTwo == two && cThree >= 0;
            } else {
                hit = cOne == one && cTwo == two && cThree == three;
            }
            if (hit && letter != null && !letter.equals("null") && !letter.isEmpty()) {
                hit = c.has("letter") && c.get("letter").getAsString().equalsIgnoreCase(letter);
            }
            if (hit) found.add(c);
        }
        found.sort(Comparator.<JsonObject>comparingInt(c -> level(c, "levelOne"))
                .thenComparingInt(c -> level(c, "levelTwo")).thenComparingInt(c -> level(c, "levelThree")));
        return AppServer.Reply.ok(Store.array(found));
    }

    private AppServer.Reply giftGoods(Map<String, String> p) {
        long userId = Long.parseLong(p.get("userId"));
        int audit = Integer.parseInt(p.get("auditType"));
        boolean free = p.get("franco").equals("1");
        String[] levels = {"levelOne", "levelTwo", "levelThree"};
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : store.select("FloorGoods", Map.of("identity", "2"))) {
            boolean hit = userId == 0 || Long.valueOf(userId).equals(Store.asLong(g.get("userId")));
            hit &= audit == -1 || audit == (g.has("auditType") ? g.get("auditType").getAsInt() : 0);
            hit &= !free || g.has("franco") && g.get("franco").getAsInt() == 1;
            hit &= "-1".equals(p.get("sort")) || p.get("sort").equals(String.valueOf(number(g, "sellType")));
            for (String l : levels) {
                int want = Integer.parseInt(p.get(l));
                hit &= want == -2 || want == level(g, l);
            }
            if (hit) found.add(g);
        }
        int page = Math.max(1, Integer.parseInt(p.get("page")));
        int count = Math.max(1, Integer.parseInt(p.get("count")));
        int from = Math.min(found.size(), (page - 1) * count);
        JsonObject d = new JsonObject();
        d.add("list", Store.array(found.subList(from, Math.min(found.size(), from + count))));
        d.addProperty("total", found.size());
        d.addProperty("pages", (found.size() + count - 1) / count);
        return AppServer.Reply.ok(d);
    }

    private static int level(JsonObject c, String name) {
        Long v = c.has(name) ? Store.asLong(c.get(name)) : null;
        return v == null ? -1 : v.intValue();
    }
}
