/*
 * Declares the Retrofit endpoints for activity entries under activity-api: listing and sorting
 * entries, checking and making a join, editing it, voting and vote history, setting covers, and
 * changing or counting audit states. Each method only builds a Call that the caller runs, for
 * example with a RetrofitCallBack, and every response type is BaseResponse. Each value goes into
 * the URL as the path segment named in its @Path annotation, not by parameter name, so in
 * getjoinList the argument findType fills {searchType} and type fills {findType}. String segments
 * such as s_name are URL-encoded by Retrofit, since none set encoded. Writes send a prebuilt
 * RequestBody as given.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.http.bean.ActionAuditBean;
import com.eltetia.cloud.http.bean.ActionPeosonDetail;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.IsJoinAction;
import com.eltetia.cloud.ui.activity.homeaction.MainActioninfo;
import com.eltetia.cloud.ui.activity.homeaction.VoteNumInfo;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * 类描述：电竞相关的接口
 */
public interface Action_Interface {
    /**
     * 首页获取信息
     */
    @GET("activity-api/findMyRecordList/{selectionType}/{infoId}/{s_name}/{auditType}/{page}/{count}")
    Call<BaseResponse<MainActioninfo>> findMyRecordList(@Path("selectionType") int selectionType, @Path("infoId") long infoId, @Path("s_name") String s_name,
                                                        @Path("auditType") int auditType, @Path("page") int page, @Path("count") int count);

    /**
     * 获取是否参加
     */
    @GET("activity-api/isJoin/{selectionType}")
    Call<BaseResponse<IsJoinAction>> isjoin(@Path("selectionType") int selectionType);

    /**
     * 加入活动
     */
    @POST("activity-api/joinActivity/")
    Call<BaseResponse> addaction(@Body RequestBody body);

    /**
     * 参加活动修改
     */
    @PUT("activity-api/editActivity")
    Call<BaseResponse> updateaction(@Body RequestBody body);

    /**
     * 参加活动详情
     */
    @GET("activity-api/findJoin/{id}")
    Call<BaseResponse<ActionPeosonDetail>> findjoindetail(@Path("id") long id);


    /**
     * 发起投票
     */
    @POST("activity-api/vote")
    Call<BaseResponse> addvote(@Body RequestBody key);

    /**
     * 获取投票记录
     */
    @GET("activity-api/findVoteHistory/{userId}/{selectionType}/{page}/{count}")
    Call<BaseResponse<VoteNumInfo>> getVoteHistory(@Path("userId") long userId, @Path("selectionType") int selectionType, @Path("page") int page, @Path("count") int count);

    /**
     * 获取根据投票排序
     */
    @GET("activity-api/findMyRecord/{searchType}/{selectionType}/{findType}/{infoId}/{orderVoteCountType}/{s_name}/{s_province}/{s_city}/{s_district}/{s_job}/{page}/{count}")
    Call<BaseResponse<MainActioninfo>> getjoinList(@Path("searchType") int findType, @Path("selectionType") int selectionType, @Path("findType") int type, @Path("infoId") long infoId,
                                                   @Path("orderVoteCountType") int orderVoteCountType, @Path("s_name") String s_name,
                                                   @Path("s_province") int s_province, @Path("s_city") int s_city, @Path("s_district") int s_district, @Path("s_job") int s_job, @Path("page") int page, @Path("count") int count);

    /**
     * 后台设置封面
     */
    @PUT("activity-api/setCover")
    Call<BaseResponse> setcover(@Body RequestBody body);

    /*
    * 审核状态
    * */
    @GET("activity-api/changeAuditState/{auditType}/{id}/{name}")
    Call<BaseResponse> changeAuditState(@Path("auditType") int auditType, @Path("id") long id, @Path("name") String name);


    /**
     * Returns an ActionAuditBean for the type placed in the URL path; unlike changeAuditState it
     * sends no id or name.
     */
    @GET("activity-api/countAuditState/{type}")
    Call<BaseResponse<ActionAuditBean>> countAuditState(@Path("type") int type);
}
