/*
 * Wraps the kitchen, seat-booking, private-room, dish, upper-time and reserve endpoints of
 * CookHouse_Interface so a presenter can start a request with one call. Each method gets a service
 * proxy from getApi. Where the endpoint takes a body, it turns the caller's JSONObject into a
 * RequestBody with RetrofitHelper.getRequestBody; otherwise it passes ids, paging and location
 * values straight through. It then enqueues the call with the caller's BaseCallBack. The class has
 * no fields, so calls share no state and may come in any order, and every method returns at once
 * with results arriving only through the callback.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.AddressBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ChFoodListBean;
import com.eltetia.cloud.http.bean.ChOrderBean;
import com.eltetia.cloud.http.bean.CollectChBean;
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.http.bean.FoodType;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.bean.SeatBean;
import com.eltetia.cloud.http.bean.SeatFoodListBean;
import com.eltetia.cloud.http.bean.SeatOrderBean;
import com.eltetia.cloud.http.bean.SeatRoomBean;
import com.eltetia.cloud.http.bean.SeatStoreBean;
import com.eltetia.cloud.http.bean.UpperTime;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.CookHouse_Interface;

import java.util.List;

import okhttp3.RequestBody;
import org.json.JSONObject;

public class CookHouseContract {
    /**
     * The callback goes straight to Retrofit's enqueue, so the request runs asynchronously and
     * this method returns before any response. The Call object is not returned or stored, so
     * callers have no handle to cancel it; the same holds for every method in this class.
     */
    public void realNameStatus(String userId, BaseCallBack<BaseResponse<String>> callBack) {
        getApi().realNameStatus(userId).enqueue(callBack);
    }

    /**
     * Body-carrying writes all follow this pattern: build a RequestBody from data, then enqueue.
     * The callback is typed on a raw BaseResponse, so it receives no parsed payload type.
     */
    public void addKitchen(JSONObject data, BaseCallBack<BaseResponse> back) {
        RequestBody body = RetrofitHelper.getRequestBody(data);
        getApi().addKitchen(body).enqueue(back);
    }

    public void changeKitchen(JSONObject data, BaseCallBack<BaseResponse> back) {
        RequestBody body = RetrofitHelper.getRequestBody(data);
        getApi().changeKitchen(body).enqueue(back);
    }

    public void findKitchen(String id, BaseCallBack<BaseResponse<CookhouseBean>> back) {
        getApi().findKitchen(id).enqueue(back);
    }

    /**
     * All eight filter and paging values reach the interface in the order they arrive. There is no
     * defaulting or bounds check on page, count, lat or lon here.
     */
    public void findKitchenList(int type, int watchVideos, int sortType, String kitchenName, double lat, double lon, int page, int count, BaseCallBack<BaseResponse<List<CookhouseBean>>> back) {
        getApi().findKitchenList(type, watchVideos, sortType, kitchenName, lat, lon, page, count).enqueue(back);
    }

    /**
     * identity and ordersType are forwarded unchanged. findBookedOrderList has exactly the same
     * parameter list but a different endpoint and a SeatOrderBean element type.
     */
    public void findKitchenOrderList(String userId, int identity, int ordersType, int page, int count, BaseCallBack<BaseResponse<List<ChOrderBean>>> back) {
        getApi().findKitchenOrderList(userId, identity, ordersType, page, count).enqueue(back);
    }

    /**
     * Here the callback is the first parameter and the JSON second, the reverse of most methods.
     * updReserveStatus, findKitchenCollectList, addKitchenCollect and delKitchenCollect also put
     * the callback first, so positional calls must match each signature.
     */
    public void updKitchenStatus(BaseCallBack<BaseResponse> back, JSONObject jsonObject) {
        getApi().updKitchenStatus(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }

    public void updReserveStatus(BaseCallBack<BaseResponse> back, JSONObject jsonObject) {
        getApi().updReserveStatus(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }

    /**
     * findDishesList and findDishesList2 take identical arguments but call different interface
     * methods and decode into different beans: ChFoodListBean here, SeatFoodListBean in the
     * second. Choose by the bean the caller expects.
     */
    public void findDishesList(int bookedState, String merchantsId, int page, int count, BaseCallBack<BaseResponse<ChFoodListBean>> back) {
        getApi().findDishesList(bookedState, merchantsId, page, count).enqueue(back);
    }

    public void findDishesList2(int bookedState, String merchantsId, int page, int count, BaseCallBack<BaseResponse<SeatFoodListBean>> back) {
        getApi().findDishesList2(bookedState, merchantsId, page, count).enqueue(back);
    }

    public void addFood(JSONObject data, BaseCallBack<BaseResponse> back) {
        RequestBody body = RetrofitHelper.getRequestBody(data);
        getApi().addFood(body).enqueue(back);
    }

    public void updateFood(JSONObject data, BaseCallBack<BaseResponse> back) {
        RequestBody body = RetrofitHelper.getRequestBody(data);
        getApi().updateFood(body).enqueue(back);
    }

    public void delFood(String id, BaseCallBack<BaseResponse> back) {
        getApi().delFood(id).enqueue(back);
    }

    public void getDefault(BaseCallBack<BaseResponse<AddressBean>> back) {
        getApi().getDefault().enqueue(back);
    }

    /**
     * Returns an OrderBackBean payload, as do addBookedOrder and addToFood. The other writes in
     * this class expect only a bare BaseResponse.
     */
    public void addKitchenOrders(JSONObject data, BaseCallBack<BaseResponse<OrderBackBean>> back) {
        RequestBody body = RetrofitHelper.getRequestBody(data);
        getApi().addKitchenOrders(body).enqueue(back);
    }

    /**
     * The kitchen-order actions from here to findKitchenOrders take a long id. The booked-order
     * actions further down take a String id, so each order kind needs its own id type at the call
     * site.
     */
    public void delKitchenOrders(long id, BaseCallBack<BaseResponse> back) {
        getApi().delKitchenOrders(id).enqueue(back);
    }

    public void cancelKitchenOrders(long id, BaseCallBack<BaseResponse> back) {
        getApi().cancelKitchenOrders(id).enqueue(back);
    }

    public void addKitchenEvaluate(JSONObject data, BaseCallBack<BaseResponse> back) {
        RequestBody body = RetrofitHelper.getRequestBody(data);
        getApi().addKitchenEvaluate(body).enqueue(back);
    }

    public void kitchenReceipt(long id, BaseCallBack<BaseResponse> back) {
        getApi().kitchenReceipt(id).enqueue(back);
    }

    public void kitchenDelivery(long id, BaseCallBack<BaseResponse> back) {
        getApi().kitchenDelivery(id).enqueue(back);
    }

    public void kitchenSell(long id, BaseCallBack<BaseResponse> back) {
        getApi().kitchenSell(id).enqueue(back);
    }

    public void findKitchenOrders(long id, BaseCallBack<BaseResponse<ChOrderBean>> back) {
        getApi().findKitchenOrders(id).enqueue(back);
    }

    /**
     * The callback comes first, then userId. The rest are forwarded in the order bookedState, lat,
     * lon, page, count.
     */
    public void findKitchenCollectList(BaseCallBack<BaseResponse<List<CollectChBean>>> back, String userId
            , int bookedState, double lat, double lon, int page, int count) {
        getApi().findKitchenCollectList(userId, bookedState, lat, lon, page, count).enqueue(back);
    }

    public void addKitchenCollect(BaseCallBack<BaseResponse> back, JSONObject jsonObject) {
        getApi().addKitchenCollect(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }

    /**
     * ids is forwarded as one String without splitting or checking. delPrivateRoom and delFoodSort
     * handle their ids the same way.
     */
    public void delKitchenCollect(BaseCallBack<BaseResponse> back, String ids) {
        getApi().delKitchenCollect(ids).enqueue(back);
    }

    public void addKitchenBooked(JSONObject data, BaseCallBack<BaseResponse> back) {
        RequestBody body = RetrofitHelper.getRequestBody(data);
        getApi().addKitchenBooked(body).enqueue(back);
    }

    public void changeKitchenBooked(JSONObject data, BaseCallBack<BaseResponse> back) {
        RequestBody body = RetrofitHelper.getRequestBody(data);
        getApi().changeKitchenBooked(body).enqueue(back);
    }

    public void findKitchenBooked(String userId, BaseCallBack<BaseResponse<SeatBean>> back) {
        getApi().findKitchenBooked(userId).enqueue(back);
    }

    public void addBookedOrder(JSONObject data, BaseCallBack<BaseResponse<OrderBackBean>> back) {
        RequestBody body = RetrofitHelper.getRequestBody(data);
        getApi().addBookedOrder(body).enqueue(back);
    }

    public void addToFood(JSONObject data, BaseCallBack<BaseResponse<OrderBackBean>> back) {
        RequestBody body = RetrofitHelper.getRequestBody(data);
        getApi().addToFood(body).enqueue(back);
    }

    /**
     * Mirrors findKitchenOrderList argument for argument. Only the endpoint and the SeatOrderBean
     * element type differ.
     */
    public void findBookedOrderList(String userId, int identity, int ordersType, int page, int count, BaseCallBack<BaseResponse<List<SeatOrderBean>>> back) {
        getApi().findBookedOrderList(userId, identity, ordersType, page, count).enqueue(back);
    }

    public void findBookedOrder(String id, BaseCallBack<BaseResponse<SeatOrderBean>> back) {
        getApi().findBookedOrder(id).enqueue(back);
    }

    /**
     * The booked-order calls from here through completeBooked each send one String id and expect
     * only a status response. This class does not check or enforce any order between them.
     */
    public void receiptBooked(String id, BaseCallBack<BaseResponse> back) {
        getApi().receiptBooked(id).enqueue(back);
    }

    public void cancelBookedOrders(String id, BaseCallBack<BaseResponse> back) {
        getApi().cancelBookedOrders(id).enqueue(back);
    }

    public void upperTable(String id, BaseCallBack<BaseResponse> back) {
        getApi().upperTable(id).enqueue(back);
    }

    public void clearTable(String id, BaseCallBack<BaseResponse> back) {
        getApi().clearTable(id).enqueue(back);
    }

    public void completeBooked(String id, BaseCallBack<BaseResponse> back) {
        getApi().completeBooked(id).enqueue(back);
    }

    /**
     * findKitchenList filters by an int type; this method instead takes cuisine as a String and
     * adds merchantsType before page and count. All nine values pass through untouched.
     */
    public void findReserveList(String cuisine, int watchVideos, int sortType, String kitchenName, double lat, double lon, int merchantsType, int page, int count, BaseCallBack<BaseResponse<List<CookhouseBean>>> back) {
        getApi().findReserveList(cuisine, watchVideos, sortType, kitchenName, lat, lon, merchantsType, page, count).enqueue(back);
    }

    public void findReserve(String userId, BaseCallBack<BaseResponse<CookhouseBean>> back) {
        getApi().findReserve(userId).enqueue(back);
    }

    public void addReserve(JSONObject data, BaseCallBack<BaseResponse> back) {
        RequestBody body = RetrofitHelper.getRequestBody(data);
        getApi().addReserve(body).enqueue(back);
    }

    public void changeReserve(JSONObject data, BaseCallBack<BaseResponse> back) {
        RequestBody body = RetrofitHelper.getRequestBody(data);
        getApi().changeReserve(body).enqueue(back);
    }

    /**
     * eatTime is passed as a String with no format check here. bookedType, page and count go
     * through unchanged.
     */
    public void findPrivateRoom(String eatTime, String userId, int bookedType, int page, int count, BaseCallBack<BaseResponse<List<SeatRoomBean>>> back) {
        getApi().findPrivateRoom(eatTime, userId, bookedType, page, count).enqueue(back);
    }


    public void findRoom(String id, BaseCallBack<BaseResponse<SeatRoomBean>> back) {
        getApi().findRoom(id).enqueue(back);
    }

    public void addPrivateRoom(JSONObject data, BaseCallBack<BaseResponse> back) {
        RequestBody body = RetrofitHelper.getRequestBody(data);
        getApi().addPrivateRoom(body).enqueue(back);
    }

    public void changePrivateRoom(JSONObject data, BaseCallBack<BaseResponse> back) {
        RequestBody body = RetrofitHelper.getRequestBody(data);
        getApi().changePrivateRoom(body).enqueue(back);
    }

    public void delPrivateRoom(String ids, BaseCallBack<BaseResponse> back) {
        getApi().delPrivateRoom(ids).enqueue(back);
    }

    /**
     * Although page and count are sent, the callback expects a single FoodType bean, not a List.
     */
    public void findDishesSortList(int bookedState, String kitchenId, int page, int count, BaseCallBack<BaseResponse<FoodType>> back) {
        getApi().findDishesSortList(bookedState, kitchenId, page, count).enqueue(back);
    }

    public void addFoodSort(JSONObject data, BaseCallBack<BaseResponse> back) {
        RequestBody body = RetrofitHelper.getRequestBody(data);
        getApi().addFoodSort(body).enqueue(back);
    }

    public void updateFoodSort(JSONObject data, BaseCallBack<BaseResponse> back) {
        RequestBody body = RetrofitHelper.getRequestBody(data);
        getApi().updateFoodSort(body).enqueue(back);
    }

    public void delFoodSort(String ids, BaseCallBack<BaseResponse> back) {
        getApi().delFoodSort(ids).enqueue(back);
    }

    /**
     * findUpperTime reads by String id. updateUpperTime and addUpperTime below send JSON bodies to
     * separate endpoints, so the caller must choose add or update.
     */
    public void findUpperTime(String id, BaseCallBack<BaseResponse<UpperTime>> back) {
        getApi().findUpperTime(id).enqueue(back);
    }

    public void updateUpperTime(JSONObject data, BaseCallBack<BaseResponse> back) {
        RequestBody body = RetrofitHelper.getRequestBody(data);
        getApi().updateUpperTime(body).enqueue(back);
    }

    public void addUpperTime(JSONObject data, BaseCallBack<BaseResponse> back) {
        RequestBody body = RetrofitHelper.getRequestBody(data);
        getApi().addUpperTime(body).enqueue(back);
    }

    public void addReserveData(JSONObject data, BaseCallBack<BaseResponse> back) {
        RequestBody body = RetrofitHelper.getRequestBody(data);
        getApi().addReserveData(body).enqueue(back);
    }

    /**
     * Unlike the other list queries, this takes only a name, a location and paging, with no user
     * id. It yields a List of SeatStoreBean.
     */
    public void findReserveDataList(String name,double lat,double lon, int page, int count, BaseCallBack<BaseResponse<List<SeatStoreBean>>> back) {
        getApi().findReserveDataList(name, lat, lon, page, count).enqueue(back);
    }

    public void claimKitchen(JSONObject jsonObject, BaseCallBack<BaseResponse> baseBack) {
        getApi().claimKitchen(RetrofitHelper.getRequestBody(jsonObject)).enqueue(baseBack);
    }

    /**
     * Sends the body through the interface's uploadReserveLicence call. The request and response
     * therefore follow that endpoint.
     */
    public void changeScenicSpot(JSONObject jsonObject, BaseCallBack<BaseResponse> baseBack) {
        getApi().uploadReserveLicence(RetrofitHelper.getRequestBody(jsonObject)).enqueue(baseBack);
    }

    public void uploadKitchenLicence(JSONObject jsonObject, BaseCallBack<BaseResponse> baseBack) {
        getApi().uploadKitchenLicence(RetrofitHelper.getRequestBody(jsonObject)).enqueue(baseBack);
    }

    /**
     * Builds a new proxy on every call instead of caching one in a field, which keeps the class
     * stateless. Every public method above obtains its endpoint through here.
     */
    public CookHouse_Interface getApi() {
        return RetrofitHelper.getInsdance().getRetrofit().create(CookHouse_Interface.class);
    }

}
