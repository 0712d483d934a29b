/*
 * Declares Retrofit GET endpoints for red packets: a paged ranking, a user's paged record, opening
 * a packet by its payment key, and the step-task status. Each returns an unsent Call, and page and
 * row counts fill the {page} and {count} segments, e.g. getRedBagDate(0, 10) requests
 * otherServer-api/findRedBagList/0/10.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PaymentKeyResponse;
import com.eltetia.cloud.http.bean.RedRainRecordResponse;
import com.eltetia.cloud.http.bean.RedRankingResponse;
import com.eltetia.cloud.http.bean.TaskfinishBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The payment key in dismantling is a path segment, so Retrofit percent-encodes any reserved
 * characters in it before sending.
 */
public interface RedPacket_Interface {


    /**
     * 获取红包排行榜
     *
     * @param page 第几页
     * @param rows 本页数量
     */
    @GET("otherServer-api/findRedBagList/{page}/{count}")
    Call<BaseResponse<List<RedRankingResponse>>> getRedBagDate(@Path("page") int page, @Path("count") int rows);
    /**
     * 获取个人红包记录
     *
     * @param page 第几页
     * @param rows 本页数量
     */

    @GET("otherServer-api/findPrizeList/{userId}/{page}/{count}")
    Call<BaseResponse<RedRainRecordResponse>> getredRecordsDate(@Path("userId") long userId, @Path("page") int page, @Path("count") int rows);


    /**
     * 拆红包
     *
     * @param paymentKey 支付密钥
     */

    @GET("otherServer-api/dismantling/{paymentKey}")
    Call<BaseResponse<PaymentKeyResponse>> dismantling(@Path("paymentKey") String paymentKey);

    /**
     * 获取步数任务完成情况
     */
    @GET("otherServer-api/findTaskList/")
    Call<BaseResponse<TaskfinishBean>> getTaskfinish();

}
