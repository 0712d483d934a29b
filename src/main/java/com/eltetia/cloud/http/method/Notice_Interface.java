package com.eltetia.cloud.http.method;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.IsPublishBean;
import com.eltetia.cloud.http.bean.MainNoticeResponse;
import com.eltetia.cloud.http.bean.MarriageInfoBean;
import com.eltetia.cloud.http.bean.NoticeFindCollectAndScanListResponse;
import com.eltetia.cloud.http.bean.NoticeMissinginfoBean;
import com.eltetia.cloud.http.bean.OtherNoticeBean;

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
 * 信息分类
 */
public interface Notice_Interface {
    // 走失寻物列表
    @GET("ips-api/findMatterList/{userId}/{province}/{city}/{district}/{beginAge}/{endAge}/{missingSex}/{searchType}/{page}/{count}")
    Call<BaseResponse<NoticeMissinginfoBean>> getlostMatter(@Path("userId") long userId, @Path("province")int province,
                                                            @Path("city")int city, @Path("district")int district,
                                                            @Path("beginAge")int beginAge, @Path("endAge")int endAge,
                                                            @Path("missingSex")int missingSex, @Path("searchType")int searchType,
                                                            @Path("page") int page, @Path("count") int count);
    // 查看走失寻物详情
    @GET("ips-api/getMatter/{id}")
    Call<BaseResponse<NoticeMissinginfoBean.NoticeMissinginfo>> getlostMatterdetail(@Path("id")long id);

    // 新增走失寻物
    @POST("ips-api/addMatter/")
    Call<BaseResponse<UseredBackBean>> addlostMatter(@Body RequestBody body);


    // 修改走失寻物
    @PUT("ips-api/updateMatter")
    Call<BaseResponse<UseredBackBean>> updatelostMatter(@Body RequestBody body);


    // 修改走失寻物状态
    @GET("ips-api/updateState/{id}/{userId}/{afficheStatus}")
    Call<BaseResponse> updatelost(@Path("id") long id, @Path("userId") long userId,
                                  @Path("afficheStatus")int afficheStatus);




    // 删除走失寻物
    @DELETE("ips-api/delMatter/{id}/{userId}")
    Call<BaseResponse> deleMissing(@Path("id") long id, @Path("userId")long userId);








    // 新增婚恋交友
    @POST("ips-api/addLove/")
    Call<BaseResponse<UseredBackBean>> addmarriage(@Body RequestBody body);

    // 修改婚恋交友
    @PUT("ips-api/updateLove")
    Call<BaseResponse<UseredBackBean>> updatemarriage(@Body RequestBody body);



    //查看婚恋交友详情
    @GET("ips-api/getLove/{id}")
    Call<BaseResponse<MarriageInfoBean.MarriageInfo>> getmarriagedetail(@Path("id")long id);

    // 婚恋交友列表
    @GET("ips-api/findListLove/{userId}/{screen}/{sort}/{page}/{count}")
    Call<BaseResponse<MarriageInfoBean>> getmarriage(@Path("userId")long userId, @Path("screen")int screen,
                                                     @Path("sort")int sort, @Path("page") int page, @Path("count") int count);


    // 删除婚恋交友
    @DELETE("ips-api/delLove/{id}/{userId}")
    Call<BaseResponse> delelove(@Path("id") long id,@Path("userId") long userId);


    // 首页公告列表
    @GET("ips-api/findHomeList/{userId}")
    Call<BaseResponse<List<MainNoticeResponse>>> getHomenotice(@Path("userId") long userId);

    // 添加足迹
    @POST("ips-api/addLook/")
    Call<BaseResponse> addLook(@Body RequestBody body);

    // 足迹列表

    @GET("ips-api/findLook/{userId}/{page}/{count}")
    Call<BaseResponse<NoticeFindCollectAndScanListResponse>> findLook(@Path("userId") long userid,
                                                       @Path("page") int page, @Path("count")int count);

    // 删除足迹

    @DELETE("ips-api/delLook/{myId}/{ids}")
    Call<BaseResponse> deleLook(@Path("myId") long myId, @Path("ids")String ids);

    // 添加收藏
    @POST("ips-api/addCollect/")
    Call<BaseResponse> addcollect(@Body RequestBody body);

    // 收藏列表

    @GET("ips-api/findCollect/{userId}/{page}/{count}")
    Call<BaseResponse<NoticeFindCollectAndScanListResponse>> findcollect(@Path("userId") long userid,
                                                          @Path("page") int page, @Path("count")int count);

    // 删除收藏

    @DELETE("ips-api/delCollect/{myId}/{ids}")
    Call<BaseResponse> delecollect(@Path("myId") long myId, @Path("ids")String ids);


    // 获取其他列表
    @GET("ips-api/findOtherList/{userId}/{page}/{count}")
    Call<BaseResponse<OtherNoticeBean>> getothernotice(@Path("userId")long userId, @Path("page") int page, @Path("count")int count);

    // 新增其他公告
    @POST("ips-api/addOther/")
    Call<BaseResponse<UseredBackBean>> addothernotice(@Body RequestBody body);

    // 修改其他公告
    @PUT("ips-api/updateOther")
    Call<BaseResponse<UseredBackBean>> updateothernotice(@Body RequestBody body);

    // 获取其他详情
    @GET("ips-api/getOther/{id}")
    Call<BaseResponse<OtherNoticeBean.OtherNotice>> getothernoticedetail(@Path("id")long id);

    // 删除其他公告
    @DELETE("ips-api/delOther/{id}/{userId}")
    Call<BaseResponse> deleothernoti(@Path("id") long id,@Path("userId") long userId);

    // 检查用户是否可以发布婚恋交友
    @GET("ips-api/publishedLove/{userId}")
    Call<BaseResponse<IsPublishBean>> ispublishLove(@Path("userId") long userId);



    // 取收藏数
    @GET("ips-api/getCollect/{infoId}/{afficheType}")
    Call<BaseResponse<OtherNoticeBean>> getcollectnum(@Path("infoId") long infoId, @Path("afficheType")int afficheType);



    // 置顶接口
    @GET("ips-api/setTop/{infoId}/{userId}/{frontPlaceType}/{afficheType}")
    Call<BaseResponse> setTopstate(@Path("infoId")long infoId, @Path("userId")long userId,
                                   @Path("frontPlaceType")int frontPlaceType, @Path("afficheType")int afficheType);

    // 刷新接口
    @GET("ips-api/refreshTime/{infoId}/{userId}/{afficheType}")
    Call<BaseResponse> refreshNotice(@Path("infoId")long infoId, @Path("userId") long userId, @Path("afficheType")int afficheType);


}
