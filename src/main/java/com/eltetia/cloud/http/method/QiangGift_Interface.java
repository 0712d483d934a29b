/*
 * Declares Retrofit endpoints for the gift-grab activity: gift lists and topics, the caller's
 * paged record, a POST that attempts a grab with a caller-built RequestBody, and a paged winner
 * list. Each method returns an unsent Call whose reply is wrapped in BaseResponse.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.MainQiangGiftInfo;
import com.eltetia.cloud.http.bean.MyGiftListInfo;
import com.eltetia.cloud.http.bean.QaingGiftBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface QiangGift_Interface{

    /**
     * 抢礼品获取抢礼品列表和专题
     *
     */
    @GET("activity-api/findGifts")
    Call<BaseResponse<MainQiangGiftInfo>>  findGifts();

    /**
     * 抢礼品获取排行榜和获奖者列表
     *
     * @param page
     * @param rows
     */

    @GET("activity-api/findMyList/{page}/{count}")
    Call<BaseResponse<MyGiftListInfo>>  findMyList(@Path("page") int page,@Path("count")int rows);


    @POST("activity-api/grabMedium")
    Call<BaseResponse<QaingGiftBean>> grabMedium(@Body RequestBody body);

    /**
     * Uses the nested MyGiftInfo type of MyGiftListInfo as the element type, so each winner entry
     * parses like an entry in the caller's own list.
     */
    @GET("activity-api/findWinList/{page}/{count}")
    Call<BaseResponse<List<MyGiftListInfo.MyGiftInfo>>> findWinList(@Path("page") int page, @Path("count")int rows);


}
