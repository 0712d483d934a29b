/*
 * Declares Retrofit endpoints for shipping addresses: a paged list, getting and setting the
 * default, detail by id, add by POST, update by PUT, and delete by address id and user id. Only
 * deleAddress carries a user id; the other requests name just an address id or paging values. Each
 * method returns an unsent Call wrapped in BaseResponse.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ShoppingAddressDetail;
import com.eltetia.cloud.http.bean.ShoppingAddressResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * DetailAddress and DefaultAddress both yield ShoppingAddressDetail, so one bean type serves both
 * a chosen address and the default one.
 */
public interface ShoppingAddress_Interface {

    /**
     * 获取收货地址列表
     *
     * @param page 第几页
     * @param rows 每页行数
     * @return ShoppingAddressResponse
     */
    @GET("otherServer-api/findAddressList/{page}/{count}")
    Call<BaseResponse<ShoppingAddressResponse>> getAddressList(@Path("page") int page, @Path("count") int rows);

    /**
     * 设为默认收货地址
     *
     * @param id          地址id
     */
    @GET("otherServer-api/setDefault/{id}")
    Call<BaseResponse> setDefaultAddress(@Path("id") long id);

    /**
     * 获取默认收货地址
     */
    @GET("otherServer-api/getDefault/")
    Call<BaseResponse<ShoppingAddressDetail>> DefaultAddress();



    /**
     * 获取收货地址详情
     *
     * @param id 地址id
     * @return ShoppingAddressDetail
     */
    @GET("otherServer-api/getAddress/{id}")
    Call<BaseResponse<ShoppingAddressDetail>> DetailAddress(@Path("id") long id);

    /**
     * 添加收货地址
     */
    @POST("otherServer-api/addAddress/")
    Call<BaseResponse> addAddress(@Body RequestBody bolg);
    /**
     * 编辑收货地址
     */
    @PUT("otherServer-api/updateAddress/")
    Call<BaseResponse> UpdateAddress(@Body RequestBody bolg);
    /**
     * 删除收货地址
     *
     * @param id     地址id
     * @param userId 用户id
     */
    @DELETE("otherServer-api/delAddress/{id}/{userId}")
    Call<BaseResponse> deleAddress(@Path("id") long id,@Path("userId") long userId);
    

}
