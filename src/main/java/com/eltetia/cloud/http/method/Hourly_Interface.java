/*
 * Declares the Retrofit endpoints for hourly workers: looking up and editing a profile, a
 * searchable list, favourites, each worker's work items, and orders from placing through
 * accepting, completing or cancelling to evaluation. Each method returns an unsent Call that the
 * caller runs with execute() or enqueue(). Writes send a RequestBody the caller has built, while
 * lookups, deletes and the state-changing GET requests put their arguments in path segments. Reads
 * and creations return typed beans inside BaseResponse, while operations that only report success
 * leave it raw.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CollectHwBean;
import com.eltetia.cloud.http.bean.HwOrderBean;
import com.eltetia.cloud.http.bean.HwWorkBean;
import com.eltetia.cloud.http.bean.HwWorkerBean;
import com.eltetia.cloud.http.bean.OrderBackBean;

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
 * Some state changes are GET requests carrying only an id, such as quxiaoorder on
 * updHourlyOrdersType and changeHourlystate on hourlyReceipt, so the action is fixed by the URL
 * rather than by a body. List calls put their filters first and page and count last, and lat and
 * lon are sent as their decimal text. A null String such as name is rejected before any request is
 * sent.
 */
public interface Hourly_Interface {
    //根据userId查询个人信息
    @GET("otherServer-api/getHourly/{userId}/{type}")
    Call<BaseResponse<HwWorkerBean>> Hourlyinfo(@Path("userId")long userId,@Path("type")int type);

    //查询时薪列表
    @GET("otherServer-api/findHourlyList/{watchVideos}/{sortType}/{name}/{type}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<List<HwWorkerBean>>> HourlyList(@Path("watchVideos")int watchVideos,@Path("sortType")int sortType,
                                                      @Path("name")String name,@Path("type")int type,@Path("lat")double lat,
                                                      @Path("lon")double lon,@Path("page")int page,@Path("count")int count);

    //收藏时薪
    @POST("otherServer-api/addHourlyCollect/")
    Call<BaseResponse> addhourlyCollect(@Body RequestBody data);
    //取消收藏时薪
    @DELETE("otherServer-api/delHourlyCollect/{ids}")
    Call<BaseResponse> delHourlyCollect(@Path("ids")String ids);

    //根据 userId 、自己的坐标 查询时薪收藏列表
    @GET("otherServer-api/findHourlyCollectList/{userId}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<List<CollectHwBean>>> HourlyCollectList(@Path("userId")long userId,@Path("lat")double lat,@Path("lon")double lon
            ,@Path("page")int page,@Path("count")int count);

    //根据no查询时薪订单
    @GET("otherServer-api/findHourlyOrders/{no}")
    Call<BaseResponse<HwOrderBean>> HourlyOrdersinfo(@Path("no")String no);

    //根据type，用户id查询工价列表
    @GET("otherServer-api/findHourlyTypeList/{type}/{workerId}/{page}/{count}")
    Call<BaseResponse<HwWorkBean>> HourlytypeList(@Path("type")int type,@Path("workerId")long workerId,@Path("page")int page,
                                                  @Path("count")int count);

    //查询时薪订单列表
    @GET("otherServer-api/findHourlyOrderList/{userId}/{identity}/{ordersType}/{page}/{count}")
    Call<BaseResponse<List<HwOrderBean>>> HourlyOrderList(@Path("userId")long userId,@Path("identity")int identity
            ,@Path("ordersType")int ordersType,@Path("page")int page,@Path("count")int count);
    //添加时薪
    @POST("otherServer-api/addHourly/")
    Call<BaseResponse<UseredBackBean>> addhourly(@Body RequestBody data);
    //修改时薪个人信息
    @PUT("otherServer-api/updateHourly/")
    Call<BaseResponse<UseredBackBean>> updatehourly(@Body RequestBody data);
    //增加时薪工作信息
    @POST("otherServer-api/addHourlyType/")
    Call<BaseResponse<UseredBackBean>> addhourlytype(@Body RequestBody data);
    //根据id 删除时薪工作信息
    @DELETE("otherServer-api/delHourlyType/{ids}")
    Call<BaseResponse> delHourlyType(@Path("ids")String ids);
    //修改时薪工作信息
    @PUT("otherServer-api/updateHourlyType/")
    Call<BaseResponse<UseredBackBean>> updatehourlytype(@Body RequestBody data);
    //下单
    @POST("otherServer-api/addHourlyOrders/")
    Call<BaseResponse<OrderBackBean>> addhourlyOrders(@Body RequestBody data);
    //修改订单状态（取消订单）
    @GET("otherServer-api/updHourlyOrdersType/{id}")
    Call<BaseResponse> quxiaoorder(@Path("id")long id);
    //删除订单
    @DELETE("otherServer-api/delHourlyOrders/{id}")
    Call<BaseResponse> delHourlyOrders(@Path("id")long id);


//完成
    @GET("otherServer-api/hourlyComplete/{id}")
    Call<BaseResponse> hourlyorderComplete(@Path("id")long id);

    //接单
    @GET("otherServer-api/hourlyReceipt/{id}")
    Call<BaseResponse> changeHourlystate(@Path("id")long id);

    //添加评价
    @POST("otherServer-api/addHourlyEvaluate/")
    Call<BaseResponse> addEvaluate(@Body RequestBody data);

//休息 接口
    @PUT("otherServer-api/updBusinessStatus/")
    Call<BaseResponse> updateBusiness(@Body RequestBody data);




}
