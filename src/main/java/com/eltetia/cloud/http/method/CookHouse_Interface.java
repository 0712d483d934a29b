/*
 * Declares the Retrofit calls a restaurant client makes under otherServer-api. They cover kitchens
 * and takeaway orders, seat bookings and private rooms, dishes and dish sorts, serving hours,
 * licences and a default address. Create, change and upload calls send a RequestBody that the
 * caller builds, content and media type included, while lookups and state changes pass ids and
 * filters as path segments. Each method only returns an unsent Call, which sends on execute() or
 * enqueue() and runs once, so a retry needs clone(). The reply is parsed into BaseResponse, with a
 * typed payload only where the signature names a bean.
 */
package com.eltetia.cloud.http.method;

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

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface CookHouse_Interface {

	/**
	 * addBookedOrder, addKitchenOrders and addToFood are the only calls here whose reply is parsed
	 * into an OrderBackBean; the other create, change and delete calls return a BaseResponse with
	 * no typed payload.
	 */
	@POST("otherServer-api/addBookedOrder")
	Call<BaseResponse<OrderBackBean>> addBookedOrder(@Body RequestBody route);

	@POST("otherServer-api/addFood")
	Call<BaseResponse> addFood(@Body RequestBody route);

	@POST("otherServer-api/addFoodSort")
	Call<BaseResponse> addFoodSort(@Body RequestBody route);


	@POST("otherServer-api/addKitchen")
	Call<BaseResponse> addKitchen(@Body RequestBody route);

	@POST("otherServer-api/addKitchenBooked")
	Call<BaseResponse> addKitchenBooked(@Body RequestBody route);

	@POST("otherServer-api/addKitchenCollect")
	Call<BaseResponse> addKitchenCollect(@Body RequestBody route);


	@POST("otherServer-api/addKitchenEvaluate")
	Call<BaseResponse> addKitchenEvaluate(@Body RequestBody route);

	@POST("otherServer-api/addKitchenOrders")
	Call<BaseResponse<OrderBackBean>> addKitchenOrders(@Body RequestBody route);

	@POST("otherServer-api/addPrivateRoom")
	Call<BaseResponse> addPrivateRoom(@Body RequestBody route);

	@POST("otherServer-api/addReserve")
	Call<BaseResponse> addReserve(@Body RequestBody route);

	@POST("otherServer-api/addReserveData")
	Call<BaseResponse> addReserveData(@Body RequestBody route);

	@PUT("otherServer-api/addToFood")
	Call<BaseResponse<OrderBackBean>> addToFood(@Body RequestBody route);

	@POST("otherServer-api/addUpperTime")
	Call<BaseResponse> addUpperTime(@Body RequestBody route);


	/**
	 * The cancel, clear, complete, receipt and upperTable calls change state with a plain GET
	 * carrying only the id in its path. Here and in clearTable, completeBooked, receiptBooked and
	 * upperTable the id is a String, while the kitchen-order calls take a long printed in decimal,
	 * so 1024 yields cancelKitchenOrders/1024.
	 */
	@GET("otherServer-api/cancelBookedOrders/{id}")
	Call<BaseResponse> cancelBookedOrders(@Path("id") String id);

	/**
	 * 订座/订餐取消接口<br>
	 * Id (long, optional): 外卖单id
	 */
	@GET("otherServer-api/cancelKitchenOrders/{id}")
	Call<BaseResponse> cancelKitchenOrders(@Path("id") long id);

	/**
	 * The change calls use PUT and, like the add calls, carry everything in the body, so no id
	 * appears in the URL.
	 */
	@PUT("otherServer-api/changeKitchen")
	Call<BaseResponse> changeKitchen(@Body RequestBody route);

	@PUT("otherServer-api/changeKitchenBooked")
	Call<BaseResponse> changeKitchenBooked(@Body RequestBody route);


	@PUT("otherServer-api/changePrivateRoom")
	Call<BaseResponse> changePrivateRoom(@Body RequestBody route);

	@PUT("otherServer-api/changeReserve")
	Call<BaseResponse> changeReserve(@Body RequestBody route);

	/**
	 * 商户订单餐厅商家出单接口
	 * Id (long, optional): 订单id ,
	 */
	@PUT("otherServer-api/claimKitchen")
	Call<BaseResponse> claimKitchen(@Body RequestBody route);


	@GET("otherServer-api/clearTable/{id}")
	Call<BaseResponse> clearTable(@Path("id") String id);


	@GET("otherServer-api/completeBooked/{id}")
	Call<BaseResponse> completeBooked(@Path("id") String id);


	/**
	 * Each delete uses HTTP DELETE with no body. The ids segment is one String that the caller
	 * fills as a whole; because the value is encoded, a slash in it turns into %2F and does not
	 * split the segment.
	 */
	@DELETE("otherServer-api/delBookedOrder/{id}")
	Call<BaseResponse> delBookedOrder(@Path("id") String id);


	@DELETE("otherServer-api/delFood/{ids}")
	Call<BaseResponse> delFood(@Path("ids") String ids);


	@DELETE("otherServer-api/delFoodSort/{ids}")
	Call<BaseResponse> delFoodSort(@Path("ids") String ids);


	@DELETE("otherServer-api/delKitchenCollect/{ids}")
	Call<BaseResponse> delKitchenCollect(@Path("ids") String ids);

	@DELETE("otherServer-api/delKitchenOrders/{id}")
	Call<BaseResponse> delKitchenOrders(@Path("id") long id);

	@DELETE("otherServer-api/delPrivateRoom/{ids}")
	Call<BaseResponse> delPrivateRoom(@Path("ids") String ids);


	@GET("otherServer-api/findBookedOrder/{no}")
	Call<BaseResponse<SeatOrderBean>> findBookedOrder(@Path("no") String no);


	/**
	 * The paged lists put page and count last in the path, so page 2 with count 10 ends the
	 * request path in /2/10, after the userId, identity and ordersType segments.
	 */
	@GET("otherServer-api/findBookedOrderList/{userId}/{identity}/{ordersType}/{page}/{count}")
	Call<BaseResponse<List<SeatOrderBean>>> findBookedOrderList(
			@Path("userId") String userId,
			@Path("identity") int identity,
			@Path("ordersType") int ordersType,
			@Path("page") int page,
			@Path("count") int count);


	/**
	 * findDishesList and findDishesList2 send exactly the same request and differ only in parsing
	 * the reply into ChFoodListBean or SeatFoodListBean, so the caller picks the method by the
	 * bean shape it needs.
	 */
	@GET("otherServer-api/findDishesList/{bookedState}/{kitchenId}/{page}/{count}")
	Call<BaseResponse<ChFoodListBean>> findDishesList(
			@Path("bookedState") int bookedState,
			@Path("kitchenId") String kitchenId,
			@Path("page") int page,
			@Path("count") int count);

	@GET("otherServer-api/findDishesList/{bookedState}/{kitchenId}/{page}/{count}")
	Call<BaseResponse<SeatFoodListBean>> findDishesList2(
			@Path("bookedState") int bookedState,
			@Path("kitchenId") String kitchenId,
			@Path("page") int page,
			@Path("count") int count);

	@GET("otherServer-api/findDishesSortList/{bookedState}/{kitchenId}/{page}/{count}")
	Call<BaseResponse<FoodType>> findDishesSortList(
			@Path("bookedState") int bookedState,
			@Path("kitchenId") String kitchenId,
			@Path("page") int page,
			@Path("count") int count);


	@GET("otherServer-api/findKitchen/{userId}")
	Call<BaseResponse<CookhouseBean>> findKitchen(@Path("userId") String userId);


	@GET("otherServer-api/findKitchenBooked/{userId}")
	Call<BaseResponse<SeatBean>> findKitchenBooked(@Path("userId") String userId);


	/**
	 * lat and lon are printed with Double.toString before encoding, so 31.23 stays 31.23, but a
	 * value under 0.001 in magnitude, such as 0.0001, goes into the path as 1.0E-4.
	 */
	@GET("otherServer-api/findKitchenCollectList/{userId}/{bookedState}/{lat}/{lon}/{page}/{count}")
	Call<BaseResponse<List<CollectChBean>>> findKitchenCollectList(
			@Path("userId") String userId,
			@Path("bookedState") int bookedState,
			@Path("lat") double lat,
			@Path("lon") double lon,
			@Path("page") int page,
			@Path("count") int count);


	/**
	 * kitchenName is free text placed in a path segment, so non-ASCII characters go out as
	 * percent-encoded UTF-8 bytes.
	 */
	@GET("otherServer-api/findKitchenList/{type}/{watchVideos}//{sortType}/{kitchenName}/{lat}/{lon}/{page}/{count}")
	Call<BaseResponse<List<CookhouseBean>>> findKitchenList(
			@Path("type") int type,
			@Path("watchVideos") int watchVideos,
			@Path("sortType") int sortType,
			@Path("kitchenName") String kitchenName,
			@Path("lat") double lat,
			@Path("lon") double lon,
			@Path("page") int page,
			@Path("count") int count);


	@GET("otherServer-api/findKitchenOrderList/{userId}/{identity}/{ordersType}/{page}/{count}")
	Call<BaseResponse<List<ChOrderBean>>> findKitchenOrderList(
			@Path("userId") String userId,
			@Path("identity") int identity,
			@Path("ordersType") int ordersType,
			@Path("page") int page,
			@Path("count") int count);


	/**
	 * 外卖订单信息查询接口
	 * Id (long, optional): 订单id
	 */
	@GET("otherServer-api/findKitchenOrders/{id}")
	Call<BaseResponse<ChOrderBean>> findKitchenOrders(@Path("id") long id);


	@GET("otherServer-api/findPrivateRoom/{eatTime}/{userId}/{bookedType}/{page}/{count}")
	Call<BaseResponse<List<SeatRoomBean>>> findPrivateRoom(
			@Path("eatTime") String eatTime,
			@Path("userId") String userId,
			@Path("bookedType") int bookedType,
			@Path("page") int page,
			@Path("count") int count);


	/**
	 * 查询餐饮商家信息接口
	 * UserId  (String, optional): 登录用户id
	 */
	@GET("otherServer-api/findReserve/{userId}")
	Call<BaseResponse<CookhouseBean>> findReserve(@Path("userId") String userId);


	@GET("otherServer-api/findReserveDataList/{kitchenName}/{lat}/{lon}/{page}/{count}")
	Call<BaseResponse<List<SeatStoreBean>>> findReserveDataList(
			@Path("kitchenName") String kitchenName,
			@Path("lat") double lat,
			@Path("lon") double lon,
			@Path("page") int page,
			@Path("count") int count);


	@GET("otherServer-api/findReserveList/{cuisine}/{watchVideos}/{sortType}/{kitchenName}/{lat}/{lon}/{merchantsType}/{page}/{count}")
	Call<BaseResponse<List<CookhouseBean>>> findReserveList(
			@Path("cuisine") String cuisine,
			@Path("watchVideos") int watchVideos,
			@Path("sortType") int sortType,
			@Path("kitchenName") String kitchenName,
			@Path("lat") double lat,
			@Path("lon") double lon,
			@Path("merchantsType") int merchantsType,
			@Path("page") int page,
			@Path("count") int count);


	@GET("otherServer-api/findRoom/{id}")
	Call<BaseResponse<SeatRoomBean>> findRoom(@Path("id") String id);


	@GET("otherServer-api/findUpperTime/{kitchenId}")
	Call<BaseResponse<UpperTime>> findUpperTime(@Path("kitchenId") String kitchenId);

	@GET("otherServer-api/getDefault")
	Call<BaseResponse<AddressBean>> getDefault();


	/**
	 * kitchenDelivery, kitchenReceipt and kitchenSell change a takeaway order's state through a
	 * GET carrying only its long id; nothing in this interface enforces an order among those
	 * steps.
	 */
	@GET("otherServer-api/kitchenDelivery/{id}")
	Call<BaseResponse> kitchenDelivery(@Path("id") long id);

	/**
	 * Id (long, optional): 外卖单id
	 * kitchenReceipt：接单
	 * */
	@GET("otherServer-api/kitchenReceipt/{id}")
	Call<BaseResponse> kitchenReceipt(@Path("id") long id);

	/**
	 * Id (long, optional): 外卖单id
	 * 厨房外卖端修改订单状态: kitchenSell：备餐完成
	 * */
	@GET("otherServer-api/kitchenSell/{id}")
	Call<BaseResponse> kitchenSell(@Path("id") long id);

	@GET("otherServer-api/realNameStatus/{userId}")
	Call<BaseResponse<String>> realNameStatus(@Path("userId") String userId);


	@GET("otherServer-api/receiptBooked/{id}")
	Call<BaseResponse> receiptBooked(@Path("id") String id);


	@PUT("otherServer-api/updKitchenStatus")
	Call<BaseResponse> updKitchenStatus(@Body RequestBody route);


	@PUT("otherServer-api/updReserveStatus")
	Call<BaseResponse> updReserveStatus(@Body RequestBody route);


	@PUT("otherServer-api/updateFood")
	Call<BaseResponse> updateFood(@Body RequestBody route);


	@PUT("otherServer-api/updateFoodSort")
	Call<BaseResponse> updateFoodSort(@Body RequestBody route);


	@PUT("otherServer-api/updateUpperTime")
	Call<BaseResponse> updateUpperTime(@Body RequestBody route);


	@PUT("otherServer-api/uploadKitchenLicence")
	Call<BaseResponse> uploadKitchenLicence(@Body RequestBody route);


	@PUT("otherServer-api/uploadReserveLicence")
	Call<BaseResponse> uploadReserveLicence(@Body RequestBody route);

//上桌
	@GET("otherServer-api/upperTable/{id}")
	Call<BaseResponse> upperTable(@Path("id") String id);
}
