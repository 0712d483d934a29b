/*
 * Declares the Retrofit endpoints this client calls on the otherServer-api service: action
 * trajectories, map tips and headline news, submission and bounty withdrawal for drawing works,
 * Htrajectory records, and drawing campaigns with sign-up and voting. Retrofit turns each method
 * into a Call whose relative path is resolved against the base URL of the Retrofit instance that
 * builds the proxy. Nothing is sent until the caller runs execute or enqueue. Identifiers, paging
 * and filters travel as path segments, while the create, edit, join and vote calls send a
 * RequestBody the caller has already serialized. Every reply is parsed into BaseResponse, typed
 * with a bean or a list where data comes back.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CampaignAwardListBean;
import com.eltetia.cloud.http.bean.ESAllInfoBean;
import com.eltetia.cloud.http.bean.ESAuditingListBean;
import com.eltetia.cloud.http.bean.ESNew2InfoBean;
import com.eltetia.cloud.http.bean.ESNewInfoBean;
import com.eltetia.cloud.http.bean.ESaboutBean;
import com.eltetia.cloud.http.bean.EsTravelBean;
import com.eltetia.cloud.http.bean.HtravelBean;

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
 * Holds no state; an implementation comes from Retrofit's create, and each returned Call can run
 * only once, so a retry needs clone or a fresh call.
 */
public interface epidemicsituation_Interface {
    /**
     * All three arguments become path segments and Retrofit URL-encodes each one, so a param
     * holding a slash is sent as %2F inside one segment rather than adding a level; phoneType is
     * written in decimal, so 2 becomes the segment 2.
     */
    @GET("otherServer-api/sendMessageByEpidemicSituation/{phone}/{phoneType}/{param}")
    Call<BaseResponse> sendMessageByEpidemicSituation(@Path("phone") String phone, @Path("phoneType")int phoneType,
                                                      @Path("param")String param);

    /*新增行动轨迹*/
    @POST("otherServer-api/addTrajectory")
    Call<BaseResponse> addTrajectory(@Body RequestBody requestBody);

    /*编辑行动轨迹*/
    @PUT("otherServer-api/editTrajectory")
    Call<BaseResponse> editTrajectory(@Body RequestBody requestBody);

    /*删除行动轨迹*/
    @DELETE("otherServer-api/delTrajectory/{id}")
    Call<BaseResponse> delTrajectory(@Path("id")String trajectoryId);

    /*查询行动轨迹信息*/
    @GET("otherServer-api/findTrajectory/{id}")
    Call<BaseResponse<EsTravelBean>> findTrajectory(@Path("id")String trajectoryId);

    /*查询行动轨迹信息列表*/
    @GET("otherServer-api/findTrajectoryList/{userId}/{page}/{count}")
    Call<BaseResponse<BaseListBean<EsTravelBean>>> findTrajectoryList(@Path("userId")String userId,@Path("page")int page, @Path("count")int count);

    /*疫情地图中的tip一条信息接口*/
    @GET("otherServer-api/findNew")
    Call<BaseResponse<ESNew2InfoBean>> findNewES();

    /*增加tip信息*/
    @POST("otherServer-api/addESabout")
    Call<BaseResponse> addESabout(@Body RequestBody requestBody);

    /*修改tip信息*/
    @PUT("otherServer-api/changeESabout")
    Call<BaseResponse> changeESabout(@Body RequestBody requestBody);

    /*查询tip信息*/
    @GET("otherServer-api/findESabout/{userId}")
    Call<BaseResponse<ESaboutBean>> findESabout(@Path("userId")long userId);

    /*疫情地图 最新的一条tips*/

    @GET("otherServer-api/findNewEStianQi")
    Call<BaseResponse<ESNewInfoBean>> findNewEStianQi();

    /*疫情地图 带分页的头条信息*/
    @GET("otherServer-api/findEStianQi/{page}/{count}")
    Call<BaseResponse<ESAllInfoBean>> findEStianQi(
            @Path("page")int page,
            @Path("count")int count
    );


    /**
     * 绘画作品提交审核
     * @param id 作品id
     * @param examineType 审核模式
     */
    @GET("otherServer-api/examineWorks/{id}/{examineType}/{draftMoney}")
    Call<BaseResponse> examineWorks(@Path("id")long id,@Path("examineType")int examineType,@Path("draftMoney")int draftMoney);

    /**
     * 获取审核中列表
     * @param examineStatus 审核状态
     */
    @GET("otherServer-api/findExamineList/{findType}/{page}/{count}")
    Call<BaseResponse<List<ESAuditingListBean>>> findExamineList(@Path("findType")int examineStatus,@Path("page")int page,
                                                                 @Path("count")int count);

    /**
     * 绘画作品提取赏金
     * @param id            作品id
     */
    @GET("otherServer-api/extractDraftMoney/{id}/{userId}")
    Call<BaseResponse> extractDraftMoney(@Path("id")long id, @Path("userId") long userId);

    /**
     * Posts the caller's RequestBody unchanged, so its media type sets the Content-Type header;
     * the reply is read as a raw BaseResponse with no declared data type.
     */
    @POST("otherServer-api/addHtrajectory")
    Call<BaseResponse> addHtrajectory(@Body RequestBody requestBody);

    /**
     * Unlike delCampaignAward, which takes a long, this id is a String, so the caller passes it
     * already formatted; Retrofit encodes it but does no numeric check.
     */
    @DELETE("otherServer-api/delHtrajectory/{id}" )
    Call<BaseResponse> delHtrajectory( @Path("id" ) String id);

    /**
     * Fetches one Htrajectory record by the same String id used for deletion; the data field is
     * parsed into HtravelBean by the converter registered on the Retrofit instance.
     */
    @GET("otherServer-api/findHtrajectory/{id}")
    Call<BaseResponse<HtravelBean>> findHtrajectory(@Path("id" ) String id);

    /**
     * 修改绘画活动
     */
    @PUT("otherServer-api/editCampaignAward")
    Call<BaseResponse> editCampaignAward(@Body RequestBody requestBody);

    /**
     * 删除绘画活动
     */
    @DELETE("otherServer-api/delCampaignAward/{id}" )
    Call<BaseResponse> delCampaignAward( @Path("id") long id);

    /**
     * 查找绘画活动
     */
    @GET("otherServer-api/findCampaignAward/{id}")
    Call<BaseResponse<CampaignAwardListBean>> findCampaignAward(@Path("id") long id);

    /**
     * 查找绘画活动列表
     * @param findType      查找类型
     * @param userId        个人id
     * @param page          页数
     * @param count         每次加载条数
     */
    @GET("otherServer-api/findCampaignAwardList/{findType}/{userId}/{page}/{count}")
    Call<BaseResponse<List<CampaignAwardListBean>>> findCampaignAwardList(@Path("findType")int findType,
                                                                          @Path("userId")long userId,
                                                                          @Path("page")int page,
                                                                          @Path("count") int count);

    /**
     * 提交报名
     */
    @POST("otherServer-api/joinCampaignAward")
    Call<BaseResponse> joinCampaignAward(@Body  RequestBody requestBody);

    /**
     * 投票
     */
    @POST("otherServer-api/voteCampaignAward")
    Call<BaseResponse> voteCampaignAward(@Body RequestBody requestBody);
}
