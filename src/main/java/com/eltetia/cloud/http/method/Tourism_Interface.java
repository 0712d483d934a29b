/*
 * Declares a Retrofit service in which each method maps to one relative endpoint under
 * otherServer-api. The endpoints cover dishes and dish categories, seating rooms and time slots,
 * bookings and orders, scenic-spot listings, tickets, favourites, travel entries and ticket
 * orders. A caller gets an implementation from a Retrofit instance, calls a method to get a Call,
 * then runs it with execute or enqueue. The body is decoded into BaseResponse, typed where a bean
 * is declared. Writes send a caller-built okhttp RequestBody unchanged, while lookups and deletes
 * carry their inputs as URL path segments, and paged lists end with page and count.
 */
package com.eltetia.cloud.http.method;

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

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Paths have no leading slash, so Retrofit resolves each one against the base URL's path rather
 * than the host root. Each method call builds a fresh Call, which runs only once and must be
 * cloned to retry.
 */
public interface Tourism_Interface {
    /**
     * Retrofit passes the RequestBody to okhttp without a converter, so its content type and bytes
     * are whatever the caller built.
     */
    @POST("otherServer-api/addDishes")
    Call<BaseResponse> addDishes(@Body RequestBody requestBody);

    /**
     * Overload that hits the same path as the one above but has no body parameter, so no caller
     * data reaches the server.
     */
    @POST("otherServer-api/addDishes")
    Call<BaseResponse> addDishes();

    @PUT("otherServer-api/updateDishes")
    Call<BaseResponse> updateDishes(@Body RequestBody requestBody);

    /**
     * The whole ids string fills one path segment, percent-encoded where needed. A null value
     * makes the request fail when the Call runs, because Retrofit rejects null path values.
     */
    @DELETE("otherServer-api/delDishes/{ids}")
    Call<BaseResponse> delDishes(@Path("ids") String ids);

    @POST("otherServer-api/addFoodSort")
    Call<BaseResponse> addFoodSort(@Body RequestBody requestBody);

    @PUT("otherServer-api/updateFoodSort")
    Call<BaseResponse> updateFoodSort(@Body RequestBody requestBody);

    @DELETE("otherServer-api/delFoodSort/{ids}")
    Call<BaseResponse> delFoodSort(@Path("ids") String ids);

    /**
     * The int values are rendered as decimal text. For example, bookedState 1, kitchenId "k7",
     * page 2 and count 20 give findDishesSortList/1/k7/2/20.
     */
    @GET("otherServer-api/findDishesSortList/{bookedState}/{kitchenId}/{page}/{count}")
    Call<BaseResponse<FoodType>> findDishesSortList(@Path("bookedState") int bookedState, @Path("kitchenId") String kitchenId,
                                                    @Path("page") int page, @Path("count") int count);

    /**
     * The payload is decoded as a single TFoodBean2 rather than a list, even though the request is
     * paged.
     */
    @GET("otherServer-api/findReserveDishesList/{type}/{id}/{page}/{count}")
    Call<BaseResponse<TFoodBean2>> findReserveDishesList(@Path("type") int type, @Path("id") String id,
                                                         @Path("page") int page, @Path("count") int count);

    /**
     * Decodes an OrderBackBean payload, unlike most writes here, which return a raw BaseResponse
     * with no typed payload.
     */
    @POST("otherServer-api/addHotelTourismOrder")
    Call<BaseResponse<OrderBackBean>> addHotelTourismOrder(@Body RequestBody requestBody);

    @PUT("otherServer-api/changeHotelTourismBooked")
    Call<BaseResponse> changeHotelTourismBooked(@Body RequestBody requestBody);

    @GET("otherServer-api/findHotelTourismBooked/{userId}/{type}")
    Call<BaseResponse<TSeatBean>> findHotelTourismBooked(@Path("userId") String userId, @Path("type") int type);

    // 餐厅装修台位添加
    @POST("otherServer-api/addHotelTourismRoom")
    Call<BaseResponse> addHotelTourismRoom(@Body RequestBody requestBody);

    // 餐厅装修台位修改
    @PUT("otherServer-api/changeHotelTourismRoom")
    Call<BaseResponse> changeHotelTourismRoom(@Body RequestBody requestBody);

    /**
     * Like delDishes, it sends the ids value as one encoded path segment and has no body.
     */
    @DELETE("otherServer-api/delHotelTourismRoom/{ids}")
    Call<BaseResponse> delHotelTourismRoom(@Path("ids") String ids);

    // 查询餐厅餐桌
    @GET("otherServer-api/findHotelTourismRoomList/{type}/{eatTime}/{userId}/{bookedType}/{page}/{count}")
    Call<BaseResponse<List<SeatRoomBean>>> findHotelRoomList(@Path("type") int type, @Path("eatTime") String eatTime,
                                                             @Path("userId") String userId, @Path("bookedType") int bookedType,
                                                             @Path("page") int page, @Path("count") int count);

    // 查询一个餐饮场所的所有房间
    @GET("otherServer-api/findHotelTourismRoom/{userId}")
    Call<BaseResponse<TRoomBean>> findHotelTourismRoom(@Path("userId") String userId);

    /**
     * Uses the same URL template as findHotelRoomList above. The two differ only in the list
     * element type the response is decoded into, SeatRoomBean there and TRoomBean here, so
     * choosing one changes only the client-side mapping.
     */
    @GET("otherServer-api/findHotelTourismRoomList/{type}/{eatTime}/{userId}/{bookedType}/{page}/{count}")
    Call<BaseResponse<List<TRoomBean>>> findHotelTourismRoomList(@Path("type") int type, @Path("eatTime") String eatTime,
                                                                 @Path("userId") String userId, @Path("bookedType") int bookedType,
                                                                 @Path("page") int page, @Path("count") int count);

    @POST("otherServer-api/addHotelTourismTime")
    Call<BaseResponse> addHotelTourismTime(@Body RequestBody requestBody);

    @PUT("otherServer-api/updateHotelTourismTime")
    Call<BaseResponse> updateHotelTourismTime(@Body RequestBody requestBody);

    /**
     * Returns one TSeatTimeBean for type and kitchenId. The add and update methods above send the
     * time data as a body instead.
     */
    @GET("otherServer-api/findHotelTourismTime/{type}/{kitchenId}")
    Call<BaseResponse<TSeatTimeBean>> findHotelTourismTime(@Path("type") int type, @Path("kitchenId") String kitchenId);

    /**
     * Six path segments in fixed order. identity and ordersType are both int, so swapping them
     * still compiles and silently changes the URL.
     */
    @GET("otherServer-api/findHotelTourismOrderList/{type}/{userId}/{identity}/{ordersType}/{page}/{count}")
    Call<BaseResponse<List<TSeatOrderBean>>> findHotelTourismOrderList(@Path("type") int type, @Path("userId") String userId,
                                                                       @Path("identity") int identity, @Path("ordersType") int ordersType,
                                                                       @Path("page") int page, @Path("count") int count);

    /**
     * This method and the next three take only an id, use GET with no body and return a raw
     * BaseResponse. The result therefore comes back only through BaseResponse's own fields.
     */
    @GET("otherServer-api/upperHotelTourismTable/{id}")
    Call<BaseResponse> upperHotelTourismTable(@Path("id") String id);

    @GET("otherServer-api/receiptHotelTourism/{id}")
    Call<BaseResponse> receiptHotelTourism(@Path("id") String id);

    @GET("otherServer-api/completeHotelTourism/{id}")
    Call<BaseResponse> completeHotelTourism(@Path("id") String id);

    @GET("otherServer-api/cancelHotelTourismOrders/{id}")
    Call<BaseResponse> cancelHotelTourismOrders(@Path("id") String id);

    // 新增预定
    @POST("otherServer-api/addHotelTourismBooked")
    Call<BaseResponse> addHotelTourismBooked(@Body RequestBody requestBody);

    // 商户旅游信息查询
    @GET("otherServer-api/findScenicSpot/{userId}")
    Call<BaseResponse<TourismBean>> findScenicSpot(@Path("userId") String userId);

    // 搜索景点
    @GET("otherServer-api/findScenicSpotList/{watchVideos}/{name}/{province}/{city}/{district}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<List<TourismBean>>> findScenicSpotList(@Path("watchVideos") int watchVideos, @Path("name") String name,
                                                             @Path("province") int province, @Path("city") int city,
                                                             @Path("district") int district, @Path("lat") double lat,
                                                             @Path("lon") double lon, @Path("page") int page, @Path("count") int count);

    // 入驻景点
    @POST("otherServer-api/addScenicSpot")
    Call<BaseResponse<IsPublishBean>> addScenicSpot(@Body RequestBody requestBody);

    // 修改景点信息
    @PUT("otherServer-api/changeScenicSpot")
    Call<BaseResponse> changeScenicSpot(@Body RequestBody requestBody);

    // 修改景点状态
    @PUT("otherServer-api/updScenicSpotStatus")
    Call<BaseResponse> updScenicSpotStatus(@Body RequestBody requestBody);

    // 门票相关信息收藏列表
    @GET("otherServer-api/findScenicSpotCollectList/{userId}/{page}/{count}")
    Call<BaseResponse<BaseListBean<TourismCollect>>> findScenicSpotCollectList(@Path("userId") String userId,
                                                                                 @Path("page") int page, @Path("count") int count);

    // 添加门票收藏
    @POST("otherServer-api/addScenicSpotCollect")
    Call<BaseResponse> addScenicSpotCollect(@Body RequestBody requestBody);

    // 删除门票收藏
    @DELETE("otherServer-api/delScenicSpotCollect/{id}")
    Call<BaseResponse> delScenicSpotCollect(@Path("id") String id);

    /**
     * Tickets follow the same add, update, paged find and delete-by-ids pattern as the dish
     * endpoints at the top.
     */
    @POST("otherServer-api/addTickets")
    Call<BaseResponse> addTickets(@Body RequestBody requestBody);

    @PUT("otherServer-api/updateTickets")
    Call<BaseResponse> updateTickets(@Body RequestBody requestBody);

    /**
     * Paged by page and count under the given id. The payload is one TicketsBean2, not a list.
     */
    @GET("otherServer-api/findTicketsList/{id}/{page}/{count}")
    Call<BaseResponse<TicketsBean2>> findTicketsList(@Path("id") String id, @Path("page") int page, @Path("count") int count);

    @DELETE("otherServer-api/delTickets/{ids}")
    Call<BaseResponse> delTickets(@Path("ids") String ids);

    // 旅游口碑信息录入
    @POST("otherServer-api/addTravelData")
    Call<BaseResponse> addTravelData(@Body RequestBody requestBody);

    @PUT("otherServer-api/claimTravel")
    Call<BaseResponse> claimTravel(@Body RequestBody requestBody);

    /**
     * Takes two int segments before the String id. type and relation share a type, so the compiler
     * cannot catch them being passed in the wrong order.
     */
    @GET("otherServer-api/relationSet/{type}/{relation}/{id}")
    Call<BaseResponse> relationSet(@Path("type") int type, @Path("relation") int relation, @Path("id") String id);

    /**
     * lat and lon go through Double.toString, so 31.2 is sent as 31.2 but 0.0001 is sent as 1.0E-4
     * in the path.
     */
    @GET("otherServer-api/findTravelDataList/{name}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<List<SeatStoreBean>>> findTravelDataList(@Path("name") String name, @Path("lat") double lat,
                                                               @Path("lon") double lon, @Path("page") int page, @Path("count") int count);

    @POST("otherServer-api/addTravelComment")
    Call<BaseResponse> addTravelComment(@Body RequestBody requestBody);

    /**
     * Takes no parameters, so the request is the bare path with no path values, query or body. The
     * two methods below have the same shape.
     */
    @GET("otherServer-api/findTravelCommentList")
    Call<BaseResponse> findTravelCommentList();

    @DELETE("otherServer-api/delTravelComment")
    Call<BaseResponse> delTravelComment();

    @GET("otherServer-api/findTravelReplyList")
    Call<BaseResponse> findTravelReplyList();

    // 用户购票
    @POST("otherServer-api/addTravelOrder")
    Call<BaseResponse<OrderBackBean>> addTravelOrder(@Body RequestBody requestBody);

    // 用户核销
    @GET("otherServer-api/receiptTravel/{id}/{voucherCode}")
    Call<BaseResponse<TourismOrder>> receiptTravel(@Path("id") String id, @Path("voucherCode") String voucherCode);

    // 门票订单信息查询
    @GET("otherServer-api/findTravelOrder/{no}")
    Call<BaseResponse<TourismOrder>> findTravelOrder(@Path("no") String no);

    /**
     * Paged by userId, identity and ordersType. It decodes a list of TourismOrder, the type that
     * findTravelOrder and receiptTravel return singly.
     */
    @GET("otherServer-api/findTravelOrderList/{userId}/{identity}/{ordersType}/{page}/{count}")
    Call<BaseResponse<List<TourismOrder>>> findTravelOrderList(@Path("userId") String userId, @Path("identity") int identity,
                                                               @Path("ordersType") int ordersType, @Path("page") int page,
                                                               @Path("count") int count);
}
