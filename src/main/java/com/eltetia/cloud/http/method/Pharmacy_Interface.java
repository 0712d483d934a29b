/*
 * Declares the Retrofit calls for pharmacies in five groups. The store record can be found, added,
 * changed and claimed. Its drugs have a paged list by type, detail, add, update, status change and
 * delete. There are store listings and business content, collections, and orders with place, list,
 * delete, cancel, receipt and comment. Writes send a RequestBody that the caller builds. Reads
 * fill every URL segment from arguments, and a number such as 30.5 for lat is written as its text
 * form. Several calls take ids or names as a String, which Retrofit URL-encodes, so a slash
 * becomes %2F rather than a new segment.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.HotelBusinessListBean;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.bean.PharmacyBean;
import com.eltetia.cloud.http.bean.PharmacyCollect;
import com.eltetia.cloud.http.bean.PharmacyOrderListBean;
import com.eltetia.cloud.http.bean.PharmacydrugsBean;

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
 * findPharmacyOrderList is declared twice for the same path, once with a String userId and once
 * with a long. Java picks the overload from the argument's static type, and both send the same URL
 * for the same digits. receiptPharmacy binds its orderid parameter to the {id} segment, so the
 * Java name and the URL name differ. Each Call here runs once, so clone it to send again.
 */
public interface Pharmacy_Interface {
    /**
     * * 查询
     * * @param userId
     * 
     */
    @GET("otherServer-api/findPharmacy/{userId}")
    Call<BaseResponse<PharmacyBean>> findPharmacy(
            @Path("userId") long userId);
    /**
     * * 新增
     */
    @POST("otherServer-api/addPharmacy")
    Call<BaseResponse<UseredBackBean>> addPharmacy(@Body RequestBody body);

    /**
     * * 修改
     */
    @PUT("otherServer-api/changePharmacy/")
    Call<BaseResponse> changePharmacy(@Body RequestBody body);

    /**
     * 认领
     * @param body
     * 
     */
    @PUT("otherServer-api/claimPharmacy/")
    Call<BaseResponse> claimPharmacy(@Body RequestBody body);


    /**
     * * 药品管理查询
     * @param id            药店id
     * @param natureType    药物类型
     */
    @GET("otherServer-api/findPharmacyDrugsList/{id}/{natureType}/{page}/{count}")
    Call<BaseResponse<PharmacydrugsBean>>  findPharmacyDrugsList(
            @Path("id") long id,
            @Path("natureType") int natureType,
            @Path("page") int page,
            @Path("count") int count);
    /**
     * 药物详情查询
     * @param id
     */
    @GET("otherServer-api/findPharmacyDrugs/{id}")
    Call<BaseResponse<PharmacydrugsBean.Pharmacydrugs>>  findPharmacyDrugs(
            @Path("id") long id);
    /**
     * 新增药物
     */
    @POST("otherServer-api/addPharmacyDrugs")
    Call<BaseResponse<UseredBackBean>> addPharmacyDrugs(@Body RequestBody body);

    /**
     * 修改
     */
    @PUT("otherServer-api/updatePharmacyDrugs/")
    Call<BaseResponse> updatePharmacyDrugs(@Body RequestBody body);

    /**
     *  * 修改药物状态
     *  * @param id           记录ID
     *  * @param afficheStatus  状态 0非显示 1上架 2下架
     * 
     */
    @PUT("otherServer-api/updPharmacyStatus/")
    Call<BaseResponse> updPharmacyStatus(@Body RequestBody body);

    /**
     * 删除药物
     */
    @DELETE("otherServer-api/delPharmacyDrugs/{ids}")
    Call<BaseResponse> delPharmacyDrugs(@Path("ids") String ids);

    /**
     *  * 药店列表
     *  * @param watchVideos 是否可观看视频
     *  * @param name         药店名称
     *  * @param province     省
     *  * @param city         市
     *  * @param district     区
     *  * @param lat          当前纬度
     *  * @param lon          当前经度
     *  
     */
    @GET("otherServer-api/findPharmacyList/{watchVideos}/{name}/{province}/{city}/{district}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<List<PharmacyBean>>> findPharmacyList(
            @Path("watchVideos") int watchVideos,
            @Path("name") String name,
            @Path("province") int province,
            @Path("city") int city,
            @Path("district") int district,
            @Path("lat") double lat,
            @Path("lon") double lon,
            @Path("page") int page,
            @Path("count") int count);
    /**
     * 新增药店经营内容
     */
    @POST("otherServer-api/addPharmacyData")
    Call<BaseResponse> addPharmacyData(@Body RequestBody body);
    /**
     * * 药店首页查询
     * @param id
     */
    @GET("otherServer-api/findPharmacyData/{id}")
    Call<BaseResponse<HotelBusinessListBean>> findPharmacyData(  @Path("id") long id);
    /**
     * * 查询数据集合
     * @param name 药店名称
     * @param lat 当前纬度
     * @param lon 当前经度 
     * @param page 第几页
     * @param count 每页记录数
     * 
     */
    @GET("otherServer-api/findPharmacyDataList/{name}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<List<HotelBusinessListBean>>> findPharmacyDataList(
            @Path("name") String name,
            @Path("lat") double lat,
            @Path("lon") double lon,
            @Path("page") int page,
            @Path("count") int count);
    /**
     * 新增药店收藏
     */
    @POST("otherServer-api/addPharmacyCollect")
    Call<BaseResponse> addPharmacyCollect(@Body RequestBody body);
    /**
     * 删除药品收藏
     */
    @DELETE("otherServer-api/delPharmacyCollect/{ids}")
    Call<BaseResponse> delPharmacyCollect(@Path("ids") String ids);
    /**
     * 药品收藏列表
     * @param userId
     */
    @GET("otherServer-api/findPharmacyCollectList/{userId}/{page}/{count}")
    Call<BaseResponse<BaseListBean<PharmacyCollect>>>  findPharmacyCollectList(
            @Path("userId") String userId,
            @Path("page") int page,
            @Path("count") int count);
    /**
     * 新增报名信息
     * 
     */
    @POST("otherServer-api/addPharmacyOrder")
    Call<BaseResponse<OrderBackBean>> addPharmacyOrder(@Body RequestBody body);
    /**
     * 用户报名列表
     * @param userId
     */
    @GET("otherServer-api/findPharmacyOrderList/{userId}/{identity}/{ordersType}/{page}/{count}")
    Call<BaseResponse<List<PharmacyOrderListBean>>>  findPharmacyOrderList(
            @Path("userId") String userId,
            @Path("identity") int identity,
            @Path("ordersType") int ordersType,
            @Path("page") int page,
            @Path("count") int count);

    /**
     * 用户报名列表
     * @param userId
     */
    @GET("otherServer-api/findPharmacyOrderList/{userId}/{identity}/{ordersType}/{page}/{count}")
    Call<BaseResponse<List<PharmacyOrderListBean>>>  findPharmacyOrderList(
            @Path("userId") long userId,
            @Path("identity") int identity,
            @Path("ordersType") int ordersType,
            @Path("page") int page,
            @Path("count") int count);
    /**
     * 删除报名
     * @param id
     */
    @DELETE("otherServer-api/delPharmacyOrder/{id}")
    Call<BaseResponse> delPharmacyOrder(  @Path("id") String id);


    /**
     * 取消报名
     * @param id
      */
    @GET("otherServer-api/cancelPharmacyOrders/{id}")
    Call<BaseResponse> cancelPharmacyOrders(  @Path("id") String id);

    /**
     * 收货
     * @param orderid
     * @param voucherCode
     * 
     */
    @GET("otherServer-api/receiptPharmacy/{id}/{voucherCode}")
    Call<BaseResponse<PharmacyOrderListBean>>  receiptPharmacy(
            @Path("id") long orderid,
            @Path("voucherCode") String voucherCode);

    /**
     * 保存客户点评
     * 
     */
    @POST("otherServer-api/addPharmacyComment")
    Call<BaseResponse> addPharmacyComment (@Body RequestBody body);

}
