/*
 * Declares the Retrofit endpoints under activity-api for cloud video entries and tiers: creating
 * and listing tiers, listing, joining, uploading and voting on cloud video entries, and ordering
 * or checking TV membership. Bodies are passed through as prebuilt RequestBody objects, and every
 * other argument becomes a URL path segment. In findmyCloud the argument infoid fills {userId},
 * and in findPersonnel and judgeJoin the argument type fills {selectionType}.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CloudInfoBean;
import com.eltetia.cloud.http.bean.IsTvVipBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * AddCloudVIpOrder and isTvVip declare IsTvVipBean itself as the response type while the other
 * methods declare BaseResponse, so a caller reads those two results as IsTvVipBean directly rather
 * than through the wrapper.
 */
public interface CloudVideo_Interface {
    /**
     * 发起活动
     * @param body
     * @return
     */
    @POST("activity-api/addGearShift")
    Call<BaseResponse<IsTvVipBean>> addGearShift(@Body RequestBody body);

    /**
     * 获取云声音列表
     * @param searchType
     * @param infoid
     * @param page
     * @param count
     * @return
     */
    @GET("activity-api/findCloudVideoList/{searchType}/{userId}/{page}/{count}")
    Call<BaseResponse<CloudInfoBean>> findmyCloud(@Path("searchType") int searchType, @Path("userId") long infoid, @Path("page") int page, @Path("count") int count);

    /**
     * 挡位列表
     * @param page
     * @param count
     * @return
     */
    @GET("activity-api/findGearShiftList/{page}/{count}")
    Call<BaseResponse<CloudInfoBean>> findGearShift(@Path("page") int page, @Path("count") int count);

    /**
     * 申请电视会员
     * @param body
     * @return
     */
    @POST("activity-api/addGearShiftOrder")
    Call<IsTvVipBean> AddCloudVIpOrder(@Body RequestBody body);

    /**
     * 判断是否是云电视的vip
     * @param userId
     * @return
     */
    @GET("activity-api/rightVip/{userId}")
    Call<IsTvVipBean> isTvVip(@Path("userId") long userId);

    /**
     * 遇见吧获取文案
     * @param type
     * @return
     */
    @GET("activity-api/findPersonnel/{selectionType}/{page}/{count}")
    Call<BaseResponse<CloudInfoBean>> findPersonnel(@Path("selectionType") int type, @Path("page") int page, @Path("count") int count);

    /**
     * 云声音上传（报名）
     */
    @POST("activity-api/joinCloudVideo")
    Call<BaseResponse> joinCloud(@Body RequestBody body);

    /**
     * 云声音上传（上传）
     */

    @POST("activity-api/uploadCloudVideo")
    Call<BaseResponse> uploadCloud(@Body RequestBody body);

    /**
     * 云声音投票（投票）
     */
    @POST("activity-api/cloudVideoVote")
    Call<BaseResponse> VideoVote(@Body RequestBody body);

    /*
    *查看用户是不是可以申请云声音
    * */

    @GET("activity-api/judgeJoin/{selectionType}")
    Call<BaseResponse<IsTvVipBean>> judgeJoin(@Path("selectionType") int type);

}
