/*
 * Declares the Retrofit endpoints under otherServer-api for community management: communities and
 * their houses, residents and roles, notices, news, message boards and replies, certificate
 * applications and reviews, tags, event reports and admin setup. Reads are GET calls built from
 * path segments, creates are POST and edits PUT with a prebuilt RequestBody, and removals are
 * DELETE calls whose ids travel as one String segment. Every response type is BaseResponse, some
 * with no declared payload and some holding a List. Retrofit URL-encodes each segment, including
 * search text and the decimal lon and lat in findCommunityList.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.bean.AnnounceLookListInfo;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CMInformationInfo;
import com.eltetia.cloud.http.bean.CMNoticeInfo;
import com.eltetia.cloud.http.bean.CommunityBean;
import com.eltetia.cloud.http.bean.CommunityEventBean;
import com.eltetia.cloud.http.bean.CommunityEventListBean;
import com.eltetia.cloud.http.bean.CommunityInfo;
import com.eltetia.cloud.http.bean.CommunityListBean;
import com.eltetia.cloud.http.bean.CommunityMessageListInfo;
import com.eltetia.cloud.http.bean.FSCartNumBean;
import com.eltetia.cloud.http.bean.Hotelchecknum;
import com.eltetia.cloud.http.bean.IdentityTagListinfo;
import com.eltetia.cloud.http.bean.JoinCommunityInfo;
import com.eltetia.cloud.http.bean.MCMessageListInfo;
import com.eltetia.cloud.http.bean.PassWardInformationInfo;
import com.eltetia.cloud.http.bean.ResidentListInfo;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface Community_Interface {
    /**
     * 添加社区
     */
    @POST("otherServer-api/addCommunity")
    Call<BaseResponse<UseredBackBean>> addCommunity(@Body RequestBody body);
    /**
     * 删除房间
     */
    @DELETE("otherServer-api/delCommunityHouse/{ids}")
    Call<BaseResponse> delCommunityHouse(@Path("ids") String ids);
    /**
     * 删除通告
     */
    @DELETE("otherServer-api/delNotice/{ids}")
    Call<BaseResponse> delNotice(@Path("ids") String ids);

    /**
     * 删除设置成员
     */
    @DELETE("otherServer-api/delSetUp/{ids}")
    Call<BaseResponse> delSetUp(@Path("ids") String ids);

    /**
     * 删除社区人员
     */
    @DELETE("otherServer-api/delResident/{type}/{ids}/{communityId}")
    Call<BaseResponse> delResident(@Path("type") int type, @Path("ids") String ids, @Path("communityId") long communityId);
    /**
     * 删除社区事件
     */
    @DELETE("otherServer-api/delCommunityEventReportin/{ids}")
    Call<BaseResponse> delCommunityEventReportin(@Path("ids") String ids);

    /**
     * 查找社区
     */
    @GET("otherServer-api/findCommunity/{id}")
    Call<BaseResponse<CommunityInfo>> findCommunity(@Path("id") long infoid);

    /**
     * 获取资讯
     */

    @GET("otherServer-api/findNewsList/{noticeType}/{communityId}/{newsType}/{page}/{count}")
    Call<BaseResponse<CMInformationInfo>> findInformationList(@Path("noticeType") int noticeType, @Path("communityId") long communityId, @Path("newsType") int newsType, @Path("page") int page, @Path("count") int count);

    /**
     * 获取资讯
     */

    @GET("otherServer-api/findPress/{infoId}")
    Call<BaseResponse<CMInformationInfo.CMInformationlist>> findInformation(@Path("infoId") long infoId);

    /**
     * 获取通告
     */

    @GET("otherServer-api/findNoticeList/{communityId}/{type}/{page}/{count}")
    Call<BaseResponse<CMNoticeInfo>> findNoticeList(@Path("communityId") long communityId, @Path("type") int noticeType, @Path("page") int page, @Path("count") int count);
    /**
     * 获取社区人员列表
     */

    @GET("otherServer-api/findResidentList/{type}/{communityId}/{page}/{count}")
    Call<BaseResponse<List<ResidentListInfo>>> findResidentList(@Path("type") int type, @Path("communityId") long communityId, @Path("page") int page, @Path("count") int count);


    /**
     * 颁发通告
     */
    @POST("otherServer-api/addNotice")
    Call<BaseResponse> addNotice(@Body RequestBody cardkey);

    /**
     * 编辑通告
     */
    @PUT("otherServer-api/editNotice")
    Call<BaseResponse> editNotice(@Body RequestBody cardkey);

    /**
     * 新增资讯
     */
    @POST("otherServer-api/addNews")
    Call<BaseResponse> addInformation(@Body RequestBody cardkey);

    /**
     * 编辑资讯
     */
    @PUT("otherServer-api/editNews")
    Call<BaseResponse> editInformationinfo(@Body RequestBody cardkey);

    /**
     * 品酒师审核列表
     */
    @GET("otherServer-api/findPassProveList/{communityId}/{userId}/{type}/{auditType}/{page}/{count}")
    Call<BaseResponse<PassWardInformationInfo>> findPassProveList(@Path("communityId") long communityId, @Path("userId") long userId, @Path("type") int type,
                                                                  @Path("auditType") int auditType, @Path("page") int page, @Path("count") int count);

    /**
     * 品酒师审批
     */
    @PUT("otherServer-api/toExaminePassProve")
    Call<BaseResponse> toExaminePassProve(@Body RequestBody cardkey);

    /**
     * 品酒师审批驳回
     */
    @PUT("otherServer-api/changePassProve")
    Call<BaseResponse> changePassProve(@Body RequestBody cardkey);

    /**
     * 申请证书
     */
    @POST("otherServer-api/addPassProve")
    Call<BaseResponse> addPassProve(@Body RequestBody cardkey);

    /**
     * 编辑品酒师
     */
    @PUT("otherServer-api/changePResident")
    Call<BaseResponse> changeResident(@Body RequestBody cardkey);
    /**
     * 颁发品酒师身份
     */
    @POST("otherServer-api/addResident")
    Call<BaseResponse> addResident(@Body RequestBody cardkey);

    /**
     * 查询是否已由品酒师证书
     */

    @GET("otherServer-api/countPassProveAuditType/{communityId}/{type}")
    Call<BaseResponse<Hotelchecknum>> countPassProveAuditType(@Path("communityId") long communityId, @Path("type") int type);

    /**
     * 发布消息
     */
    @POST("otherServer-api/addMessageBoard")
    Call<BaseResponse> addMessageBoard(@Body RequestBody cardkey);
    /**
     * 获取消息列表
     */

    @GET("otherServer-api/findMessageList/{communityType}/{communityId}/{type}/{userId}/{page}/{count}")
    Call<BaseResponse<List<MCMessageListInfo>>> findMessageList(@Path("communityType") int noticeType, @Path("communityId") long type, @Path("type") int userId, @Path("userId") long communityId, @Path("page") int page, @Path("count") int count);

    /**
     * 删除消息
     */
    @DELETE("otherServer-api/delMessageBoard/{id}/{communityId}")
    Call<BaseResponse> delMessageBoard(@Path("id") long id, @Path("communityId") long type);
    /**
     * 删除咨询
     */
    @DELETE("otherServer-api/delNews/{id}")
    Call<BaseResponse> delNews(@Path("id") long id);

    /**
     * 获取留言列表
     */
    @GET("otherServer-api/findMessageBoardReplyList/{contentId}/{page}/{count}")
    Call<BaseResponse<CommunityMessageListInfo>> findMessageBoardReplyList(@Path("contentId") long contentId, @Path("page") int page, @Path("count") int count);
    /**
     * 获取留言列表
     */

    @GET("otherServer-api/findMessageBoardList/{type}/{communityId}/{page}/{count}")
    Call<BaseResponse<CommunityMessageListInfo>> getMessageBoardList(@Path("type") int highget, @Path("communityId") long audittype, @Path("page") int contentId, @Path("count") int page);

    /**
     * 社区房产列表
     */
    @GET("otherServer-api/findCommunityHouseList/{communityId}/{userId}/{page}/{count}")
    Call<BaseResponse<CommunityListBean>> findCommunityHouseList(@Path("communityId") long communityId, @Path("userId") long userId,
                                                                 @Path("page") int page, @Path("count") int count);

    /**
     * 社区房产统计
     */
    @GET("otherServer-api/findCommunityHouse/{id}")
    Call<BaseResponse<CommunityBean>> findCommunityHouse(@Path("id") long infoid);

    /**
     * 社区房产编辑
     */
    @PUT("otherServer-api/changeCommunityHouse")
    Call<BaseResponse> changeCommunityHouse(@Body RequestBody cardkey);

    /**
     * 社区房产添加
     */
    @POST("otherServer-api/addCommunityHouse")
    Call<BaseResponse> addCommunityHouse(@Body RequestBody cardkey);

    /**
     * 社区列表
     */
    @GET("otherServer-api/findCommunityList/{userId}/{lon}/{lat}/{search}/{province}/{city}/{district}/{page}/{count}")
    Call<BaseResponse<List<CommunityInfo>>> findCommunityList(@Path("userId") long lgmain, @Path("lon") double lon, @Path("lat") double lat, @Path("search") String search, @Path("province") int province
            , @Path("city") int city, @Path("district") int district, @Path("page") int page, @Path("count") int count);

    /**
     * 社区编辑
     */
    @PUT("otherServer-api/changeCommunity")
    Call<BaseResponse> editCommunityinfo(@Body RequestBody cardkey);

    /**
     * 查看社区是否被加入
     */
    @GET("otherServer-api/findJoinCommunity/{userId}")
    Call<BaseResponse<JoinCommunityInfo>> findJoinCommunity(@Path("userId") long userId);

    /**
     * 社区人员修改
     */
    @PUT("otherServer-api/changeResident")
    Call<BaseResponse> changeCommunityResident(@Body RequestBody cardkey);

    /**
     * 社区人员修改时间
     */
    @PUT("otherServer-api/changeCommunityTime")
    Call<BaseResponse> changeCommunityTime(@Body RequestBody cardkey);

    /**
     * 获取社区聊天列表未读数
     */
    @GET("otherServer-api/getMessageCount/{communityType}/{communityId}/{userId}")
    Call<BaseResponse<FSCartNumBean>> getMessageCount(@Path("communityType") int highget, @Path("communityId") long audittype, @Path("userId") long contentId);

    /**
     * 获取某个人是社区审核状态
     */
    @GET("otherServer-api/findUserPassProve/{communityId}/{userId}/{type}")
    Call<BaseResponse> findUserPassProve(@Path("communityId") long highget, @Path("userId") long audittype, @Path("type") int contentId);

    /**
     * 浏览留言更新时间
     */
    @GET("otherServer-api/findLook/{id}/{page}/{count}")
    Call<BaseResponse<List<AnnounceLookListInfo>>> findLook(@Path("id") long infoid, @Path("page") int page, @Path("count") int count);

    /**
     * 留言颁发tag
     */
    @POST("otherServer-api/addTag")
    Call<BaseResponse> addTag(@Body RequestBody cardkey);

    /**
     * 留言更新tag
     */
    @PUT("otherServer-api/updateTag")
    Call<BaseResponse> updateTag(@Body RequestBody cardkey);

    /**
     * 留言查询tag列表
     */

    @GET("otherServer-api/findTaglist/{id}")
    Call<BaseResponse<IdentityTagListinfo>> findTaglist(@Path("id") long infoid);

    /**
     *  特殊留言： xxx媒体
     */
    @GET("otherServer-api/findResiden/{communityId}/{homeNumber}")
    Call<BaseResponse<ResidentListInfo>> findResiden(@Path("communityId") long infoid, @Path("homeNumber") String page);

    /**
     * 删除留言tag
     */
    @DELETE("otherServer-api/delTags/{communityId}/{ids}")
    Call<BaseResponse> delTags(@Path("communityId") long infoid, @Path("ids") String page);
    /**
     * 修改留言tag
     */
    @PUT("otherServer-api/changeResidentTag")
    Call<BaseResponse> changeResidentTag(@Body RequestBody cardkey);

    /**
     * 后台审核社区事件
     */

    @GET("otherServer-api/findCommunityEventReportinList/{communityId}/{userId}/{communityHouseId}/{type}/{page}/{count}")
    Call<BaseResponse<CommunityEventListBean>> findCommunityEventReportinList(@Path("communityId") long communityId, @Path("userId") long userId, @Path("communityHouseId") long page, @Path("type") int count, @Path("page") int type, @Path("count") int audittype);

    /**
     * 后台审核社区事件
     */

    @GET("otherServer-api/findCommunityEventReportin/{id}")
    Call<BaseResponse<CommunityEventBean>> findCommunityEventReportin(@Path("id") long id);

    /**
     * 后台审核(审核)
     */
    @PUT("otherServer-api/toExamineCommunityEventReporting")
    Call<BaseResponse> toExamineCommunityEventReporting(@Body RequestBody cardkey);

    /**
     * 社区事件发起
     */
    @POST("otherServer-api/addCommunityEventReporting")
    Call<BaseResponse> addCommunityEventReporting(@Body RequestBody cardkey);

    /**
     * 社区事件修改
     */
    @PUT("otherServer-api/changeCommunityEventReporting")
    Call<BaseResponse> changeCommunityEventReporting(@Body RequestBody cardkey);

    /*
    * 设置管理员
    * */
    @PUT("otherServer-api/changeSetUp")
    Call<BaseResponse> updateSetUp(@Body RequestBody cardkey);

    /*
    * 添加管理员
    * */
    @POST("otherServer-api/addSetUp")
    Call<BaseResponse> addSetUp(@Body RequestBody cardkey);

    // 扩展成员列表
    @GET("otherServer-api/findSetUpList/{communityId}/{page}/{count}")
    Call<BaseResponse<SetUpMemebrListInfo>> findSetUpList(@Path("communityId") long communityId, @Path("page") int page, @Path("count") int count);

    /*
     *证书
     * */
    @GET("otherServer-api/findPassProve/{id}")
    Call<BaseResponse<PassWardInformationInfo.PassWardList>> findPassProve(@Path("id") long id);

}
