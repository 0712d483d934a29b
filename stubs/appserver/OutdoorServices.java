/*
 * Stand-in for the app's API server (appserver): outdoor services (kitchens, seat booking, hourly workers,
 * pharmacies, hotels, tourism, doctor visits) where the server's answer is computed from more than what was posted.
 * The default delivery address (otherServer-api/getDefault): the caller's address marked defaultAddress 1, else the
 * last one added, wrapped as {data: address}; none yet answers "数据不存在". One address by id (getAddress/{id}), the
 * edit form's, is wrapped likewise. A kitchen's or venue's dishes
 * (otherServer-api/findDishesList/{bookedState}/{kitchenId}/...): the dishes added for it (addFood), as "list" and,
 * grouped under the venue's dish categories (addFoodSort), as "newList" [{sortId, sortName, dishesList}], with
 * "collection" 1 when the caller has collected the kitchen (addKitchenCollect, which names it "kitchend"); a dish
 * starts with no likes (pointNumber 0). A scenic spot's or a hotel's dishes (findReserveDishesList/{type}/{id}/...) are
 * those added for it (addDishes, kitchenId its id), grouped likewise; a table booking of them (addHotelTourismOrder,
 * type 1 a spot's, else a hotel's) is an order of its shop as a venue's booking is, 已预订 (1) until the shop takes it.
 * A diner's collected kitchens and venues (findKitchenCollectList) carry what their rows show of the shop, a user's
 * collected workers (findHourlyCollectList) what their rows show of the worker.
 * A pharmacy's drugs (otherServer-api/findPharmacyDrugsList/{id}/{natureType}/...): the {id} there is the pharmacy's,
 * so the answer is the drugs added with that pharmacyId (addPharmacyDrugs), of that natureType unless it is 0 / -1.
 * Likewise a hotel's rooms (otherServer-api/findHotelRoomList/{type}/{id}/...): the rooms added with that hotelId,
 * whose lowest price is the hotel's cost in the hotel list and findHotelId (¥…起), and a scenic spot's tickets
 * (otherServer-api/findTicketsList/{id}/...): the tickets added with that scenicSpotId.
 * Hourly workers (otherServer-api/findHourlyList/..., type 0), companions (陪同师, findArderList/...) and car washers
 * (findWasherList/...) are the workers who joined through addHourly/ with type 0, 1 and 2 (WorkerAddActivity's
 * from_index), under their verified real name, found by name; a service type added from the worker's screens
 * (addHourlyType/) is her profile's of that type. findHourlyList's {type} is the tag HourlyWorkerMainActivity sends:
 * -1 (none tapped) and 0 (精选) all hourly workers, 1 and 2 the companions and car washers, 3-13 the hourly workers
 * who offer that kind (workerType, as WorkerAddActivity's typeArray names them); its {sortType} 1 puts the nearest first,
 * 2 those with the most orders done, 3 those with the best average review score; each worker these lists and her page
 * (getHourly/{userId}/{type}) answer carries that average (averageScore, 0 with no review), which counts only the
 * reviews kept: addHourlyEvaluate/ keeps one only when it moves the buyer's done order to 已评价. The companions' and
 * car washers' lists keep the sex (1 男, 2 女; 0 / -1 any) and region (-1 any) they send, the companions' also the kind
 * offered ({type} 0-6, arderType as typeArray2 names them; -1 any). A new worker starts closed
 * (businessStatus 1, 停单中); updBusinessStatus/ opens her (0) only once a deposit order of hers (addBondOrder,
 * orderType 1) is paid, else answers 701 (您尚未缴纳保证金); payments never complete here, so that gate holds.
 * Buyers' lists of kitchens, seat-booking venues, hotels, pharmacies, scenic spots and workers hold only what the
 * platform passed (see Audits), and of workers only those open (not 停单中); a venue, pharmacy or spot opened through
 * its form is its owner's (claimed); a kitchen's or venue's licence upload lands on it. An order of dishes, rooms,
 * drugs, tickets or a worker's services carries its shop, the shop's owner as the merchant (userId, the buyer being
 * myId, with his house number), its goods and their total, computed from the goods it names.
 * Its buyer or merchant cancels an order before the shop takes it: a kitchen's dishes (cancelKitchenOrders/{id}) up to
 * 已付款待接单 (ordersType 0, 1), a seat booking or a tourism room (cancelBookedOrders, cancelHotelTourismOrders) while
 * 已预订 (1), and it becomes 已取消 (9); a pharmacy's or a hidden merchant's order (cancelPharmacyOrders,
 * cancelBusinessOrders) while unpaid (paymentStatus 0, verificationType 0), and it becomes 用户已取消 (verificationType 4).
 * Any other state, or another user, is refused.
 * The venue takes a booking (receiptBooked/{id}, 0 or 1 -> 2 已接单) and serves it (upperTable/{id}, 2 -> 3 进餐中), and
 * the diner, once it is paid, finishes it (completeBooked/{id}, 3 -> 5 已完成); a scenic spot's table bookings likewise
 * (receiptHotelTourism, upperHotelTourismTable, completeHotelTourism). A kitchen takes a paid order (kitchenReceipt/{id},
 * 1 -> 2) and sends it (kitchenDelivery/{id}, 2 -> 3 配送中), and the diner confirms it received (kitchenSell/{id},
 * 3 -> 4 待评价); his review (addKitchenEvaluate, bookedState 0 the kitchen's order, 1 the booking, 2 a hotel's and 3 a
 * scenic spot's table booking) closes it (-> 10 已评价).
 * A scenic spot's 订房 and 订座 switches and a hotel's 订座 (relationSet/{type}/{relation}/{id}), see relation().
 * A keeper's bookable days and hours (订座管理: findKitchenBooked/{userId}, findHotelTourismBooked/{userId}/{type}) are
 * those kept (addKitchenBooked, addHotelTourismBooked), the hours as a time column keeps them ("10:15" -> "10:15:00"),
 * and a venue's 自定义 serving times (findUpperTime/{kitchenId}) those kept with that kitchenId (addUpperTime); one who
 * has set none has no data (null), not an empty record.
 * Dishes added to a booking (addToFood) join its dishes and its total.
 * A pharmacy, hotel, ticket or hidden merchant's order carries a voucherCode (its QR); the shop's scan (receiptPharmacy,
 * receiptHotel, receiptTravel, receiptBusiness) checks it, see receipt().
 * The order lists' tabs ({ordersType}, -1 every state) hold the states their screens name: a venue's bookings 0 全部,
 * 1 未接 (0, 1), 2 已接, 3 进餐中, 4 完成 (4, 5, 10 已评价); a kitchen's 4 已完成 (4, 10 已评价); a worker's 0 全部,
 * 1 新订单 (8, paid and not yet taken), 2 进行中 (1), 3 已完成 (2, 3 已评价); a hidden merchant's 0 待验证 and 1 已验证,
 * its paid orders of that verificationType; any other value the state of that number.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class OutdoorServices {

    private final Store store;

    OutdoorServices(Store store) {
        this.store = store;
    }

    /** The rule for this endpoint, or null when it has none. */
    AppServer.Reply handle(Endpoints.Match m, JsonObject body, Long caller) {
        switch (m.ep.name) {
            case "getDefault":
                return defaultAddress(caller);
            case "getAddress":
                return addressReply(store.get("Address", Long.parseLong(m.params.get("id"))));
            case "findDishesList":
                return dishes("Food", m.params, caller);
            case "findReserveDishesList":
                // a scenic spot's or a hotel's dishes (addDishes, kitchenId its {id}), as a venue's are listed
                return dishes("Dishes", Map.of("kitchenId", m.params.get("id")), caller);
            case "findKitchenCollectList":
                return collected(m.params);
            case "findHourlyCollectList":
                return collectedWorkers(m.params);
            case "addFood":
                // a new dish has no likes yet: its rows read 赞 and its pointNumber
                if (body != null && !body.has("pointNumber")) body.addProperty("pointNumber", 0);
                return null;
            case "findPharmacyDrugsList":
                return drugs(m.params);
            case "findHotelRoomList":
                return rooms(m.params, "HotelRoom", "hotelId");
            case "findTicketsList": {
                // the spot's page reads 已收藏 (collection 1) when the asker has collected it
                AppServer.Reply tickets = rooms(m.params, "Tickets", "scenicSpotId");
                tickets.data.getAsJsonObject().addProperty("collection", collectedBy(caller, "ScenicSpotCollect", "scenicSpotId", m.params.get("id")));
                return tickets;
            }
            case "findArderList":
                return workers(companions(m.params), 1);
            case "findWasherList":
                return workers(m.params, 2);
            case "addKitchenOrders":
            case "addBookedOrder":
            case "addHotelOrder":
            case "addPharmacyOrder":
            case "addTravelOrder":
            case "addBusinessOrder":
            case "addHourlyOrders":
                return order(m.ep.resource, SOLD.get(m.ep.name), body, caller);
            case "addHotelTourismOrder":
                // a table booking of a scenic spot's (type 1) or a hotel's dishes
                return order(m.ep.resource, SOLD.get(m.ep.name + ("1".equals(body == null ? "" : text(body, "type")) ? 1 : 2)),
                        body, caller);
            case "addPharmacyCollect":
                return collectOnce("PharmacyCollect", "pharmacyId", body, caller);
            case "addHotelCollect":
                return collectOnce("HotelCollect", "hotelId", body, caller);
            case "addScenicSpotCollect":
                return collectOnce("ScenicSpotCollect", "scenicSpotId", body, caller);
            case "findPharmacyCollectList":
                return collected(m.params, "PharmacyCollect", "pharmacyId", "Pharmacy", "pharmacyName");
            case "findHotelCollectList":
                return collected(m.params, "HotelCollect", "hotelId", "Hotel", "hotelName");
            case "findScenicSpotCollectList":
                return collected(m.params, "ScenicSpotCollect", "scenicSpotId", "ScenicSpot", "scenicSpotName");
            case "hourlyReceipt":
                return step("HourlyOrders", m.params.get("id"), "userId", "8", 1, caller);
            case "hourlyComplete":
                return step("HourlyOrders", m.params.get("id"), "myId", "1", 2, caller);
            case "getHourly": {
                // her page (and her own header on the list) reads her stars from averageScore
                Map<String, String> f = new HashMap<>(Map.of("userId", m.params.get("userId")));
                if (!"0".equals(m.params.get("type"))) f.put("type", m.params.get("type"));
                List<JsonObject> her = store.select("Hourly", f);
                return her.isEmpty() ? null : AppServer.Reply.ok(scored(her.get(0).deepCopy()));
            }
            case "completeHotel":
                return step("HotelOrder", m.params.get("id"), "userId", "1", 2, caller);
            case "addHourlyEvaluate":
            case "addHotelComment": {
                // the review is kept (the generic add) only when it moves the buyer's or guest's done order to 已评价
                AppServer.Reply moved = step(m.ep.name.equals("addHotelComment") ? "HotelOrder" : "HourlyOrders",
                        body == null ? "" : text(body, "orderId"), "myId", "2", 3, caller);
                return moved.code == 0 ? null : moved;
            }
            case "addPharmacyComment":
                return reviewed("PharmacyOrder", "verificationType", 2, body, caller);
            case "addTravelComment":
                return reviewed("TravelOrder", "ordersType", 3, body, caller);
            case "receiptPharmacy":
            case "receiptHotel":
            case "receiptTravel":
            case "receiptBusiness":
                return receipt(m, caller);
            case "cancelKitchenOrders":
            case "cancelBookedOrders":
            case "cancelHotelTourismOrders":
            case "cancelPharmacyOrders":
            case "cancelBusinessOrders":
                return cancel(m, caller);
            case "addToFood":
                return moreDishes(body, caller);
            case "receiptBooked":
                return step("BookedOrder", m.params.get("id"), "userId", "0,1", 2, caller);
            case "upperTable":
                return step("BookedOrder", m.params.get("id"), "userId", "2", 3, caller);
            case "receiptHotelTourism":
                return step("HotelTourismOrder", m.params.get("id"), "userId", "0,1", 2, caller);
            case "upperHotelTourismTable":
                return step("HotelTourismOrder", m.params.get("id"), "userId", "2", 3, caller);
            case "completeBooked":
            case "completeHotelTourism": {
                // the diner's 进餐完成 of his paid booking at the table: 3 进餐中 -> 5 已完成, which offers 评价
                String booked = m.ep.name.equals("completeBooked") ? "BookedOrder" : "HotelTourismOrder";
                Long eatenId = Store.asLong(new com.google.gson.JsonPrimitive(m.params.get("id")));
                JsonObject eaten = eatenId == null ? null : store.get(booked, eatenId);
                if (eaten != null && number(text(eaten, "paymentStatus")) == 0) return new AppServer.Reply(102, "订单未支付", null);
                return step(booked, m.params.get("id"), "myId", "3", 5, caller);
            }
            case "kitchenReceipt":
                return step("KitchenOrders", m.params.get("id"), "userId", "1", 2, caller);
            case "kitchenDelivery":
                return step("KitchenOrders", m.params.get("id"), "userId", "2", 3, caller);
            case "kitchenSell":
                return step("KitchenOrders", m.params.get("id"), "myId", "3", 4, caller);
            case "addKitchenEvaluate": {
                // kept only when it moves the diner's received kitchen order (4 待评价) or finished booking (5) to 已评价 (10);
                // bookedState 1 a venue's booking, 2 a hotel's and 3 a scenic spot's table booking
                String booked = body == null ? "" : text(body, "bookedState");
                boolean booking = "1".equals(booked) || "2".equals(booked) || "3".equals(booked);
                AppServer.Reply moved = step("1".equals(booked) ? "BookedOrder" : booking ? "HotelTourismOrder" : "KitchenOrders",
                        body == null ? "" : text(body, "orderId"), "myId", booking ? "5" : "4", 10, caller);
                return moved.code == 0 ? null : moved;
            }
            case "relationSet":
                return relation(m.params, caller);
            case "findBookedOrderList":
            case "findKitchenOrderList":
            case "findHourlyOrderList":
            case "findBusinessOrderList":
                return orderTab(m);
            case "addHourly":
                return worker(body, caller);
            case "addHourlyType":
                return service(body, caller);
            case "findHourlyTypeList":
                return services(m.params);
            case "findHourlyList":
                return hourly(m.params);
            case "updBusinessStatus":
                return businessStatus(body, caller);
            case "addReserve":
            case "addPharmacy":
            case "addScenicSpot":
                return opened(m.ep.resource, body, caller);
            case "uploadKitchenLicence":
                return licence("Kitchen", body, caller);
            case "uploadReserveLicence":
                return licence("Reserve", body, caller);
            case "findKitchenList": {
                // the list's tabs: 0 精选 (every kitchen), 1-4 面点 熟食 豆制品 桌菜, the type a kitchen's form keeps
                Map<String, String> p = new HashMap<>(m.params);
                if ("0".equals(p.get("type"))) p.remove("type");
                return approved(p, "Kitchen", "kitchenName", "kitchenName", "type");
            }
            case "findReserveList":
                return approved(m.params, "Reserve", "kitchenName", "kitchenName", "merchantsType");
            case "addKitchenBooked":
            case "changeKitchenBooked":
            case "addHotelTourismBooked":
            case "changeHotelTourismBooked":
                // the hours are a time column: "10:15" is kept (and answered) as "10:15:00"
                for (String t : new String[]{"earliestTime", "latestTime"}) {
                    if (body != null && text(body, t).matches("\\d{1,2}:\\d{2}")) body.addProperty(t, text(body, t) + ":00");
                }
                return null;
            case "findKitchenBooked":
            case "findHotelTourismBooked":
            case "findUpperTime":
                // none set (of that {type}, of that kitchen): null data, so 订座管理 leaves its fields unset and 上菜时间 adds
                // the first; else the kept one, as read generically
                return store.select(m.ep.resource, m.params).isEmpty() ? AppServer.Reply.ok(null) : null;
            case "findHotelList": {
                AppServer.Reply hotels = approved(m.params, "Hotel", "name", "hotelName", "hotelType", "province", "city", "district");
                for (com.google.gson.JsonElement e : hotels.data.getAsJsonArray()) cheapest(e.getAsJsonObject());
                return hotels;
            }
            case "findPharmacy": {
                // a pharmacy's page (by its owner) reads 已收藏 (collection 1) when the asker has collected it
                List<JsonObject> shops = store.select("Pharmacy", Map.of("userId", m.params.get("userId")));
                if (shops.isEmpty() || caller == null) return null;
                JsonObject d = shops.get(0).deepCopy();
                d.addProperty("collection", collectedBy(caller, "PharmacyCollect", "pharmacyId", text(d, "id")));
                return AppServer.Reply.ok(d);
            }
            case "findHotelId": {
                JsonObject hotel = store.get("Hotel", Long.parseLong(m.params.get("id")));
                return hotel == null ? null : AppServer.Reply.ok(cheapest(hotel.deepCopy()));
            }
            case "findPharmacyList": {
                // each pharmacy tells whether the asker collected it (collection 1), so its page reads 已收藏
                AppServer.Reply shops = approved(m.params, "Pharmacy", "name", "pharmacyName", "province", "city", "district");
                for (com.google.gson.JsonElement e : shops.data.getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    o.addProperty("collection", collectedBy(caller, "PharmacyCollect", "pharmacyId", text(o, "id")));
                }
                return shops;
            }
            case "findScenicSpotList":
                return approved(m.params, "ScenicSpot", "name", "scenicSpotName", "province", "city", "district");
            default:
                return null;
        }
    }

    /**
     * A shop list as buyers see it: only shops the platform has approved (auditType 1), whose name holds the search text
     * ("null" none), of the kind and region asked for (-1 any; 0 is a kind and a region of its own), serving the cuisine
     * asked for (a venue's cuisine lists "川菜,粤菜"; "null" any), newest first or, for sortType 1 (距离最近, the
     * kitchens' and venues' lists), nearest first, paged; each row with its distance from the asker.
     */
    private AppServer.Reply approved(Map<String, String> p, String resource, String search, String nameField, String... kinds) {
        Map<String, String> f = new HashMap<>();
        f.put("auditType", "1");
        for (String k : kinds) {
            String v = p.get(k);
            if (v != null && v.matches("\\d+")) f.put(k, v);
        }
        List<JsonObject> found = store.select(resource, f);
        String text = p.get(search);
        if (text != null && !text.equals("null") && !text.isEmpty()) {
            found.removeIf(o -> !o.has(nameField) || !o.get(nameField).getAsString().contains(text));
        }
        String cuisine = p.get("cuisine");
        if (cuisine != null && !cuisine.equals("null") && !cuisine.isEmpty()) {
            found.removeIf(o -> !("," + text(o, "cuisine") + ",").contains("," + cuisine + ","));
        }
        if ("1".equals(p.get("sortType"))) nearest(found, p);
        JsonArray rows = Store.array(Store.page(found, p));
        for (com.google.gson.JsonElement e : rows) distance(e.getAsJsonObject(), p, "lat", "lon");
        return AppServer.Reply.ok(rows);
    }

    /**
     * A venue, pharmacy or scenic spot that its owner opens through the app's form is his from the start (claimStatus 1);
     * only the platform's own listings (addReserveData, addPharmacyData, addTravelData) wait to be claimed (0).
     */
    private AppServer.Reply opened(String resource, JsonObject body, Long caller) {
        if (body == null) return null;
        JsonObject shop = body.deepCopy();
        shop.addProperty("claimStatus", 1);
        JsonObject kept = store.create(resource, shop, caller).deepCopy();
        kept.add("infoId", kept.get("id"));
        return AppServer.Reply.ok(kept);
    }

    /** A licence (healthyCard) uploaded for the caller's kitchen or venue ({id}) lands on it; it waits for the review. */
    private AppServer.Reply licence(String resource, JsonObject body, Long caller) {
        Long id = Store.asLong(body.get("id"));
        JsonObject shop = id == null ? null : store.get(resource, id);
        if (shop == null && caller != null) {
            List<JsonObject> mine = store.select(resource, Map.of("userId", String.valueOf(caller)));
            shop = mine.isEmpty() ? null : mine.get(0);
        }
        if (shop == null) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
        JsonObject change = new JsonObject();
        change.add("healthyCard", body.get("healthyCard"));
        store.merge(shop, change);
        return AppServer.Reply.ok(null);
    }

    /**
     * What an order buys, per endpoint: the body's ids and counts of the goods, the goods' resource, name and price, the
     * goods' field naming their shop, the shops' resource, the state a new order starts in (ordersType), the order's
     * field for its goods, and what the order's lists show of the shop ("order field=shop field").
     */
    private static final class Sold {
        final String ids, numbers, goods, name, price, shopId, shops, goodsText;
        final int state;
        final String[] shown;

        Sold(String ids, String numbers, String goods, String name, String price, String shopId, String shops, int state,
             String goodsText, String... shown) {
            this.ids = ids;
            this.numbers = numbers;
            this.goods = goods;
            this.name = name;
            this.price = price;
            this.shopId = shopId;
            this.shops = shops;
            this.state = state;
            this.goodsText = goodsText;
            this.shown = shown;
        }
    }

    private static final Map<String, Sold> SOLD = Map.of(
            "addKitchenOrders", new Sold("goodsIds", "foodNumber", "Food", "dishame", "cost", "kitchenId", "Kitchen", 0, "dishameCost",
                    "kitchenName=kitchenName", "smallMap=kitchenCover"),
            "addBookedOrder", new Sold("goodsIds", "foodNumber", "Food", "dishame", "cost", "kitchenId", "Reserve", 1, "dishameCost",
                    "kitchenName=kitchenName", "smallMap=kitchenCover"),
            "addHotelTourismOrder1", new Sold("goodsIds", "foodNumber", "Dishes", "dishame", "cost", "kitchenId", "ScenicSpot", 1, "dishameCost",
                    "kitchenName=scenicSpotName", "smallMap=picture"),
            "addHotelTourismOrder2", new Sold("goodsIds", "foodNumber", "Dishes", "dishame", "cost", "kitchenId", "Hotel", 1, "dishameCost",
                    "kitchenName=hotelName", "smallMap=picture"),
            "addHotelOrder", new Sold("ticketsIds", "ticketsNumber", "HotelRoom", "name", "cost", "hotelId", "Hotel", 0, "dishameCost",
                    "hotelName=hotelName", "smallMap=picture"),
            "addPharmacyOrder", new Sold("ticketsIds", "ticketsNumber", "PharmacyDrugs", "name", "cost", "pharmacyId", "Pharmacy", 0, "dishameCost",
                    "pharmacyName=pharmacyName", "smallMap=picture"),
            "addTravelOrder", new Sold("ticketsIds", "ticketsNumber", "Tickets", "name", "cost", "scenicSpotId", "ScenicSpot", 0, "dishameCost",
                    "scenicSpotName=scenicSpotName", "smallMap=picture"),
            "addBusinessOrder", new Sold("ticketsIds", "ticketsNumber", "Commodity", "name", "cost", "businessId", "DoorwayBusiness", 0, "dishameCost",
                    "pharmacyName=businessName", "smallMap=picture"),
            // an hourly worker's services (workerTypeIds "3,7"), one of each; the worker's lists read "id,name;..."
            "addHourlyOrders", new Sold("workerTypeIds", "", "HourlyType", "workerType", "charge", "workerId", "Hourly", 0, "workerTypeIds",
                    "name=name", "lifePhotos=lifePhotos", "coverMap=coverCover"));

    /**
     * An order of a shop's goods (dishes, rooms, drugs, tickets, a worker's services): ids "7,9" with counts "2,1". The
     * order is kept with its shop (its id and the fields its lists show), the shop's owner as userId (the merchant; the
     * buyer is myId, whose house number, proTypeId and houseNumber, the merchant's lists show), the goods as
     * "id,name,count,price,picture,specifications;..." (dishameCost), their count as foodNumber and their total as money;
     * a delivery address (addressId) is copied in. It waits for payment (paymentStatus 0) and for its voucher to be
     * checked (verificationType 0).
     */
    private AppServer.Reply cancel(Endpoints.Match m, Long caller) {
        Long id = Store.asLong(new com.google.gson.JsonPrimitive(m.params.get("id")));
        JsonObject order = id == null ? null : store.findById(m.ep.resource, id);
        if (order == null) return new AppServer.Reply(AppServer.NOT_FOUND, "订单不存在", null);
        String who = String.valueOf(caller);
        if (!who.equals(text(order, "myId")) && !who.equals(text(order, "userId"))) {
            return new AppServer.Reply(102, "不是您的订单", null);
        }
        boolean pharmacy = m.ep.name.equals("cancelPharmacyOrders") || m.ep.name.equals("cancelBusinessOrders");
        int state = number(text(order, pharmacy ? "verificationType" : "ordersType"));
        boolean open = pharmacy ? state == 0 && number(text(order, "paymentStatus")) == 0
                : state == 1 || state == 0 && m.ep.name.equals("cancelKitchenOrders");
        if (!open) return new AppServer.Reply(102, "订单当前状态不可取消", null);
        JsonObject change = new JsonObject();
        change.addProperty(pharmacy ? "verificationType" : "ordersType", pharmacy ? 4 : 9);
        store.merge(order, change);
        return AppServer.Reply.ok(null);
    }

    /**
     * Dishes a diner adds to his booking (addToFood: its id, goodsIds "7,9" with foodNumber "1,2") join its dishes
     * (dishameCost), their count and its total; the booking is answered, infoId its id.
     */
    private AppServer.Reply moreDishes(JsonObject body, Long caller) {
        Long id = body == null ? null : Store.asLong(body.get("id"));
        JsonObject order = id == null ? null : store.get("BookedOrder", id);
        if (order == null) return new AppServer.Reply(AppServer.NOT_FOUND, "订单不存在", null);
        if (!String.valueOf(caller).equals(text(order, "myId"))) return new AppServer.Reply(102, "不是您的订单", null);
        String[] ids = text(body, "goodsIds").split(",");
        String[] numbers = text(body, "foodNumber").split(",");
        StringBuilder goods = new StringBuilder(text(order, "dishameCost"));
        java.math.BigDecimal money = new java.math.BigDecimal(order.has("money") ? text(order, "money") : "0");
        long count = number(text(order, "foodNumber"));
        for (int i = 0; i < ids.length; i++) {
            Long foodId = Store.asLong(new com.google.gson.JsonPrimitive(ids[i].trim()));
            JsonObject food = foodId == null ? null : store.get("Food", foodId);
            if (food == null) return new AppServer.Reply(AppServer.NOT_FOUND, "商品不存在", null);
            long n = i < numbers.length ? Long.parseLong(numbers[i].trim()) : 1;
            java.math.BigDecimal cost = new java.math.BigDecimal(text(food, "cost"));
            if (goods.length() > 0) goods.append(';');
            goods.append(foodId).append(',').append(text(food, "dishame")).append(',').append(n).append(',').append(cost.toPlainString())
                    .append(',').append(text(food, "picture").split(",")[0]).append(',').append(text(food, "specifications"));
            money = money.add(cost.multiply(java.math.BigDecimal.valueOf(n)));
            count += n;
        }
        JsonObject change = new JsonObject();
        change.addProperty("dishameCost", goods.toString());
        change.addProperty("foodNumber", count);
        change.addProperty("money", money.doubleValue());
        store.merge(order, change);
        JsonObject kept = order.deepCopy();
        kept.add("infoId", kept.get("id"));
        return AppServer.Reply.ok(kept);
    }

    /**
     * The merchants' order tabs, by the value the screen sends as {ordersType}: the field keeping the state, then the
     * states (comma list) of tab -1, 0, 1, ...; null every state, and a value past the end the state of that number.
     */
    private static final Map<String, String[]> TABS = Map.of(
            // SeatStoreOrderParentFragment: 全部, 未接 (0 and 1 show 未接单), 已接, 进餐中, 完成 (4 and 5 已完成, 10 已评价)
            "findBookedOrderList", new String[]{"ordersType", null, null, "0,1", "2", "3", "4,5,10"},
            // ChMerchantAllOrderFragment: 1 新订单, 2 进行中, 3 配送中, 4 已完成 (4 待评价 and 10 已评价, ChShowOrderDetailActivity)
            "findKitchenOrderList", new String[]{"ordersType", null, "0", "1", "2", "3", "4,10"},
            // WhWorkerAllOrderFragment's tabs as HwWorkerOrderFragment.newInstance sends them: 0 全部, 1 新订单 (8, paid and
            // waiting for the worker's 接单), 2 进行中 (1 已接), 3 已完成 (2 已完成 and 3 once the buyer reviewed it)
            "findHourlyOrderList", new String[]{"ordersType", null, null, "8", "1", "2,3"},
            // SFBusinessOrderFragment: 0 待验证, 1 已验证, the paid orders of that verificationType (MySFBusinessAdapter)
            "findBusinessOrderList", new String[]{"verificationType", null, "0", "1"});

    /**
     * An order list of one side ({identity} 1 the buyer, myId; else the merchant, userId) holding the states of its tab
     * (TABS), newest first, paged.
     */
    private AppServer.Reply orderTab(Endpoints.Match m) {
        Map<String, String> p = m.params;
        String[] tab = TABS.get(m.ep.name);
        int t = number(p.get("ordersType"));
        String states = t + 2 < tab.length ? tab[Math.max(t, -1) + 2] : String.valueOf(t);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : store.select(m.ep.resource, Map.of("1".equals(p.get("identity")) ? "myId" : "userId", p.get("userId")))) {
            boolean paid = !tab[0].equals("verificationType") || number(text(o, "paymentStatus")) != 0;
            if (states == null || paid && ("," + states + ",").contains("," + number(text(o, tab[0])) + ",")) found.add(o);
        }
        int page = Math.max(1, number(p.get("page")));
        int count = number(p.get("count"));
        return AppServer.Reply.ok(Store.array(found.subList(Math.min(found.size(), (page - 1) * count), Math.min(found.size(), page * count))));
    }

    private AppServer.Reply order(String resource, Sold sold, JsonObject body, Long caller) {
        if (body == null || !body.has(sold.ids)) return null;
        String[] ids = body.get(sold.ids).getAsString().split(",");
        String[] numbers = body.has(sold.numbers) ? body.get(sold.numbers).getAsString().split(",") : new String[0];
        JsonObject order = body.deepCopy();
        StringBuilder goods = new StringBuilder();
        java.math.BigDecimal money = java.math.BigDecimal.ZERO;
        long count = 0;
        JsonObject shop = null;
        for (int i = 0; i < ids.length; i++) {
            Long id = Store.asLong(new com.google.gson.JsonPrimitive(ids[i].trim()));
            JsonObject item = id == null ? null : store.get(sold.goods, id);
            if (item == null) return new AppServer.Reply(AppServer.NOT_FOUND, "商品不存在", null);
            long n = i < numbers.length ? Long.parseLong(numbers[i].trim()) : 1;
            java.math.BigDecimal cost = new java.math.BigDecimal(item.get(sold.price).getAsString());
            if (goods.length() > 0) goods.append(';');
            goods.append(id).append(',').append(text(item, sold.name)).append(',').append(n).append(',').append(cost.toPlainString())
                    .append(',').append(text(item, "picture").split(",")[0]).append(',').append(text(item, "specifications"));
            money = money.add(cost.multiply(java.math.BigDecimal.valueOf(n)));
            count += n;
            if (shop == null && item.has(sold.shopId)) shop = store.get(sold.shops, Store.asLong(item.get(sold.shopId)));
        }
        if (shop == null) return new AppServer.Reply(AppServer.NOT_FOUND, "店铺不存在", null);
        order.add(sold.shopId, shop.get("id"));
        order.add("userId", shop.get("userId"));
        if (!order.has("myId") && caller != null) order.addProperty("myId", caller);
        for (String f : sold.shown) {
            order.addProperty(f.substring(0, f.indexOf('=')), text(shop, f.substring(f.indexOf('=') + 1)));
        }
        Long buyerId = Store.asLong(order.get("myId"));
        JsonObject buyer = buyerId == null ? null : store.get("User", buyerId);
        if (buyer != null) {
            order.add("proTypeId", buyer.get("proType"));
            order.add("houseNumber", buyer.get("houseNumber"));
        }
        order.addProperty(sold.goodsText, goods.toString());
        order.addProperty("foodNumber", count);
        order.addProperty("money", money.doubleValue());
        Long addressId = Store.asLong(body.get("addressId"));
        JsonObject address = addressId == null ? null : store.get("Address", addressId);
        if (address != null) {
            for (String[] k : new String[][]{{"contactsName", "address_Name"}, {"contactsPhone", "address_Phone"}, {"address", "address"},
                    {"province", "address_province"}, {"city", "address_city"}, {"district", "address_district"}}) {
                if (address.has(k[0])) order.add(k[1], address.get(k[0]));
            }
        }
        order.addProperty("ordersType", sold.state);
        order.addProperty("paymentStatus", 0);
        order.addProperty("verificationType", 0);
        order.addProperty("voucherCode", String.format("%08d", new java.util.Random().nextInt(100000000)));
        JsonObject kept = store.create(resource, order, caller).deepCopy();
        kept.add("infoId", kept.get("id"));
        return AppServer.Reply.ok(kept);
    }

    /** The orders whose vouchers each scan checks, and the field that keeps whether it was checked. */
    private static final Map<String, String[]> VOUCHERS = Map.of("receiptPharmacy", new String[]{"PharmacyOrder", "verificationType"},
            "receiptHotel", new String[]{"HotelOrder", "ordersType"}, "receiptTravel", new String[]{"TravelOrder", "ordersType"},
            "receiptBusiness", new String[]{"BusinessOrder", "verificationType"});

    /**
     * A pharmacy, hotel, scenic spot or hidden merchant checks a buyer's voucher (receiptPharmacy/receiptHotel/receiptTravel/
     * receiptBusiness/{id}/{voucherCode}, read from the QR of the buyer's order): an order of the caller's shop with that code,
     * paid and not yet checked (0), becomes checked (1: the pharmacy's 待评价, the hotel's 已入住, the spot's 已验票, the
     * merchant's 已验证) and is answered; else 804 unpaid, and
     * 802 (the spot's 门票无效) another code, no such order of his, or one already checked or closed; a ticket before its
     * visit day (playTime, yyyy-MM-dd) 803 (游玩日期不到).
     */
    private AppServer.Reply receipt(Endpoints.Match m, Long caller) {
        String[] kind = VOUCHERS.get(m.ep.name);
        Long id = Store.asLong(new com.google.gson.JsonPrimitive(m.params.get("id")));
        JsonObject order = id == null ? null : store.get(kind[0], id);
        if (order == null || !String.valueOf(caller).equals(text(order, "userId"))) return new AppServer.Reply(802, "订单不存在", null);
        if (!text(order, "voucherCode").equals(m.params.get("voucherCode"))) return new AppServer.Reply(802, "核销码不正确", null);
        if (number(text(order, "paymentStatus")) == 0) return new AppServer.Reply(804, "订单未支付", order.deepCopy());
        if (number(text(order, kind[1])) != 0) return new AppServer.Reply(802, "订单已核销或已关闭", order.deepCopy());
        String day = text(order, "playTime");
        if (m.ep.name.equals("receiptTravel") && day.matches("\\d{4}-\\d{2}-\\d{2}.*")
                && java.time.LocalDate.parse(day.substring(0, 10)).isAfter(java.time.LocalDate.now())) {
            return new AppServer.Reply(803, "游玩日期不到", order.deepCopy());
        }
        JsonObject change = new JsonObject();
        change.addProperty(kind[1], 1);
        return AppServer.Reply.ok(store.merge(order, change).deepCopy());
    }

    /**
     * A user's 我的收藏 of pharmacies, hotels or scenic spots ({userId}'s collects): each row is the shop collected (its
     * picture, name, hours, kind, level, owner as userId, the hotel's distance from {lat}/{lon}) under the collect's id,
     * which 取消收藏 deletes; a shop no longer kept is left out. Newest first, paged.
     */
    private AppServer.Reply collected(Map<String, String> p, String collects, String shopId, String shops, String nameField) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.select(collects, Map.of("userId", p.get("userId")))) {
            Long id = Store.asLong(c.get(shopId));
            JsonObject shop = id == null ? null : store.get(shops, id);
            if (shop == null) continue;
            JsonObject row = shop.deepCopy();
            row.add("id", c.get("id"));
            row.add(shopId, shop.get("id"));
            row.add("name", shop.get(nameField));
            if (p.containsKey("lat") && shop.has("lat") && shop.has("lon")) {
                row.addProperty("distance", (int) Homestep.metres(Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lon")),
                        shop.get("lat").getAsDouble(), shop.get("lon").getAsDouble()));
            }
            rows.add(0, row);
        }
        int count = Math.max(1, number(p.get("count")));
        JsonObject d = new JsonObject();
        d.add("list", Store.array(Store.page(rows, p)));
        d.addProperty("total", rows.size());
        d.addProperty("pages", (rows.size() + count - 1) / count);
        return AppServer.Reply.ok(d);
    }

    /**
     * An order moves on from its state (ordersType, one of from) by its side ("userId" the shop or worker, "myId" the
     * buyer): the venue takes a booking not yet taken (receiptBooked/{id}: 0, 1 -> 2 已接单) and puts its dishes on the
     * table (upperTable/{id}: 2 -> 3 进餐中), the diner finishes it (completeBooked/{id}: 3 -> 5 已完成; the spot's
     * table bookings the same); a kitchen takes a paid order (kitchenReceipt: 1 -> 2), sends it (kitchenDelivery: 2 -> 3)
     * and the diner confirms it (kitchenSell: 3 -> 4) and reviews it (addKitchenEvaluate: -> 10); the worker takes a paid
     * order (hourlyReceipt: 8 -> 1 已接), the buyer confirms it done (hourlyComplete: 1 -> 2) and rates it (addHourlyEvaluate: 2 -> 3 已评价); the hotel closes a checked-in stay
     * (completeHotel/{id}: 1 已入住 -> 2 已完成) and its guest reviews it (addHotelComment: 2 -> 3 已评价). Another state or
     * user is refused and nothing changes.
     */
    private AppServer.Reply step(String resource, String id, String side, String from, int to, Long caller) {
        Long lid = Store.asLong(new com.google.gson.JsonPrimitive(id));
        JsonObject order = lid == null ? null : store.get(resource, lid);
        if (order == null) return new AppServer.Reply(AppServer.NOT_FOUND, "订单不存在", null);
        if (!String.valueOf(caller).equals(text(order, side))) return new AppServer.Reply(102, "不是您的订单", null);
        if (!("," + from + ",").contains("," + number(text(order, "ordersType")) + ",")) {
            return new AppServer.Reply(102, "订单当前状态不可操作", null);
        }
        JsonObject change = new JsonObject();
        change.addProperty("ordersType", to);
        store.merge(order, change);
        return AppServer.Reply.ok(null);
    }

    /**
     * A scenic spot's 订房 ({type} 0, relationHotel) and 订座 (1, relationReservation) switches, a hotel's 订座 (2,
     * relationReservation): {relation} 1 on, 0 off, set by the shop's owner alone; its pages read it back.
     */
    private AppServer.Reply relation(Map<String, String> p, Long caller) {
        Long id = Store.asLong(new com.google.gson.JsonPrimitive(p.get("id")));
        JsonObject shop = id == null ? null : store.get("2".equals(p.get("type")) ? "Hotel" : "ScenicSpot", id);
        if (shop == null) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
        if (!String.valueOf(caller).equals(text(shop, "userId"))) return new AppServer.Reply(102, "不是您的店铺", null);
        JsonObject change = new JsonObject();
        change.addProperty("0".equals(p.get("type")) ? "relationHotel" : "relationReservation", number(p.get("relation")));
        store.merge(shop, change);
        return AppServer.Reply.ok(null);
    }

    /**
     * The buyer's 评价 of his checked order (orderId, state 1: the pharmacy's 待评价, the ticket's 已验票) closes it (the
     * pharmacy's 2 已完成, the ticket's 3 已评价), so it is offered once; the comment itself is kept as posted.
     */
    private AppServer.Reply reviewed(String resource, String field, int done, JsonObject body, Long caller) {
        Long id = body == null ? null : Store.asLong(body.get("orderId"));
        JsonObject order = id == null ? null : store.get(resource, id);
        if (order != null && String.valueOf(caller).equals(text(order, "myId")) && number(text(order, field)) == 1) {
            JsonObject change = new JsonObject();
            change.addProperty(field, done);
            store.merge(order, change);
        }
        return null;
    }

    /**
     * A worker who joins (addHourly) is known by the name verified for her account (实名认证, which the form requires) when
     * the form sends none, and born on the day her verified ID number gives (its 7th to 14th digits; the form asks for no
     * birthday); she waits for the platform's review (see Audits).
     */
    private AppServer.Reply worker(JsonObject body, Long caller) {
        if (body != null && !body.has("businessStatus")) body.addProperty("businessStatus", 1);
        if (body == null || body.has("name") || caller == null) return null;
        List<JsonObject> verified = store.select("RealName", Map.of("userId", String.valueOf(caller)));
        if (!verified.isEmpty()) body.add("name", verified.get(0).get("realName"));
        String card = verified.isEmpty() ? "" : text(verified.get(0), "idCard");
        if (!body.has("birthday") && card.length() == 18) {
            body.addProperty("birthday", card.substring(6, 10) + "-" + card.substring(10, 12) + "-" + card.substring(12, 14) + " 00:00:00");
        }
        return null;
    }

    /** A service type added from the worker's own screens (addHourlyType, no workerId) is that of her profile of its type. */
    private AppServer.Reply service(JsonObject body, Long caller) {
        if (body == null || body.has("workerId") || caller == null) return null;
        Map<String, String> f = new HashMap<>();
        f.put("userId", String.valueOf(caller));
        f.put("type", body.has("type") ? body.get("type").getAsString() : "0");
        List<JsonObject> mine = store.select("Hourly", f);
        if (!mine.isEmpty()) body.add("workerId", mine.get(0).get("id"));
        return null;
    }

    /**
     * A worker's services (findHourlyTypeList/{type}/{workerId}/...), each with her 月服务量 (sales): her orders of it
     * done (2 已完成, 3 已评价) this month.
     */
    private AppServer.Reply services(Map<String, String> p) {
        Map<String, String> f = new HashMap<>(Map.of("workerId", p.get("workerId")));
        if (!"0".equals(p.get("type"))) f.put("type", p.get("type"));
        List<JsonObject> all = store.select("HourlyType", f);
        JsonArray rows = Store.array(Store.page(all, p));
        String month = Store.now().substring(0, 7);
        List<JsonObject> done = store.select("HourlyOrders", Map.of("workerId", p.get("workerId"), "ordersType", "2,3"));
        for (com.google.gson.JsonElement e : rows) {
            JsonObject s = e.getAsJsonObject();
            int sales = 0;
            for (JsonObject o : done) {
                if (!text(o, "addTime").startsWith(month)) continue;
                for (String g : text(o, "workerTypeIds").split(";")) if (g.split(",")[0].equals(text(s, "id"))) sales++;
            }
            s.addProperty("sales", sales);
        }
        JsonObject d = new JsonObject();
        d.add("list", rows);
        d.addProperty("total", all.size());
        int count = Math.max(1, number(p.get("count")));
        d.addProperty("pages", (all.size() + count - 1) / count);
        return AppServer.Reply.ok(d);
    }

    /** 距离最近: the asker's position ({lat}/{lon}) first, shops without one last. */
    private static void nearest(List<JsonObject> found, Map<String, String> p) {
        if (p.get("lat") == null || p.get("lon") == null) return;
        double lat = Double.parseDouble(p.get("lat"));
        double lng = Double.parseDouble(p.get("lon"));
        found.sort(java.util.Comparator.comparingDouble(o -> o.has("lat") && o.has("lon")
                ? Homestep.metres(lat, lng, o.get("lat").getAsDouble(), o.get("lon").getAsDouble()) : Double.MAX_VALUE));
    }

    /** A row answered: its distance in metres (as its list shows it) from the asker's {lat}/{lon} to its own place. */
    static JsonObject distance(JsonObject row, Map<String, String> p, String lat, String lon) {
        if (p.get("lat") != null && p.get("lon") != null && row.has(lat) && row.has(lon)) {
            row.addProperty("distance", Math.round(Homestep.metres(Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lon")),
                    row.get(lat).getAsDouble(), row.get(lon).getAsDouble())));
        }
        return row;
    }

    private static int number(String v) {
        try {
            return new java.math.BigDecimal(v.trim()).intValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String text(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private AppServer.Reply defaultAddress(Long caller) {
        if (caller == null) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
        JsonObject found = null;
        for (JsonObject a : store.select("Address", Map.of("userId", String.valueOf(caller)))) {
            if (found == null || a.has("defaultAddress") && a.get("defaultAddress").getAsInt() == 1) found = a;
        }
        return addressReply(found);
    }

    /** An address wrapped as {data: address}, or "数据不存在" when there is none. */
    private static AppServer.Reply addressReply(JsonObject a) {
        if (a == null) return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
        JsonObject d = new JsonObject();
        d.add("data", a.deepCopy());
        return AppServer.Reply.ok(d);
    }

    private AppServer.Reply drugs(Map<String, String> p) {
        List<JsonObject> found = new ArrayList<>();
        String nature = p.get("natureType");
        for (JsonObject d : store.select("PharmacyDrugs", Map.of("pharmacyId", p.get("id")))) {
            if (nature == null || nature.equals("0") || nature.equals("-1") || !d.has("natureType")
                    || nature.equals(d.get("natureType").getAsString())) found.add(d);
        }
        JsonObject d = new JsonObject();
        d.add("data", Store.array(found));
        d.addProperty("total", found.size());
        return AppServer.Reply.ok(d);
    }

    /** The kinds of hourly work, as the list's tags 3-13 and WorkerAddActivity's typeArray name them. */
    private static final String[] KINDS = {"保姆", "月嫂", "家教", "老人护工", "照看小孩", "接送小孩", "清洁工", "水电工", "电器维修", "搬运工", "其它"};

    /** The 小时工 list by the tag it sends: -1 / 0 every hourly worker, 1 / 2 companions / car washers, 3-13 one kind. */
    private AppServer.Reply hourly(Map<String, String> p) {
        int tag = Integer.parseInt(p.get("type"));
        Map<String, String> q = new HashMap<>(p);
        q.put("sort", p.get("sortType"));   // the list's sorts (sort_infos): 1 距离最近, 2 服务总量, 3 评分最高
        if (tag == 1 || tag == 2) return workers(q, tag);
        if (tag < 3 || tag - 3 >= KINDS.length) return workers(q, 0);
        q.put("kind", KINDS[tag - 3]);
        return workers(q, 0);
    }

    /** A worker closes (1) at will; she opens (0) only with a paid deposit order (orderType 1), else 701. */
    private AppServer.Reply businessStatus(JsonObject body, Long caller) {
        if (body == null || caller == null) return null;
        Long id = Store.asLong(body.get("id"));
        JsonObject worker = id == null ? null : store.get("Hourly", id);
        if (worker == null || !String.valueOf(caller).equals(text(worker, "userId"))) {
            return new AppServer.Reply(AppServer.NOT_FOUND, "数据不存在", null);
        }
        if (!body.has("businessStatus")) return AppServer.Reply.ok(null);
        if (body.get("businessStatus").getAsInt() == 0 && store.select("BondOrder",
                Map.of("userId", String.valueOf(caller), "orderType", "1", "paymentStatus", "1")).isEmpty()) {
            return new AppServer.Reply(701, "您尚未缴纳保证金", null);
        }
        JsonObject change = new JsonObject();
        change.add("businessStatus", body.get("businessStatus"));
        store.merge(worker, change);
        return AppServer.Reply.ok(null);
    }

    /** What a companion offers (arderType, WorkerAddActivity's typeArray2), by the kind AccompanyMainActivity sends (0-6). */
    private static final String[] ARDER_KINDS = {"推荐饭店吃饭", "推荐商厦购物", "推荐景点游览", "推荐运动场所锻炼", "帮拍小视频及拍照", "代约挂号陪诊", "其他"};

    /** The companions' list asks for one kind with {type} (-1 all). */
    private static Map<String, String> companions(Map<String, String> p) {
        int kind = number(p.get("type"));
        if (!p.get("type").matches("\\d+") || kind >= ARDER_KINDS.length) return p;
        Map<String, String> q = new HashMap<>(p);
        q.put("arder", ARDER_KINDS[kind]);
        return q;
    }

    /**
     * Companions (type 1) and car washers (type 2) are workers who joined through addHourly with that type and were passed
     * and are open (businessStatus not 1, 停单中); their lists send sex (0 / -1 any, 1 男, 2 女, as the lists show a
     * worker's sex) and region (-1 any) to narrow them; each row with her distance from the asker.
     */
    private AppServer.Reply workers(Map<String, String> p, int type) {
        List<JsonObject> found = new ArrayList<>();
        String name = p.get("name");
        String kind = p.get("kind");
        String arder = p.get("arder");
        String sex = p.get("sex");
        next:
        for (JsonObject w : store.select("Hourly", Map.of("type", String.valueOf(type), "auditType", "1"))) {
            if (number(text(w, "businessStatus")) == 1) continue;
            if (kind != null && !("," + text(w, "workerType")).contains("," + kind + ",")) continue;
            if (arder != null && !("," + text(w, "arderType")).contains("," + arder + ",")) continue;
            if (("1".equals(sex) || "2".equals(sex)) && !sex.equals(text(w, "sex"))) continue;
            for (String k : new String[]{"province", "city", "district"}) {
                String v = p.get(k);
                if (v != null && v.matches("\\d+") && !(w.has(k) && number(v) == number(text(w, k)))) continue next;
            }
            if (name == null || name.isEmpty() || name.equals("null") || w.has("name") && w.get("name").getAsString().contains(name)) found.add(w);
        }
        if ("1".equals(p.get("sort"))) {
            nearest(found, p);
        } else if ("2".equals(p.get("sort")) || "3".equals(p.get("sort"))) {
            // 服务总量: her orders done (2 已完成, 3 已评价), most first; 评分最高: their reviews' average score, highest first
            boolean byScore = "3".equals(p.get("sort"));
            Map<JsonObject, Double> key = new java.util.IdentityHashMap<>();
            for (JsonObject w : found) {
                key.put(w, byScore ? averageScore(w)
                        : store.select("HourlyOrders", Map.of("userId", text(w, "userId"), "ordersType", "2,3")).size());
            }
            found.sort(java.util.Comparator.comparingDouble(w -> -key.get(w)));
        }
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        int count = Integer.parseInt(p.getOrDefault("count", "0"));
        if (count > 0) found = found.subList(Math.min(found.size(), (page - 1) * count), Math.min(found.size(), page * count));
        JsonArray rows = Store.array(found);
        for (com.google.gson.JsonElement w : rows) distance(scored(w.getAsJsonObject()), p, "lat", "lon");
        return AppServer.Reply.ok(rows);
    }

    /** The average score of the reviews of a worker's orders done (2 已完成, 3 已评价), 0 with none. */
    private double averageScore(JsonObject w) {
        double sum = 0;
        int reviews = 0;
        for (JsonObject o : store.select("HourlyOrders", Map.of("userId", text(w, "userId"), "ordersType", "2,3"))) {
            for (JsonObject e : store.select("HourlyEvaluate", Map.of("orderId", text(o, "id")))) {
                sum += number(text(e, "score"));
                reviews++;
            }
        }
        return reviews == 0 ? 0 : sum / reviews;
    }

    /** A worker as her lists and page show her: her stars (averageScore) with her. */
    private JsonObject scored(JsonObject w) {
        w.addProperty("averageScore", averageScore(w));
        return w;
    }

    /** 1 when the asker has collected this pharmacy or scenic spot (its page then reads 已收藏), else 0. */
    private int collectedBy(Long caller, String collects, String shopId, String id) {
        return caller == null || store.select(collects, Map.of("userId", String.valueOf(caller), shopId, id)).isEmpty() ? 0 : 1;
    }

    /**
     * One collect per user and shop: a repeated 收藏 (a page reopened from a list not read again, the hotel's page, which
     * shows no mark) answers success and keeps the one there, so 我的收藏 lists the shop once and 取消收藏 removes it.
     */
    private AppServer.Reply collectOnce(String collects, String shopId, JsonObject body, Long caller) {
        if (body == null || caller == null || !body.has(shopId)) return null;
        return collectedBy(caller, collects, shopId, text(body, shopId)) == 0 ? null : AppServer.Reply.ok(null);
    }

    /**
     * A hotel's cost (its pages read ¥…起) is the lowest price among its rooms; 0 while it has none. Its guests' reviews
     * (addHotelComment, masterId the hotel) give its count (totalEvaluate, …条评价) and average score (averageScore).
     */
    private JsonObject cheapest(JsonObject hotel) {
        List<JsonObject> reviews = store.select("HotelComment", Map.of("masterId", hotel.get("id").getAsString()));
        hotel.addProperty("totalEvaluate", reviews.size());
        hotel.addProperty("averageScore", reviews.stream().mapToInt(c -> number(text(c, "score"))).average().orElse(0));
        double low = 0;
        for (JsonObject room : store.select("HotelRoom", Map.of("hotelId", hotel.get("id").getAsString()))) {
            double cost = room.has("cost") ? room.get("cost").getAsDouble() : 0;
            if (low == 0 || cost < low) low = cost;
        }
        hotel.addProperty("cost", low);
        return hotel;
    }

    /**
     * A diner's collected kitchens ({bookedState} 0) or venues (1) (findKitchenCollectList/{userId}/{bookedState}/{lat}/
     * {lon}/...): each collect (addKitchenCollect, which names the shop "kitchend") with what its row shows of the shop
     * (kitchenName, kitchenCover, goodFood, cuisine, its distance in metres), under the collect's id, which
     * delKitchenCollect/{ids} removes; paged.
     */
    private AppServer.Reply collected(Map<String, String> p) {
        boolean venue = "1".equals(p.get("bookedState"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : store.select("KitchenCollect", Map.of("userId", p.get("userId"), "bookedState", venue ? "1" : "0"))) {
            Long shopId = Store.asLong(c.get("kitchend"));
            JsonObject shop = shopId == null ? null : store.get(venue ? "Reserve" : "Kitchen", shopId);
            if (shop == null) continue;
            JsonObject o = c.deepCopy();
            for (String k : new String[]{"kitchenName", "kitchenCover", "goodFood", "cuisine"}) {
                if (shop.has(k)) o.add(k, shop.get(k));
            }
            if (shop.has("lat") && shop.has("lon")) {
                o.addProperty("distance", Math.round(Homestep.metres(Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lon")),
                        shop.get("lat").getAsDouble(), shop.get("lon").getAsDouble())));
            }
            found.add(o);
        }
        return AppServer.Reply.ok(Store.array(Store.page(found, p)));
    }

    /**
     * A user's collected workers (findHourlyCollectList/{userId}/{lat}/{lon}/...): each collect (addHourlyCollect/, the
     * worker's userId as workerId, her profile's type) with what its row shows of her (workerName, workerCover, age from
     * her birthday, sex, workerType, arriveTime, distance in metres), under the collect's id, which delHourlyCollect/{ids}
     * removes; paged.
     */
    private AppServer.Reply collectedWorkers(Map<String, String> p) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : store.select("HourlyCollect", Map.of("userId", p.get("userId")))) {
            List<JsonObject> her = store.select("Hourly", Map.of("userId", text(c, "workerId"), "type", c.has("type") ? text(c, "type") : "0"));
            if (her.isEmpty()) continue;
            JsonObject w = her.get(0);
            JsonObject o = c.deepCopy();
            o.addProperty("workerName", text(w, "name"));
            o.addProperty("workerCover", text(w, "coverCover"));
            for (String k : new String[]{"sex", "workerType", "arriveTime"}) {
                if (w.has(k)) o.add(k, w.get(k));
            }
            if (text(w, "birthday").matches("\\d{4}.*")) {
                o.addProperty("age", java.time.Year.now().getValue() - Integer.parseInt(text(w, "birthday").substring(0, 4)));
            }
            if (w.has("lat") && w.has("lon")) {
                o.addProperty("distance", Math.round(Homestep.metres(Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lon")),
                        w.get("lat").getAsDouble(), w.get("lon").getAsDouble())));
            }
            found.add(o);
        }
        return AppServer.Reply.ok(Store.array(Store.page(found, p)));
    }

    /** The items of a resource that belong to the shop named by {id}, as {data: [...]}. */
    private AppServer.Reply rooms(Map<String, String> p, String resource, String shopField) {
        List<JsonObject> found = store.select(resource, Map.of(shopField, p.get("id")));
        JsonObject d = new JsonObject();
        d.add("data", Store.array(found));
        d.addProperty("total", found.size());
        return AppServer.Reply.ok(d);
    }

    private AppServer.Reply dishes(String resource, Map<String, String> p, Long caller) {
        String kitchenId = p.get("kitchenId");
        String booked = p.get("bookedState");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : store.select(resource, Map.of("kitchenId", kitchenId))) {
            if (booked == null || !f.has("bookedState") || booked.equals(f.get("bookedState").getAsString())) found.add(f);
        }
        JsonArray groups = new JsonArray();
        for (JsonObject sort : store.select("FoodSort", Map.of("kitchenId", kitchenId))) {
            JsonArray in = new JsonArray();
            for (JsonObject f : found) {
                if (f.has("sortId") && f.get("sortId").getAsString().equals(sort.get("id").getAsString())) in.add(f.deepCopy());
            }
            JsonObject g = new JsonObject();
            g.add("sortId", sort.get("id"));
            g.add("sortName", sort.get("name"));
            g.add("dishesList", in);
            groups.add(g);
        }
        JsonObject d = new JsonObject();
        d.add("list", Store.array(found));
        d.add("newList", groups);
        boolean collected = false;
        if (caller != null) {
            for (JsonObject c : store.select("KitchenCollect", Map.of("userId", String.valueOf(caller)))) {
                if (c.has("kitchend") && c.get("kitchend").getAsString().equals(kitchenId)) collected = true;
            }
        }
        d.addProperty("collection", collected ? 1 : 0);
        d.addProperty("total", found.size());
        return AppServer.Reply.ok(d);
    }
}
