package com.eltetia.cloud.http.method;

import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.MsgSettingBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Message setting endpoints. msgSetting fills ten path placeholders by name; the 0/1 flags and the
 * category, setup and groupId codes follow the Javadoc above. The two exempting times are Strings
 * encoded into single segments, so a '/' inside one cannot split the path. groupId is a long here
 * but an int in findMsgSetting; both become plain digits in the URL.
 */
public interface Setting_Interface {

    /**
     * 设置项
     *
     * @param findType       0查全部
     *                       1查活动开奖提醒
     *                       2查二维码
     *                       3查动态
     *                       4查发布提醒
     *                       5查领货
     *                       6查收货
     * @param groupId     0找查全部
     *                       1找查活动开奖提醒
     *                       2找查二维码
     *                       3找查动态
     *                       4找查发布提醒
     *                       5找查领货
     *                       6找查收货
     */
    @GET("activity-api/findSetUp/{findType}/{groupId}")
    Call<BaseResponse<MsgSettingBean>> findMsgSetting(@Path("findType") int findType, @Path("groupId") int groupId);




    /**
     * 调整设置
     *
     * @param category           0表示调整全部
     *                           1表示调整活动开奖提醒
     *                           2表示调整二维码
     *                           3表示调整动态
     *                           4表示调整发布提醒
     *                           5表示调整领货
     *                           6表示调整收货
     * @param newNotice          0表示不开启
     *                           1表示开启
     * @param showContents       0表示不显示
     *                           1表示显示
     * @param allDayExempts      0表示不开启
     *                           1表示开启
     * @param exemptingStartTime
     * @param exemptingEndTime
     * @param shock              0表示不开启
     *                           1表示开启
     * @param voice              0表示不开启
     *                           1表示开启
     * @param setup              1表示活动开奖
     *                           2表示二维码
     *                           3表示动态通知
     *                           4表示发布红包/礼品任务
     *                           5表示领货
     *                           6表示收货
     * @param groupId            1表示设置
     *                           2表示清除勿扰时间
     */

    @GET("activity-api/setUp/{category}/{newNotice}/{showContents}/{allDayExempts}/{exemptingStartTime}/{exemptingEndTime}/{shock}/{voice}/{setup}/{groupId}")
    Call<BaseResponse> msgSetting(
            @Path("category") int category,
            @Path("newNotice") int newNotice,
            @Path("showContents") int showContents,
            @Path("allDayExempts") int allDayExempts,
            @Path("exemptingStartTime") String exemptingStartTime,
            @Path("exemptingEndTime") String exemptingEndTime,
            @Path("shock") int shock,
            @Path("voice") int voice,
            @Path("setup") int setup,
            @Path("groupId") long groupId

    );


    /**
     * 清除时间
     *
     */
    @GET("activity-api/empty")
    Call<BaseResponse> msgSettingClearTime();
}
