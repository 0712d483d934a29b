/*
 * Declares Retrofit calls for group-buy activities: a sorted, paged list, a detail fetch,
 * creation, a change of quantities, and joining. List and detail read PartnerBean data, and
 * creation reads an OrderBackBean. Change and join return only a raw BaseResponse.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.bean.PartnerBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The detail and join calls take their ids as String, so a null id makes Retrofit throw when the
 * request is built. The list takes only primitive ints, and sort follows the codes listed below,
 * for example 2 for newest.
 */
public interface PartnerBuy_Interface {
    /**
     *   * 查询拼团活动列表
     *   * @param sort     1.人气 2.最新 3.即将开团 4.0元开团
     *   * @param page     第几页
     *   * @param count    每页记录数
     *  
     */
    @GET("homeShop-goodsCenter-api/findPartnerBuyList/{sort}/{page}/{count}")
    Call<BaseResponse<BaseListBean<PartnerBean>>> findPartnerBuyList(
            @Path("sort") int sort,
            @Path("page") int page,
            @Path("count") int count);

    /**
     *  查询拼团活动详情
     *  
     */
    @GET("homeShop-goodsCenter-api/getPartnerBuy/{id}")
    Call<BaseResponse<PartnerBean>> getPartnerBuy(
            @Path("id") String id);

    /**
     *  发布商品拼团活动
     *  
     */
    @POST("homeShop-goodsCenter-api/addPartnerBuy")
    Call<BaseResponse<OrderBackBean>> addPartnerBuy(@Body RequestBody body);

    /**
     *  修改商品拼团活动表
     *  * @param goodsId      商品id
     *  * @param partnerBuyId 拼团商品ID
     *  * @param offStoreQty  下架数量
     *  * @param delQty       减少数量
     *  * @param addQty       增加数量
     *  
     */
    @PUT("homeShop-goodsCenter-api/changePartnerBuy")
    Call<BaseResponse> changePartnerBuy(@Body RequestBody body);

    /**
     *  参与商品拼团活动
     *  
     */
    @GET("homeShop-goodsCenter-api/joinPartnerBuy/{no}/{id}")
    Call<BaseResponse> joinPartnerBuy(
            @Path("no") String no,
            @Path("id") String id);
}
