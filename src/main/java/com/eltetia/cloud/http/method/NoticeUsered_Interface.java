package com.eltetia.cloud.http.method;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.base.UseredphoneDetail;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ExpressResponse;
import com.eltetia.cloud.http.bean.LogisticsResponse;
import com.eltetia.cloud.http.bean.MyOrStateUsered;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.bean.OrderInfoResponse;
import com.eltetia.cloud.http.bean.OrdercountResponse;
import com.eltetia.cloud.http.bean.UseredNumBean;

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
 * 二手闲置
 */
public interface NoticeUsered_Interface {


    // 新增二手闲置
    @POST("ips-api/addJunk/")
    Call<BaseResponse<UseredBackBean>> addUsered(@Body RequestBody body);

    // 修改二手闲置
    @PUT("ips-api/updateJunk/")
    Call<BaseResponse<UseredBackBean>> UpdateUsered(@Body RequestBody body);

    // 删除二手闲置
    @DELETE("ips-api/delJunk/{id}/{userId}")
    Call<BaseResponse> deleusered(@Path("id") long id,@Path("userId") long userId);

    // 获取二手闲置手机详情
    @GET("ips-api/getJunk/{id}")
    Call<BaseResponse<UseredphoneDetail>> DetailUsered(@Path("id") long id);

    // 二手闲置手机列表
    @GET("ips-api/findJunkList/{sort}/{userId}/{province}/{city}/{district}/{minPrice}/{maxPrice}/{usedSort1}/{usedSort2}/{usedSort3}/{lat}/{lon}/{give}/{page}/{count}")
    Call<BaseResponse<List<UseredphoneDetail>>> getmainusered(@Path("sort") int sort,
                                                                                 @Path("userId")long userId,
                                                                                 @Path("province") int province,
                                                                                 @Path("city") int city,
                                                                                 @Path("district") int district,
                                                                                 @Path("minPrice") int minPrice,
                                                                                 @Path("maxPrice")int maxPrice,
                                                                                 @Path("usedSort1")int usedSort1,
                                                                                 @Path("usedSort2")int usedSort2,
                                                                                 @Path("usedSort3")int usedSort3,
                                                                                 @Path("lat")double lat,
                                                                                 @Path("lon")double lon,
                                                                                 @Path("give")int give,
                                                                                 @Path("page") int page,
                                                                                 @Path("count") int count);

    // 二手闲置手机我的和买家信息
    @GET("ips-api/findJunkState/{userId}/{sellType}/{page}/{count}")
    Call<BaseResponse<MyOrStateUsered>> getmyuseredinfo(@Path("userId") long userId,
                                                        @Path("sellType")int sellType,
                                                        @Path("page") int page,
                                                        @Path("count") int count);

    // 我发布的二手闲置的数量
    @GET("ips-api/statisticsJunk/{userId}")
    Call<BaseResponse<UseredNumBean>> Userednum(@Path("userId") long userId);

    // 修改我的二手闲置手机的状态
    @GET("ips-api/updateBusiness/{id}/{sellType}")
    Call<BaseResponse> updateUseredstate(@Path("id")long id, @Path("sellType") int sellType);



    // 获取二手闲置手机的数量
    @GET("ips-api/findBabyCount/{identity}")
    Call<BaseResponse<OrdercountResponse>> OrderCount(@Path("identity") long identity);
    // 获取二手闲置手机的订单列表
    @GET("ips-api/findOrdersList/{identity}/{ordersType}/{page}/{count}")
    Call<BaseResponse<List<OrderInfoResponse>>> OrdersList(@Path("identity") long identity, @Path("ordersType")int ordersType,
                                                           @Path("page") int page, @Path("count") int count);
    // 订单详情接口
    @GET("ips-api/ordersDetails/{infoId}/{identity}")
    Call<BaseResponse<OrderInfoResponse>> Ordersdetail(@Path("infoId") String infoId, @Path("identity")long identity);


    // 发布车宝家后添加订单数据
    @POST("ips-api/addOrders/")
    Call<BaseResponse<OrderBackBean>> addOrder(@Body RequestBody body);

    // 删除订单接口
    @DELETE("ips-api/delOrders/{id}")
    Call<BaseResponse> deleOrders(@Path("id") long id);

    // 取消当前订单接口
    @GET("ips-api/cancelOrders/{infoId}/{identity}")
    Call<BaseResponse> cancelOrder(@Path("infoId")long infoId, @Path("identity") long identity);

    // 物流详情接口
    @GET("ips-api/logisticsDetails/{infoId}")
    Call<BaseResponse<LogisticsResponse>> logisticsDetails(@Path("infoId") long infoId);

    // 确认收货接口
    @GET("ips-api/changeGoodsReceipt/{infoId}")
    Call<BaseResponse> takeGoods(@Path("infoId") long infoId);

    // 延长收货接口
    @GET("ips-api/timeExpand/{infoId}/{identity}")
    Call<BaseResponse> timeExpand(@Path("infoId") long infoId, @Path("identity") long identity);

    // 发货
    @GET("ips-api/changeDeliverGoods/{infoId}/{no}/{brand}")
    Call<BaseResponse> sendgoods(@Path("infoId") long infoId, @Path("no") String no, @Path("brand") String brand);

    // 添加物流信息
    @POST("ips-api/addExpress/")
    Call<BaseResponse> addExpress(@Body RequestBody body);

    // 物流管理接口
    @GET("ips-api/findExpress/{userId}/{page}/{count}")
    Call<BaseResponse<ExpressResponse>> ExpressList(@Path("userId") long userId, @Path("page")int page,
                                                    @Path("count")int count);

    // 删除物流接口
    @DELETE("ips-api/delExpress/{id}")
    Call<BaseResponse> deleExpress(@Path("id") long id);
}
