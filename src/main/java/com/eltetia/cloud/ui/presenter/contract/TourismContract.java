/*
 * Forwards tourism requests to the server through Retrofit. These cover scenic spots, tickets,
 * travel orders, collections, bookings, time slots, rooms, dish sorts and dishes, and
 * hotel-tourism orders. Every public method gets a fresh Tourism_Interface proxy from getApi(),
 * builds one Call and enqueues it. Each method therefore returns at once, and the result or
 * failure reaches the caller only through the BaseCallBack it passed in. Methods taking a
 * JSONObject turn it into a request body with RetrofitHelper.getRequestBody; the others pass their
 * arguments straight to the interface method in the same order. The class holds no fields, so
 * calls share no state here and need no particular order.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FoodType;
import com.eltetia.cloud.http.bean.IsPublishBean;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.bean.SeatRoomBean;
import com.eltetia.cloud.http.bean.SeatStoreBean;
import com.eltetia.cloud.http.bean.TFoodBean2;
import com.eltetia.cloud.http.bean.TRoomBean;
import com.eltetia.cloud.http.bean.TSeatBean;
import com.eltetia.cloud.http.bean.TSeatOrderBean;
import com.eltetia.cloud.http.bean.TSeatTimeBean;
import com.eltetia.cloud.http.bean.TicketsBean2;
import com.eltetia.cloud.http.bean.TourismBean;
import com.eltetia.cloud.http.bean.TourismCollect;
import com.eltetia.cloud.http.bean.TourismOrder;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.Tourism_Interface;

import java.util.List;

import org.json.JSONObject;

/**
 * Stateless holder of request methods; callers can create instances freely, because every method
 * reaches the network only through getApi().
 */
public class TourismContract {


    /**
     * Sends every filter and the caller's page and count unchanged, so paging is controlled
     * entirely by the caller. Compare findScenicSpotCollectList, which fixes the page size.
     */
    public void findScenicSpotList(int watchVideos, String name, int province, int city, int district, double lat, double lon, int page,int count, BaseCallBack<BaseResponse<List<TourismBean>>> back){
        getApi().findScenicSpotList(watchVideos,name,province,city,district,lat,lon,page,count).enqueue(back);
    }

    /**
     * The JSONObject is not read here; its whole content becomes the request body, so any field
     * the server needs must already be set by the caller.
     */
    public void changeScenicSpot( JSONObject jsonObject, BaseCallBack<BaseResponse> back){
        getApi().changeScenicSpot(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }

    public void findScenicSpot(String user,BaseCallBack<BaseResponse<TourismBean>> back){
        getApi().findScenicSpot(user).enqueue(back);
    }

    public void addScenicSpot(JSONObject jsonObject,BaseCallBack<BaseResponse<IsPublishBean>> back){
        getApi().addScenicSpot(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }


    /**
     * Paged by the caller's page and count. The result is a single TicketsBean2 rather than a
     * list, so any list lives inside that bean.
     */
    public void findTicketsList(String id, int page,int count,BaseCallBack<BaseResponse<TicketsBean2>> back){
        getApi().findTicketsList(id,page,count).enqueue(back);
    }


    public void delTickets(String ticketId, BaseCallBack<BaseResponse> back){
        getApi().delTickets(ticketId).enqueue(back);
    }

    public void addTickets(JSONObject jsonObject,BaseCallBack<BaseResponse> back){
        getApi().addTickets(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }

    public void updateTickets(JSONObject jsonObject,BaseCallBack<BaseResponse> back){
        getApi().updateTickets(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }

    /**
     * The five arguments go to findTravelOrderList in the same order. The identity and ordersType
     * values are not checked here, so whatever the caller passes reaches the server.
     */
    public void findTravelOrderList(String userId, int identity, int ordersType, int page, int pageSize, BaseCallBack<BaseResponse<List<TourismOrder>>> back){
        getApi().findTravelOrderList(userId,identity,ordersType,page,pageSize).enqueue(back);
    }


    public void addScenicSpotCollect(JSONObject jsonObject, BaseCallBack<BaseResponse> back){
        getApi().addScenicSpotCollect(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }

    public void delScenicSpotCollect(String id, BaseCallBack<BaseResponse> back){
        getApi().delScenicSpotCollect(id).enqueue(back);
    }

    public void addTravelOrder(JSONObject jsonObject, BaseCallBack<BaseResponse<OrderBackBean>> back){
        getApi().addTravelOrder(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }

    public void updScenicSpotStatus(JSONObject jsonObject, BaseCallBack<BaseResponse> back){
        getApi().updScenicSpotStatus(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }


    /**
     * The order id and code go out as separate arguments, not as a JSON body. The updated
     * TourismOrder comes back through the callback.
     */
    public void receiptTravel(String ordId,String fromCode,BaseCallBack<BaseResponse<TourismOrder>> back){
        getApi().receiptTravel(ordId,fromCode).enqueue(back);
    }
    public void  findTravelOrder(String ordId,  BaseCallBack<BaseResponse<TourismOrder>> back){
        getApi().findTravelOrder(ordId).enqueue(back);
    }
    public void addTravelData(JSONObject json,BaseCallBack<BaseResponse> callBack){
        getApi().addTravelData(RetrofitHelper.getRequestBody(json)).enqueue(callBack);
    }
    public void claimTravel(JSONObject json,BaseCallBack<BaseResponse> callBack){
        getApi().claimTravel(RetrofitHelper.getRequestBody(json)).enqueue(callBack);
    }
    public void findTravelDataList(String name,double lat,double lon,int page,int pageSize,BaseCallBack<BaseResponse<List<SeatStoreBean>>> callBack){
        getApi().findTravelDataList(name,lat,lon,page,pageSize).enqueue(callBack);
    }
    /**
     * Only the page number comes from the caller. The page size is fixed at 20, so page 2 asks for
     * items 21 to 40 if the server counts pages from 1.
     */
    public void findScenicSpotCollectList(String userId, int page, BaseCallBack<BaseResponse<BaseListBean<TourismCollect>>> baseCallBack){
        getApi().findScenicSpotCollectList(userId,page,20).enqueue(baseCallBack);
    }



    public void relationSet(int type,int relation,String id, BaseCallBack<BaseResponse> back){
        getApi().relationSet(type,relation,id).enqueue(back);
    }

    public void addHotelTourismBooked(JSONObject json,BaseCallBack<BaseResponse> back){
        getApi().addHotelTourismBooked(RetrofitHelper.getRequestBody(json)).enqueue(back);
    }
    public void changeHotelTourismBooked(JSONObject json,BaseCallBack<BaseResponse> back){
        getApi().changeHotelTourismBooked(RetrofitHelper.getRequestBody(json)).enqueue(back);
    }
    /**
     * The parameters are taken as (bookedState, userId) but passed to the interface as (userId,
     * bookedState). Callers must keep this method's order, not the interface's.
     */
    public void findHotelTourismBooked(int bookedState,String userId, BaseCallBack<BaseResponse<TSeatBean>> back){
        getApi().findHotelTourismBooked(userId,bookedState).enqueue(back);
    }
    public void findHotelTourismTime(int bookedType,String id,BaseCallBack<BaseResponse<TSeatTimeBean>> back){
        getApi().findHotelTourismTime(bookedType,id).enqueue(back);
    }
    public void updateHotelTourismTime(JSONObject jsonObject,BaseCallBack<BaseResponse> back){
        getApi().updateHotelTourismTime(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }
    public void addHotelTourismTime(JSONObject jsonObject, BaseCallBack<BaseResponse> back){
        getApi().addHotelTourismTime(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }

    public void addHotelTourismRoom(JSONObject jsonObject,BaseCallBack<BaseResponse> back){
        getApi().addHotelTourismRoom(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }
    public void changeHotelTourismRoom(JSONObject jsonObject,BaseCallBack<BaseResponse> back){
        getApi().changeHotelTourismRoom(RetrofitHelper.getRequestBody(jsonObject)).enqueue(back);
    }
    public void delHotelTourismRoom(String id,BaseCallBack<BaseResponse> back){
        getApi().delHotelTourismRoom(id).enqueue(back);
    }
    public void findHotelTourismRoom(String id,BaseCallBack<BaseResponse<TRoomBean>> back){
        getApi().findHotelTourismRoom(id).enqueue(back);
    }
    /**
     * Takes the same six arguments as findHotelRoomList, in the same order, but calls a different
     * endpoint and parses the answer as a TRoomBean list.
     */
    public void findHotelTourismRoomList(int type,String eatTime,String userId,int bookedType,int page,int pageSize,BaseCallBack<BaseResponse<List<TRoomBean>>> back){
        getApi().findHotelTourismRoomList(type,eatTime,userId,bookedType,page,pageSize).enqueue(back);
    }


    /**
     * Same argument list as findHotelTourismRoomList; only the endpoint and the result type
     * (SeatRoomBean list) differ.
     */
    public void findHotelRoomList(int type,String eatTime,String userId,int bookedType,int page,int pageSize, BaseCallBack<BaseResponse<List<SeatRoomBean>>> callBack){
        getApi().findHotelRoomList(type,eatTime,userId,bookedType,page,pageSize).enqueue(callBack);
    }

    /**
     * Paging here comes from the caller, unlike findReserveDishesList, which takes only a page
     * number.
     */
    public void findDishesSortList(int bookedState, String kitchenId, int page, int pageSize, BaseCallBack<BaseResponse<FoodType>> baseCallBack){
        getApi().findDishesSortList(bookedState,kitchenId,page,pageSize).enqueue(baseCallBack);
    }

    public void addFoodSort(JSONObject json,BaseCallBack<BaseResponse> callBack){
        getApi().addFoodSort(RetrofitHelper.getRequestBody(json)).enqueue(callBack);
    }
    public void updateFoodSort(JSONObject json,BaseCallBack<BaseResponse> callBack){
        getApi().updateFoodSort(RetrofitHelper.getRequestBody(json)).enqueue(callBack);
    }
    public void delFoodSort(String id,BaseCallBack<BaseResponse> callBack){
        getApi().delFoodSort(id).enqueue(callBack);
    }
    public void addDishes(JSONObject json, BaseCallBack<BaseResponse> callBack){
        getApi().addDishes(RetrofitHelper.getRequestBody(json)).enqueue(callBack);
    }
    public void delDishes(String id,BaseCallBack<BaseResponse> callBack){
        getApi().delDishes(id).enqueue(callBack);
    }
    public void updateDishes(JSONObject json,BaseCallBack<BaseResponse> callBack){
        getApi().updateDishes(RetrofitHelper.getRequestBody(json)).enqueue(callBack);
    }

    /**
     * Only pageNum comes from the caller, and 20 is always sent as the page size.
     */
    public void findReserveDishesList(int bookedState, String kitchenId, int pageNum,  BaseCallBack<BaseResponse<TFoodBean2>> callBack){
        getApi().findReserveDishesList(bookedState,kitchenId,pageNum,20).enqueue(callBack);
    }

    public void addTravelComment(JSONObject json, BaseCallBack<BaseResponse> callBack){
        getApi().addTravelComment(RetrofitHelper.getRequestBody(json)).enqueue(callBack);
    }

    public void addHotelTourismOrder(JSONObject json,BaseCallBack<BaseResponse<OrderBackBean>> callBack){
        getApi().addHotelTourismOrder(RetrofitHelper.getRequestBody(json)).enqueue(callBack);
    }


    /**
     * The user id is not a parameter. It is read from SharedPreferencesControl when the call is
     * built, so the list is always for whichever user is stored at that moment. The page size is
     * fixed at 20.
     */
    public void findHotelTourismOrderList(int type, int identity, int ordersType,int page, BaseCallBack<BaseResponse<List<TSeatOrderBean>>> callBack){
        getApi().findHotelTourismOrderList(type, SharedPreferencesControl.getInstance().getUserId(),identity,ordersType,page,20).enqueue(callBack);
    }


    public void completeHotelTourism(String id, BaseCallBack<BaseResponse> callBack){
        getApi().completeHotelTourism(id).enqueue(callBack);
    }

    public void receiptHotelTourism(String id,BaseCallBack<BaseResponse> callBack){
        getApi().receiptHotelTourism(id).enqueue(callBack);
    }

    public void upperHotelTourismTable(String id,BaseCallBack<BaseResponse> callBack){
        getApi().upperHotelTourismTable(id).enqueue(callBack);
    }


    public void cancelHotelTourismOrders(String id,BaseCallBack<BaseResponse> callBack){
        getApi().cancelHotelTourismOrders(id).enqueue(callBack);
    }



    /**
     * Builds a new Tourism_Interface proxy on each call from the Retrofit instance held by
     * RetrofitHelper; this class caches none. Unlike the other contract classes it is public, so
     * outside code can call endpoints directly.
     */
    public Tourism_Interface getApi() {
        return RetrofitHelper.getInsdance().getRetrofit().create(Tourism_Interface.class);
    }
}
