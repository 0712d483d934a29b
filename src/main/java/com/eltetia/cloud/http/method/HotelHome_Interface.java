/*
 * Declares the Retrofit endpoints for hotels and guesthouses: searching and looking them up,
 * favourites, rooms, orders, comments, business data and the audit queue, plus single lookups of a
 * reservation and a scenic spot. Each method only describes a request, and Retrofit turns it into
 * a Call that sends nothing until the caller runs execute() or enqueue(). Each Call can be run
 * only once. Write operations take a RequestBody the caller has already built, so the caller
 * controls the body format, while reads and deletes carry every argument as a path segment.
 * Replies are wrapped in BaseResponse, typed with the bean to parse, or raw when only the outcome
 * is read.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.http.bean.HospitalBean;
import com.eltetia.cloud.http.bean.HotelBusinessListBean;
import com.eltetia.cloud.http.bean.HotelHomeBean;
import com.eltetia.cloud.http.bean.HotelHomeListBean;
import com.eltetia.cloud.http.bean.HotelOrderListBean;
import com.eltetia.cloud.http.bean.HotelRoomListBean;
import com.eltetia.cloud.http.bean.Hotelchecknum;
import com.eltetia.cloud.http.bean.HotelcollectListBean;
import com.eltetia.cloud.http.bean.KitChenAuditListBean;
import com.eltetia.cloud.http.bean.ManageAuditListBean;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.bean.PharmacyAuditListBean;
import com.eltetia.cloud.http.bean.SFBusinessListAuditBean;
import com.eltetia.cloud.http.bean.TourismBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface HotelHome_Interface {
    //增加酒店/宾馆
    @POST("otherServer-api/addHotel/")
    Call<BaseResponse<UseredBackBean>> addHotel(@Body RequestBody data);
    //修改酒店/宾馆
    @PUT("otherServer-api/changeHotel/")
    Call<BaseResponse> changeHotel(@Body RequestBody data);
    //根据id查询酒店/宾馆
    @GET("otherServer-api/findHotel/{userId}")
    Call<BaseResponse<HotelHomeBean>> findHotel(@Path("userId")long userId);
    //收藏酒店/宾馆
    @POST("otherServer-api/addHotelCollect/")
    Call<BaseResponse> addHotelCollect(@Body RequestBody data);
    //取消收藏酒店/宾馆
    @DELETE("otherServer-api/delHotelCollect/{ids}")
    Call<BaseResponse> delHotelCollect(@Path("ids")String ids);
    //根据id查询酒店/宾馆
    @GET("otherServer-api/findHotelId/{id}")
    Call<BaseResponse<HotelHomeListBean>> findHotelId(@Path("id")long id);

    //查询酒店/宾馆列表
    @GET("otherServer-api/findHotelList/{watchVideos}/{hotelType}/{name}/{province}/{city}/{district}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<List<HotelHomeListBean>>> findHotelList(@Path("watchVideos")int watchVideos,@Path("hotelType")int hotelType,
                                                              @Path("name")String name, @Path("province")int province,@Path("city")int city,
                                                              @Path("district")int district, @Path("lat")double lat,@Path("lon")double lon,
                                                              @Path("page")int page,@Path("count")int count);
    //根据no查询酒店/宾馆订单
    @GET("otherServer-api/findHotelOrder/{no}")
    Call<BaseResponse<HotelOrderListBean>> findHotelOrder(@Path("no")String no);
    //下单
    @POST("otherServer-api/addHotelOrder/")
    Call<BaseResponse<OrderBackBean>> addHotelOrder(@Body RequestBody data);
    //删除酒店/宾馆订单
    @DELETE("otherServer-api/delHotelOrder/{id}")
    Call<BaseResponse> delHotelOrder(@Path("id")long id);
    //查询酒店宾馆房间
    @GET("otherServer-api/findHotelRoom/{id}")
    Call<BaseResponse<HotelRoomListBean.HotelRoomBean>> findHotelRoom(@Path("id")long id);
    //查询酒店宾馆房间列表
    @GET("otherServer-api/findHotelRoomList/{type}/{id}/{page}/{count}")
    Call<BaseResponse<HotelRoomListBean>> findHotelRoomList(@Path("type")int type,@Path("id")long id,@Path("page")int page,@Path("count")int count);
    //增加酒店/宾馆房间
    @POST("otherServer-api/addHotelRoom/")
    Call<BaseResponse<UseredBackBean>> addHotelRoom(@Body RequestBody data);
    //根据id 删除酒店/宾馆房间
    @DELETE("otherServer-api/delHotelRoom/{ids}")
    Call<BaseResponse> delHotelRoom(@Path("ids")String ids);
    //修改酒店/宾馆房间
    @PUT("otherServer-api/updateHotelRoom/")
    Call<BaseResponse> updateHotelRoom(@Body RequestBody data);

    //查询酒店/宾馆订单列表
    @GET("otherServer-api/findHotelOrderList/{userId}/{identity}/{ordersType}/{page}/{count}")
    Call<BaseResponse<List<HotelOrderListBean>>> findHotelOrderList(@Path("userId")long userId,@Path("identity")int identity
                                                                  ,@Path("ordersType")int ordersType,@Path("page")int page,@Path("count")int count);
    //根据id查询预约/排队
    @GET("otherServer-api/findReserveId/{id}")
    Call<BaseResponse<CookhouseBean>> findReserveId(@Path("id")long id);
    //查询酒店/宾馆收藏列表
    @GET("otherServer-api/findHotelCollectList/{userId}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<HotelcollectListBean>> findHotelCollectList(@Path("userId")long userId,@Path("lat")double lat,@Path("lon")double lon,@Path("page")int page,@Path("count")int count);

    //根据id查询旅游
    @GET("otherServer-api/findScenicSpotId/{id}")
    Call<BaseResponse<TourismBean>> findScenicSpotId(@Path("id")long id);

    //添加酒店/宾馆评论
    @POST("otherServer-api/addHotelComment/")
    Call<BaseResponse> addHotelComment(@Body RequestBody data);






    //添加酒店经营数据

    @POST("otherServer-api/addHotelData/")
    Call<BaseResponse> addHotelData(@Body RequestBody data);
//完成 接口

    @GET("otherServer-api/completeHotel/{id}")
    Call<BaseResponse> completeHotel(@Path("id")long id);



//取消订单
    @GET("otherServer-api/cancelHotelOrders/{id}")
    Call<BaseResponse> cancelHotel(@Path("id")long id);

    //核销订单（入住码）
    @GET("otherServer-api/receiptHotel/{id}/{voucherCode}")
    Call<BaseResponse<HotelOrderListBean>> receiptHotel(@Path("id")long id, @Path("voucherCode")String voucherCode);

//认领接口

    @PUT("otherServer-api/claimHotel/")
    Call<BaseResponse> claimHotel(@Body RequestBody data);

    //待审 接口

    @GET("otherServer-api/findAuditTypeList/{type}/{auditType}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<ManageAuditListBean>> findAuditTypeList(@Path("type")int type,@Path("auditType")int auditType,@Path("lat")double lat,
                                                              @Path("lon")double lon,@Path("page")int page,@Path("count")int count);

    /**
     * Uses the same URL template and arguments as findAuditTypeList; only the declared result
     * differs, so the same reply is parsed into PharmacyAuditListBean. Callers must pick the
     * variant whose bean fits what the server returns for the type they pass. A mismatch shows up
     * as empty fields or a parse failure, not as a compile error.
     */
    @GET("otherServer-api/findAuditTypeList/{type}/{auditType}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<PharmacyAuditListBean>> findAuditTypeList2(@Path("type")int type,@Path("auditType")int auditType,@Path("lat")double lat,
                                                              @Path("lon")double lon,@Path("page")int page,@Path("count")int count);

    //旅游待审 接口
    @GET("otherServer-api/findAuditTypeList/{type}/{auditType}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<BaseListBean<TourismBean>>> findAuditTypeList3(@Path("type")int type,@Path("auditType")int auditType,@Path("lat")double lat,
                                                                 @Path("lon")double lon,@Path("page")int page,@Path("count")int count);

    /**
     * Reads the shared audit list as a BaseListBean of CookhouseBean entries, binding its
     * arguments exactly as the other findAuditTypeList variants do.
     */
    @GET("otherServer-api/findAuditTypeList/{type}/{auditType}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<BaseListBean<CookhouseBean>>> findAuditTypeList4(@Path("type")int type,@Path("auditType")int auditType,@Path("lat")double lat,
                                                                     @Path("lon")double lon,@Path("page")int page,@Path("count")int count);

    /**
     * Reads the shared audit list as a BaseListBean of HospitalBean. Apart from the response type,
     * the request is identical to its sibling methods, so equal arguments reach the same resource.
     */
    @GET("otherServer-api/findAuditTypeList/{type}/{auditType}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<BaseListBean<HospitalBean>>> findAuditTypeList6(@Path("type")int type,@Path("auditType")int auditType,@Path("lat")double lat,
                                                                       @Path("lon")double lon,@Path("page")int page,@Path("count")int count);

    /**
     * Parses the shared audit list into SFBusinessListAuditBean, taking the same six values in the
     * same order as the template.
     */
    @GET("otherServer-api/findAuditTypeList/{type}/{auditType}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<SFBusinessListAuditBean>> findBusinessAuditTypeList(@Path("type")int type, @Path("auditType")int auditType
            , @Path("lat")double lat, @Path("lon")double lon, @Path("page")int page, @Path("count")int count);

    /**
     * Parses the shared audit list into KitChenAuditListBean.
     */
    @GET("otherServer-api/findAuditTypeList/{type}/{auditType}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<KitChenAuditListBean>> findKitChenAuditList(@Path("type")int type,@Path("auditType")int auditType,@Path("lat")double lat,
                                                                     @Path("lon")double lon,@Path("page")int page,@Path("count")int count);




    //分类获取 信息 ，
    @GET("otherServer-api/findHotelDataList/{hotelType}/{name}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<List<HotelBusinessListBean>>> findHotelDataList(@Path("hotelType")int hotelType,@Path("name")String name,
                                                                      @Path("lat")double lat,@Path("lon") double lon,
                                                                      @Path("page")int page,@Path("count")int count);


    //修改酒店/宾馆状态
    @PUT("otherServer-api/updHotelStatus/")
    Call<BaseResponse> updHotelStatus(@Body RequestBody data);

    /**
     * Takes only the type segment, so unlike the audit list queries it has no location or paging;
     * the reply is parsed into Hotelchecknum.
     */
    @GET("otherServer-api/countAuditType/{type}")
    Call<BaseResponse<Hotelchecknum>> countAuditType(@Path("type")int type);

    /**
     * Returns a single HotelBusinessListBean, the same element type that findHotelDataList returns
     * in a list.
     */
    @GET("otherServer-api/findHotelData/{id}")
    Call<BaseResponse<HotelBusinessListBean>> findHotelData(@Path("id")long id);

    /**
     * A GET with no body, so type, auditType and the record id all travel in the path, and the raw
     * BaseResponse reports only the outcome.
     */
    @GET("otherServer-api/changeAuditType/{type}/{auditType}/{id}")
    Call<BaseResponse> changeAuditType(@Path("type")int type, @Path("auditType")int auditType, @Path("id")long id);


}
