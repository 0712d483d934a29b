package com.eltetia.cloud.http.method;

import com.eltetia.cloud.http.bean.AdressBean;
import com.eltetia.cloud.http.bean.AlbumPicDetail;
import com.eltetia.cloud.http.bean.AlmancBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BigVExamineList;
import com.eltetia.cloud.http.bean.FootMarkBean;
import com.eltetia.cloud.http.bean.FootMarkPerBean;
import com.eltetia.cloud.http.bean.GalleryBean;
import com.eltetia.cloud.http.bean.GraffityListResponse;
import com.eltetia.cloud.http.bean.HolidayBean;
import com.eltetia.cloud.http.bean.HomeImgInfoBean;
import com.eltetia.cloud.http.bean.HwWorkerBean;
import com.eltetia.cloud.http.bean.IsNewRewardLog;
import com.eltetia.cloud.http.bean.MainPageFootprintsResponse;
import com.eltetia.cloud.http.bean.MyHomeZhuyeBaseInfoResponse;
import com.eltetia.cloud.http.bean.NoteBookBean;
import com.eltetia.cloud.http.bean.OpinionInfoBean;
import com.eltetia.cloud.http.bean.OrderBackBean;
import com.eltetia.cloud.http.bean.PictureNumBean;
import com.eltetia.cloud.http.bean.PourInfoBean;
import com.eltetia.cloud.http.bean.PourRecordList;
import com.eltetia.cloud.http.bean.PouroutRecommendLIstbean;
import com.eltetia.cloud.http.bean.RecordBeab;
import com.eltetia.cloud.http.bean.SearchUserResponse;
import com.eltetia.cloud.http.bean.TaskBean;
import com.eltetia.cloud.http.bean.ToTimeSavePicList;
import com.eltetia.cloud.http.bean.UpdateJurisdictionResponse;
import com.eltetia.cloud.http.bean.UserBaseInfoBean;
import com.eltetia.cloud.http.bean.UserDetailInfoBean;
import com.eltetia.cloud.http.bean.UserHeadInfoBean;
import com.eltetia.cloud.http.bean.UserIdBean;
import com.eltetia.cloud.http.bean.VIPHouseNumberInfo;
import com.eltetia.cloud.http.bean.WeatherBean;
import com.eltetia.cloud.http.bean.WeatherHistoryBean;
import com.eltetia.cloud.http.bean.hourlyauditBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * <pre>
 *     desc   : 主页接口
 * </pre>
 */

public interface MainHome_Interface {

    /**
     * <pre>
     *     desc : 获取主页头部信息
     * </pre>
     */
    @GET("login-api/findUserHeadNote/{userId}")
    Call<BaseResponse<HomeImgInfoBean>> getMainHomeImgInfo(@Path("userId") long userId);

    /**
     * <pre>
     *     desc : 获取主页基本信息
     * </pre>
     */
    @GET("login-api/findHomePageInfo/{userId}")
    Call<BaseResponse<MyHomeZhuyeBaseInfoResponse>> getMainHomeUserInfo(@Path("userId") long userId);

    /**
     * <pre>
     *     desc : 获取足迹
     * </pre>
     */
    @GET("login-api/findFootmarkList/{userId}/{footmarkType}/{startTime}/{endTime}/{page}/{count}")
    Call<BaseResponse<FootMarkBean>> findFootmarkList(@Path("userId") String userId,
                                                      @Path("footmarkType") int footmarkType,
                                                      @Path("startTime") String startTime,
                                                      @Path("endTime") String endTime,
                                                      @Path("page") int page,
                                                      @Path("count") int count);


    /**
     * <pre>
     *     desc : 查询足迹开关
     * </pre>
     */
    @GET("login-api/findAuthority")
    Call<BaseResponse<FootMarkPerBean>> foorMarkPermiision();

    /**
     * <pre>
     *     desc : 设置足迹开关
     * </pre>
     */
    @PUT("login-api/setAffiche")
    Call<BaseResponse> setFootMarkPermiision(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 新增待抹平信息
     * </pre>
     */
    @POST("otherServer-api/addSomeone/")
    Call<BaseResponse> addSomeone(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 删除足迹
     * </pre>
     */
    @DELETE("login-api/delFootmark/{userId}/{id}")
    Call<BaseResponse> deleteFoorMark(@Path("userId") String userId,
                                      @Path("id") String id);


    /**
     * <pre>
     *     desc : 天气接口
     * </pre>
     */
    @GET
    Call<WeatherBean> getWaeater(@Url String url);

    /**
     * <pre>
     *     desc : 天气接口 历史数据
     * </pre>
     */
    @GET
    Call<WeatherHistoryBean> getWaeaterHistory(@Url String url);

    /**
     * <pre>
     *     desc : 查询节假日调休信息
     * </pre>
     */
    @GET("otherServer-api/findHolidayOvertime/{year}")
    Call<BaseResponse<HolidayBean>> getholidayByYear(@Path("year") long year);

    /**
     * <pre>
     *     desc : 查询户号基本信息
     * </pre>
     */
    @GET("login-api/findUserInfo/{userId}")
    Call<BaseResponse<UserBaseInfoBean>> getUserBaseInfo(@Path("userId") long userId);

    /**
     * <pre>
     *     desc : 更新用户位置
     * </pre>
     */
    @PUT("login-api/updatePosition")
    Call<BaseResponse> updatePosition(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 查询乐迹信息
     * </pre>
     */
    @GET("login-api/findFootprintList/{userId}/{isOnlineType}/{findType}/{page}/{count}")
    Call<BaseResponse<MainPageFootprintsResponse>> findFootlist(@Path("userId") long userId,
                                                                @Path("isOnlineType") int isOnlineType,
                                                                @Path("findType") int findType,
                                                                @Path("page") int page,
                                                                @Path("count") int count);

    /**
     * <pre>
     *     desc : 查询七牛相册列表
     * </pre>
     */
    @GET("otherServer-api/findAlbumList/{userId}/{roomType}/{name}/{page}/{count}")
    Call<BaseResponse<List<GalleryBean>> > findAlbumList(@Path("userId") String userId,
                                                        @Path("roomType") int roomType,
                                                        @Path("name") String name,
                                                        @Path("page") int page,
                                                        @Path("count") int count);

    /**
     * <pre>
     *     desc : 删除七牛相册
     * </pre>
     */
    @DELETE("otherServer-api/delAlbum/{userId}/{id}")
    Call<BaseResponse> delAlbum(@Path("userId") String userId,
                                @Path("id") int id);

    /**
     * <pre>
     *     desc : 验证相册密码
     * </pre>
     */
    @GET("otherServer-api/ckAlbumPass/{id}/{password}")
    Call<BaseResponse> ckAlbumPass(@Path("id") long id,
                                   @Path("password") String password);
    /**
     * <pre>
     *     desc : 获取图片总数
     * </pre>
     */
    @GET("otherServer-api/picNumber")
    Call<BaseResponse<PictureNumBean>> picNumber();
    /**
     * <pre>
     *     desc : 添加相册
     * </pre>
     */
    @POST("otherServer-api/addAlbum")
    Call<BaseResponse> addAlbum(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 修改相册
     * </pre>
     */
    @PUT("otherServer-api/updateAlbum")
    Call<BaseResponse> updateAlbum(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 修改相册密码
     * </pre>
     */
    @PUT("otherServer-api/modifyAlbumPwd")
    Call<BaseResponse> modifyAlbumPwd(@Body RequestBody requestBody);


    /**
     * <pre>
     *     desc : 修改相册封面图片地址
     * </pre>
     */
    @PUT("otherServer-api/updateAlbumCover")
    Call<BaseResponse> updateAlbumCover(@Body RequestBody requestBody);


    /**
     * <pre>
     *     desc : 查询相册图片详情
     * </pre>
     */
    @GET("otherServer-api/findAlbumPic/{userId}/{albumId}/{name}/{password}/{page}/{count}")
    Call<BaseResponse<AlbumPicDetail>> findAlbumPic(@Path("userId") String userId,
                                                    @Path("albumId") long albumId,
                                                    @Path("name") String name,
                                                    @Path("password") String password,
                                                    @Path("page") int page,
                                                    @Path("count") int count);

    /**
     * <pre>
     *     desc : 批量删除七牛相册图片
     * </pre>
     */
    @DELETE("otherServer-api/delAlbumPic/{userId}/{albumId}/{ids}")
    Call<BaseResponse> delAlbumPic(@Path("userId") String userId,
                                   @Path("albumId") String albumId,
                                   @Path("ids") String ids);


    /**
     * <pre>
     *     desc : 添加图片
     * </pre>
     */
    @POST("otherServer-api/uploadPic")
    Call<BaseResponse> uploadPic(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 修改图片信息
     * </pre>
     */
    @PUT("otherServer-api/updatePic")
    Call<BaseResponse> updatePic(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 获取首页相册图片
     * </pre>
     */
    @GET("otherServer-api/findPicList/{albumId}/{type}/{userId}/{date}/{page}/{count}")
    Call<BaseResponse<ToTimeSavePicList>> findPicList(@Path("albumId") long albumId,
                                                      @Path("type") int type,
                                                      @Path("userId") long userId,
                                                      @Path("date") int date,
                                                      @Path("page") int page,
                                                      @Path("count") int count);

    /**
     * <pre>
     *     desc : 查询相册图片日期
     * </pre>
     */
    @GET("otherServer-api/findPicDate/{albumId}/{findType}/{startTime}")
    Call<BaseResponse<RecordBeab>> findPicDate(@Path("albumId") long albumId,
                                               @Path("findType") int findType,
                                               @Path("startTime") String startTime);


    /**
     * <pre>
     *     desc : 删除图片
     * </pre>
     */
    @DELETE("otherServer-api/delPic/{userId}/{ids}")
    Call<BaseResponse> delPic(@Path("userId") long userId,
                                     @Path("ids") String ids);

    /**
     * <pre>
     *     desc : 删除位置信息
     * </pre>
     */
    @DELETE("login-api/delPosition")
    Call<BaseResponse> delPosition();
    /**
     * <pre>
     *     desc : 获取工作记录
     * </pre>
     */
    @GET("otherServer-api/findMyRecord/{userId}/{options}/{page}/{count}")
    Call<BaseResponse> getRecordlist(@Path("userId") String userId,
                                     @Path("options") int options,
                                     @Path("page") int page,
                                     @Path("count") int count);

    /**
     * <pre>
     *     desc : 领取任务奖励
     * </pre>
     */
    @GET("otherServer-api/updateTaskState/{userId}/{taskType}/{sortTask}")
    Call<BaseResponse> getPirze(@Path("userId") String userId,
                                @Path("taskType") int taskType,
                                @Path("sortTask") int sortTask);


    /**
     * <pre>
     *     desc : 查看地址书
     * </pre>
     */
    @GET("login-api/findPositionInfo/{userId}")
    Call<BaseResponse<AdressBean>> findPosition(@Path("userId") String userId);

    /**
     * <pre>
     *     desc : 分类查找笔记记录
     * </pre>
     */
    @GET("otherServer-api/findRecord/{findType}/{findTime}")
    Call<BaseResponse<RecordBeab>> findRecord(@Path("findType") int findType,
                                              @Path("findTime") String findTime);

    /**
     * <pre>
     *     desc : 根据时间查询详情列表
     * </pre>
     */
    @GET("otherServer-api/findThisDateRecord/{timeStr}/{option}")
    Call<BaseResponse<List<NoteBookBean>>> findThisDateRecord(@Path("timeStr") String timeStr,
                                                              @Path("option") int dateType);

    /**
     * <pre>
     *     desc : 根据对应条件查询对应事件详情
     * </pre>
     */
    @GET("otherServer-api/findByDayInfo/{userId}/{timeStr}/{option}")
    Call<BaseResponse<List<NoteBookBean>>> findByDayInfo(@Path("userId") String userId,
                                                         @Path("timeStr") String timeStr,
                                                         @Path("option") int option);

    /**
     * <pre>
     *     desc : 查询对应数据id的数据
     * </pre>
     */
    @GET("otherServer-api/findByIdInfo/{infoId}")
    Call<BaseResponse<NoteBookBean>> findRecordById(@Path("infoId") int infoId);

    /**
     * <pre>
     *     desc : 删除笔记本记录
     * </pre>
     */
    @DELETE("otherServer-api/delNotepad/{userId}/{infoId}")
    Call<BaseResponse> deleteRecordById(@Path("userId") String userId,
                                        @Path("infoId") int infoId);

    /**
     * <pre>
     *     desc : 编辑笔记本记录
     * </pre>
     */
    @PUT("otherServer-api/editNotepad")
    Call<BaseResponse> editNotepad(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 添加笔记本记录
     * </pre>
     */
    @POST("otherServer-api/addNotepad")
    Call<BaseResponse> addNotepad(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 查询每月历法
     * </pre>
     */

    @GET("otherServer-api/findAlmanac/{thisYearId}")
    Call<BaseResponse<List<AlmancBean>>> findAlmanac(@Path("thisYearId") String thisYearId);

    /**
     * <pre>
     *     desc : 查询节日信息
     * </pre>
     */
    @GET("otherServer-api/findCalendar/{timeStr}/{option}")
    Call<BaseResponse<AlmancBean>> getAlmanc(@Path("timeStr") String timeStr,
                                             @Path("option") int option);

    /**
     * <pre>
     *     desc :提交大V审核
     * </pre>
     */
    @POST("otherServer-api/addBigVExamine")
    Call<BaseResponse> addBigVExamine(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc :查询大V审核信息
     * </pre>
     */
    @GET("otherServer-api/findBigVExamine/{userId}")
    Call<BaseResponse<BigVExamineList>> findBigVExamine(@Path("userId") long userId);

    /**
     * <pre>
     *     desc :查询大V审核记录
     * </pre>
     */
    @GET("otherServer-api/findBigVExamineList/{page}/{count}")
    Call<BaseResponse<List<BigVExamineList>>> findBigVExamineList(@Path("page") int page,
                                                                  @Path("count") int count);

    /**
     * <pre>
     *     desc :审核大V
     * </pre>
     */
    @PUT("otherServer-api/changeBigVExamineState")
    Call<BaseResponse> changeBigVExamineState(@Body RequestBody requestBody);
    /**
     * <pre>
     *     desc :添加反馈
     * </pre>
     */
    @POST("otherServer-api/addFeedback/")
    Call<BaseResponse> addFeedback(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc :查询审核内容
     * </pre>
     */
    @GET("otherServer-api/findAuditTypeList/{type}/{auditType}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<hourlyauditBean>> findLawyerAuditList(@Path("type") int type,
                                                                  @Path("auditType") int auditType,
                                                                  @Path("lat") double lat,
                                                                  @Path("lon") double lon,
                                                                  @Path("page") int page,//第几页
                                                                  @Path("count") int count);//单页个数

    /**
     * <pre>
     *     desc :查询人员列表
     * </pre>
     */
    @GET("otherServer-api/findWasherList/{watchVideos}/{sortType}/{name}/{sex}/{age}/" +
            "{province}/{city}/{district}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<List<HwWorkerBean> >>findWasherList(@Path("watchVideos") int watchVideos,
                                                                 @Path("sortType") int sortType,
                                                                 @Path("name") String name,
                                                                 @Path("sex") int sex,
                                                                 @Path("age") int age,
                                                                 @Path("province") int province,
                                                                 @Path("city") int city,
                                                                 @Path("district") int district,
                                                                 @Path("lat") double lat,
                                                                 @Path("lon") double lon,
                                                                 @Path("page") int page,//第几页
                                                                 @Path("count") int count);//单页个数



    /**
     * <pre>
     *     desc :按类型查询人员列表
     * </pre>
     */
    @GET("otherServer-api/findArderList/{watchVideos}/{sortType}/{name}/{sex}/{age}/" +
            "{province}/{city}/{district}/{type}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<List<HwWorkerBean>>>findArderList(@Path("watchVideos") int watchVideos,
                                                         @Path("sortType") int sortType,
                                                         @Path("name") String name,
                                                         @Path("sex") int sex,
                                                         @Path("age") int age,
                                                         @Path("province") int province,
                                                         @Path("city") int city,
                                                         @Path("district") int district,
                                                         @Path("type") int type,
                                                         @Path("lat") double lat,
                                                         @Path("lon") double lon,
                                                         @Path("page") int page,//第几页
                                                         @Path("count") int count);//单页个数

    /**
     * <pre>
     *     desc : 查询用户关注粉丝数
     * </pre>
     */

    @GET("login-api/findFollowCounts/{userId}")
    Call<BaseResponse<FollowCounts>> FollowCounts(@Path("userId") long userId);

    /**
     * <pre>
     *     desc :走一步接口
     * </pre>
     */
    @GET("/login-api/walk")
    Call<BaseResponse<UserIdBean>> goWalk();

    /**
     * <pre>
     *     desc : 修改用户上线状态
     * </pre>
     */
    @PUT("login-api/updateAccountStatus")
    Call<BaseResponse> updateAccountStatus(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 修改户号状态
     * </pre>
     */
    @GET("login-api/adminiSetUp/{type}/{status}")
    Call<BaseResponse> adminiSetUp(@Path("type") int type,
                                   @Path("status") int status);

    /**
     * <pre>
     *     desc : 创建VIP户号
     * </pre>
     */
    @POST("login-api/createVIPHouseNumber")
    Call<BaseResponse<VIPHouseNumberInfo>> createVIPHouseNumber(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 户号迁移
     * </pre>
     */
    @GET("login-api/houseMoving/{homeNumber}/{targetPassword}/{password}/{houseMoving}")
    Call<BaseResponse> movehouse(@Path("homeNumber") String homeNumber,
                                 @Path("targetPassword") String targetPassword,
                                 @Path("password") String password,
                                 @Path("houseMoving") int houseMoving);

    /**
     * <pre>
     *     desc : 添加墙绘头像
     * </pre>
     */
    @POST("login-api/addGraffitiHead/")
    Call<BaseResponse> addGraffitiHead(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc :  修改用户头像
     * </pre>
     */
    @PUT("login-api/updateUserHead/")
    Call<BaseResponse> updateuserhead(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 涂鸦用量记录
     * </pre>
     */
    @GET("login-api/findGraffitiChartLogList/{userId}/{page}/{count}")
    Call<BaseResponse<GraffityListResponse>> findGraffitilist(@Path("userId") long userId,
                                                              @Path("page") int page,
                                                              @Path("count") int count);

    /**
     * <pre>
     *     desc : 查询用户权限信息
     * </pre>
     */
    @GET("login-api/findUserJurisdiction/{userId}")
    Call<BaseResponse<UpdateJurisdictionResponse>> findUserJurisdiction(@Path("userId") long userId);

    /**
     * <pre>
     *     desc : 修改用户权限
     * </pre>
     */
    @PUT("login-api/updateUserJurisdiction")
    Call<BaseResponse> updateJurisdiction(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc :删除墙绘头像
     * </pre>
     */
    @DELETE("login-api/deleteGraffitiHead/{userId}")
    Call<BaseResponse> deleteGraffitiHead(@Path("userId") long userId);

    /**
     * <pre>
     *     desc : 查询资讯列表
     * </pre>
     */
    @GET("otherServer-api/findOpinionList/{opinionType}/{sort}/{page}/{count}")
    Call<BaseResponse<OpinionInfoBean>> findOpinionList(@Path("opinionType") int opinionType,
                                                        @Path("sort") int sort,
                                                        @Path("page") int page,
                                                        @Path("count") int count);

    /**
     * <pre>
     *     desc : 添加关注
     * </pre>
     */
    @POST("login-api/addFollow")
    Call<BaseResponse> addFollow(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 删除关注
     * </pre>
     */
    @DELETE("login-api/delFollow/{userId}/{followUserId}")
    Call<BaseResponse> delFollow(@Path("userId") long userId,
                                 @Path("followUserId") long followUserId);

    /**
     * <pre>
     *     desc :查询是否有新打赏
     * </pre>
     */
    @GET("otherServer-api/findNewRewardLog/{userId}")
    Call<BaseResponse<IsNewRewardLog>> NewRewardLog(@Path("userId") long userId);

    /**
     * <pre>
     *     desc : 获取待抹平记录
     * </pre>
     */
    @GET("otherServer-api/findSomeoneHistoryList/{type}/{page}/{count}")
    Call<BaseResponse<List<PourRecordList>>> findSomeoneHistoryList(
            @Path("type") int type,
            @Path("page") int page,
            @Path("count") int count);

    /**
     * <pre>
     *     desc : 查询待抹平信息
     * </pre>
     */
    @GET("otherServer-api/findSomeone/{userId}")
    Call<BaseResponse<PourInfoBean>> findSomeone(@Path("userId") long userId);

    /**
     * <pre>
     *     desc : 修改待抹平信息
     * </pre>
     */
    @PUT("otherServer-api/changeSomeone/")
    Call<BaseResponse> changeSomeone(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 修改待抹平状态
     * </pre>
     */
    @PUT("otherServer-api/changeSomeoneState/")
    Call<BaseResponse> changeSomeoneState(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 生成订单抹平
     * </pre>
     */
    @POST("otherServer-api/talkToSomeone/")
    Call<BaseResponse<OrderBackBean>> talkToSomeone(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 推荐待抹平用户列表
     * </pre>
     */
    @GET("login-api/talkToSomeoneRecommend/{talkToSomeoneStatus}/{chatnteractionStatus}")
    Call<BaseResponse<PouroutRecommendLIstbean>> talkToSomeoneRecommend(
            @Path("talkToSomeoneStatus") int talkToSomeoneStatus,
            @Path("chatnteractionStatus") int chatnteractionStatus);

    /**
     * <pre>
     *     desc : 修改主页封面
     * </pre>
     */
    @PUT("login-api/updateUserHeadNoteCover/")
    Call<BaseResponse> updatemaincover(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 查询用户封面是否设置
     * </pre>
     */
    @GET("login-api/findUserHeadAlbum/{userId}")
    Call<BaseResponse<UserHeadInfoBean>> getUserHeadInfo(@Path("userId") long userId);

    /**
     * <pre>
     *     desc : 修改用户封面状态
     * </pre>
     */
    @PUT("login-api/updateUserHeadAlbum/")
    Call<BaseResponse> updateUserHeadInfo(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 删除欢迎视频
     * </pre>
     */

    @GET("login-api/delWelcomeVideo/{userId}")
    Call<BaseResponse> delWelcome(@Path("userId") long userId);

    /**
     * <pre>
     *     desc : 修改欢迎视频状态
     * </pre>
     */
    @PUT("login-api/updateWelcomeVideo/")
    Call<BaseResponse> updatewelcomevideo(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 修改访问开关信息
     * </pre>
     */
    @PUT("login-api/updateVisit")
    Call<BaseResponse> updateuservisit(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 修改用户基本信息
     * </pre>
     */
    @PUT("login-api/updateUserInfo/")
    Call<BaseResponse> updatebaseuserinfo(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 添加本地任务
     * </pre>
     */
    @POST("otherServer-api/addLocalTask")
    Call<BaseResponse> commitTask(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 获取用户任务
     * </pre>
     */
    @GET("otherServer-api/findTaskList/{userId}/{taskType}/{page}/{count}")
    Call<BaseResponse<List<TaskBean>>> getTaskList(@Path("userId") String userId,
                                                   @Path("taskType") String taskType,
                                                   @Path("page") int page,
                                                   @Path("count") int count);

    /**
     * <pre>
     *     desc : 修改离开时间
     * </pre>
     */
    @PUT("login-api/updateAwayTime")
    Call<BaseResponse> updateAway(@Body RequestBody builder);

    /**
     * <pre>
     *     desc : 语音视频状态修改
     * </pre>
     */
    @PUT("login-api/updateChatnStatus/")
    Call<BaseResponse> updateChatnStatus(@Body RequestBody requestBody);

    /**
     * <pre>
     *     desc : 查询用户详细信息
     * </pre>
     */

    @GET("login-api/findDetailedUserInfo/{userId}")
    Call<BaseResponse<UserDetailInfoBean>> getUserdetailInfo(@Path("userId") long userId);

    /**
     * <pre>
     *     desc :更新用户的具体信息
     * </pre>
     */
    @PUT("login-api/updateDetailedUserInfo")
    Call<BaseResponse> updatedetailuserinfo(@Body RequestBody builder);

    /**
     * <pre>
     *     desc : 关键字模糊查询
     * </pre>
     */
    @GET("login-api/fuzzySearchUser/{name}/{beginAge}/{endAge}/{sex}/{province}/{city}/" +
            "{district}/{studyrank}/{maritalstatus}/{talkToSomeoneStatus}/{chatnteractionStatus}" +
            "/{page}/{count}")
    Call<BaseResponse<SearchUserResponse>> fuzzySearchUser(@Path("name") String name,
                                                                 @Path("beginAge") int beginAge,
                                                                 @Path("endAge") int endAge,
                                                                 @Path("sex") int sex,
                                                                 @Path("province") int province,
                                                                 @Path("city") int city,
                                                                 @Path("district") int district,
                                                                 @Path("studyrank") int studyrank,
                                                                 @Path("maritalstatus") int maritalstatus,
                                                                 @Path("talkToSomeoneStatus") int talkToSomeoneStatus,
                                                                 @Path("chatnteractionStatus") int chatnteractionStatus,
                                                                 @Path("page") int page,
                                                                 @Path("count") int count);

    /**
     * <pre>
     *     desc : 精准查询
     * </pre>
     */
    @GET("login-api/accurateSearchUser/{searchType}/{param}")
    Call<BaseResponse<UserBaseInfoBean>> accurateSearchUser(@Path("searchType") int searchType,
                                                            @Path("param") String param);

    /**
     * <pre>
     *     desc : 附近的人
     * </pre>
     */
    @GET("login-api/nearbySearchUser/{sex}/{lat}/{lon}")
    Call<BaseResponse<List<UserBaseInfoBean>>> nearbySearchUser(@Path("sex") int sex,
                                                                @Path("lat") double lat,
                                                                @Path("lon") double lon);
}
