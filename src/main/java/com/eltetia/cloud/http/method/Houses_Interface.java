/*
 * Declares the Retrofit endpoints for rental housing: looking up and listing rentals, publishing,
 * editing and deleting them, deposit balances, and the order flow of placing an order, signing the
 * agreement, requesting a deposit refund and agreeing to the penalty conversion. Each method
 * returns an unsent Call; writes carry a RequestBody the caller has built, and everything else
 * goes in path segments. Every path except getHouseInfoUserId starts with ips-api, so that one
 * resolves directly against the base URL.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HouseOrdersBean;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.bean.RentAhouseBean;
import com.eltetia.cloud.http.bean.RentingHouseDeposit;
import com.eltetia.cloud.http.bean.UserIdBean;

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
 * findRentAhouseList fills 27 path segments, and every one needs a value, because a missing or
 * null argument stops Retrofit from building the call. Binding is by name, so lat and lon land in
 * their named segments even though the parameter list gives lat first while the URL puts lon
 * first. Because all other parameters are int, any filter the caller leaves unused still needs a
 * number. returnDeposit sends percentage as an int segment next to the order number.
 */
public interface Houses_Interface {

    //查询房源用户Id
    @GET("getHouseInfoUserId")
    Call<BaseResponse<UserIdBean>> getHouseInfoUserId();

    //zufang
    //根据id查询自己的租房保证金金额
    @GET("ips-api/findHouseDepositList/{userId}")
    Call<BaseResponse<RentingHouseDeposit>> findHouseDepositList(@Path("userId")long userId);
    //查询出租房订单列表
    @GET("ips-api/findHouseOrdersList/{type}/{ordersType}/{page}/{count}")
    Call<BaseResponse<List<HouseOrdersBean>>> findHouseOrdersList
    (@Path("type")int type,@Path("ordersType")int ordersType,@Path("page")int page,@Path("count")int count);
    //根据no查询出租房订单
    @GET("ips-api/houseOrdersDetails/{no}")
    Call<BaseResponse<HouseOrdersBean>> houseOrdersDetails(@Path("no")String no);
    //下单
    @POST("ips-api/addHouseOrders")
    Call<BaseResponse<OrderBackBean>> addHouseOrders(@Body RequestBody data);
    //完成看房入住合同签署
    @GET("ips-api/signAgreement/{no}")
    Call<BaseResponse> signAgreement(@Path("no") String no);
    //根据id查询出租房
    @GET("ips-api/findRentAhouse/{id}")
    Call<BaseResponse<RentAhouseBean.RentAhouse>> findRentAhouse(@Path("id")long id);
    //查询出租房列表
    @GET("ips-api/findRentAhouseList/{userId}/{houseCategory}/{sellState}/{roomState}/{sort}/{nearby}/{residence}/{roomType}/{lon}/{lat}/{province}/{city}/{district}/{minPrice}/{maxPrice}/{minArea}/{maxArea}/{orientation}/{renovation}/{floor}/{bedroomType}/{houseType}/{paymentMethod}/{lookHomeTime}/{string}/{page}/{count}")
    Call<BaseResponse<RentAhouseBean>> findRentAhouseList(@Path("userId")long userId,@Path("houseCategory")int houseCategory
            ,@Path("sellState")int sellState,@Path("roomState")int roomState,@Path("sort")int sort,
         @Path("nearby")int nearby,@Path("residence")int residence,@Path("roomType")int roomType,@Path("lat")double lat,@Path("lon")double lon
            ,@Path("province")int province,@Path("city")int city,@Path("district")int district,@Path("minPrice")int minPrice,
                                                                         @Path("maxPrice")int maxPrice,@Path("minArea")int minArea,@Path("maxArea")int maxArea,@Path("orientation")int orientation,
                                                                         @Path("renovation")int renovation,@Path("floor")int floor,@Path("bedroomType")int bedroomType,@Path("houseType")int houseType
            ,@Path("paymentMethod")int paymentMethod,@Path("lookHomeTime")int lookHomeTime,@Path("string")String string,@Path("page")int page,@Path("count")int count);
    //发布出租房
    @POST("ips-api/addRentAhouse")
    Call<BaseResponse<UseredBackBean>> addRentAhouse(@Body RequestBody data);
    //修改出租房
    @PUT("ips-api/changeRentAhouse")
    Call<BaseResponse> changeRentAhouse(@Body RequestBody data);
    //根据id删除出租房
    @DELETE("ips-api/delRentAhouse/{ids}")
    Call<BaseResponse> delRentAhouse(@Path("ids") String ids);
    //根据no发退租申请(退保证金申请)
    @GET("ips-api/returnDeposit/{no}/{percentage}")
    Call<BaseResponse> returnDeposit(@Path("no") String no, @Path("percentage")int percentage);
    //同意转违约金
    @GET("ips-api/terminateAgreement/{no}")
    Call<BaseResponse> terminateAgreement(@Path("no") String no);


}
