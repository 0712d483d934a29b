/*
 * Declares Retrofit calls for browsing numbers and ordering one: a filtered, paged list, a paged
 * lookup by a numeric value, and an order post. Both lookups fill every URL segment from method
 * arguments, so each filter must be supplied. The label string is URL-encoded into its segment.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GoodNumberBean;
import com.eltetia.cloud.http.bean.OrderBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 一个号码
 */
public interface More_Interface {
    //查询号码列表
    @GET("otherServer-api/findGoodNumberList/{proId}/{theme}/{label}/{numberDigit}/{orderType}/{page}/{count}")
    Call<BaseResponse<GoodNumberBean>> findGoodNumberList(@Path("proId") int proId, @Path("theme") int theme,
                                                          @Path("label") String label, @Path("numberDigit")int numberDigit,
                                                          @Path("orderType")int orderType,@Path("page") int page,
                                                          @Path("count") int count);
    //按号码查询号码列表
    @GET("otherServer-api/findGoodNumberListByNumber/{proId}/{house_number}/{page}/{count}")
    Call<BaseResponse<GoodNumberBean>> findGoodNumberListByNumber(@Path("proId") int proId, @Path("house_number")int house_number,
                                                 	   @Path("page") int page,@Path("count") int count);
    /**
     * Unlike the two lookups, the order travels in a body that the caller builds, and its result
     * is read back as an OrderBean.
     */
    @POST("otherServer-api/addGoodNumberOrder")
    Call<BaseResponse<OrderBean>> addGoodNumberOrder(@Body RequestBody body);

}
