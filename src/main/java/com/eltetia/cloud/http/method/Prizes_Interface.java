/*
 * Declares Retrofit endpoints for the prize activity: paged memorial and newest-draw lists,
 * winners per issue and grade, joining an issue, the caller's own prizes, and claiming a prize.
 * Each method only builds a Call, and nothing is sent until execute() or enqueue() runs. Each
 * reply is wrapped in BaseResponse. Path values fill the relative URL in order, e.g.
 * findWinning(5, 1, 0, 20) requests activity-api/findWinningList/5/1/0/20.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.http.bean.AllPrizeWinnerBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PrizeNewBean;
import com.eltetia.cloud.http.bean.PrizeWinnerBean;
import com.eltetia.cloud.http.bean.PrizesResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * findOwn and takePrize put String values such as the draw date, address and contact phone into
 * path segments, so Retrofit percent-encodes them rather than sending a body.
 */
public interface Prizes_Interface {


    /**
     * 获奖纪念
     *
     * @param page 第几页
     * @param rows 每页数据量
     */
    @GET("activity-api/findMemorialList/{page}/{count}")
    Call<BaseResponse<PrizesResponse>> findMemorial(@Path("page") int page, @Path("count") int rows);

    /**
     * 最新揭晓列表
     *
     * @param page 第几页
     * @param rows 每页数据量
     */
    @GET("activity-api/findNewList/{page}/{count}")
    Call<BaseResponse<PrizeNewBean>> findNew(@Path("page") int page, @Path("count") int rows);

    /**
     * 获取中奖者列表
     *
     * @param issue 期数
     * @param level 等级
     * @param page  第几页
     * @param rows  每页数据量
     */
    @GET("activity-api/findWinningList/{issue}/{grade}/{page}/{count}")
    Call<BaseResponse<AllPrizeWinnerBean>> findWinning(@Path("issue") int issue, @Path("grade") int level, @Path("page") int page, @Path("count") int rows);


    /**
     * BaseResponse has no type argument here, so the reply payload is not converted to a specific
     * bean.
     */
    @GET("activity-api/participateIn/{issue}")
    Call<BaseResponse> joinprize(@Path("issue") int issue);

    /**
     * 我的奖品
     *
     * @param openDate 开奖日期
     * @param page     第几页
     * @param rows     每页数据量
     */
    @GET("activity-api/findOwnList/{openTim}/{page}/{count}")
    Call<BaseResponse<List<PrizeWinnerBean>>> findOwn(@Path("openTim") String openDate, @Path("page") int page, @Path("count") int rows);

    /**
     * 领奖
     */

    @GET("activity-api/takeThePrize/{infoId}/{address}/{contactsName}/{contactsPhone}/{postalcode}")
    Call<BaseResponse> takePrize(@Path("infoId") long infoId, @Path("address") String address,
                                 @Path("contactsName") String contactsName, @Path("contactsPhone") String contactsPhone,
                                 @Path("postalcode") String postalcode);
}
