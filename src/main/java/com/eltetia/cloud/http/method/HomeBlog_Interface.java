/*
 * Declares Retrofit endpoints for blogs, tags and labels, blog likes, comments and replies,
 * follows, messages, music, teacher listings and records, consultation orders, certification,
 * audit lists and a child password with its appeals, across the eblog-api, otherServer-api and
 * login-api prefixes. Each method yields a single-use Call that Retrofit turns into one request
 * when it is executed or enqueued. Path templates are filled from @Path arguments converted with
 * toString and percent-encoded. Create and update calls send a caller-built RequestBody unchanged.
 * The interface keeps no state and needs no call order.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.bean.AdLabelBean;
import com.eltetia.cloud.http.bean.AddFSOrderResult;
import com.eltetia.cloud.http.bean.AttentionResponse;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BlogCommentListInfo;
import com.eltetia.cloud.http.bean.BlogLikeListInfo;
import com.eltetia.cloud.http.bean.BlogMessageCountInfo;
import com.eltetia.cloud.http.bean.BlogMessageList;
import com.eltetia.cloud.http.bean.BlogReplyListInfo;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.http.bean.BlogTagBean;
import com.eltetia.cloud.http.bean.BlogTagListBean;
import com.eltetia.cloud.http.bean.CertificationBean;
import com.eltetia.cloud.http.bean.ChildrenAppealBean;
import com.eltetia.cloud.http.bean.ChildrenPwdInfo;
import com.eltetia.cloud.http.bean.FirendAndFollowStatus;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.HomeBlogListBean;
import com.eltetia.cloud.http.bean.LabelListInfo;
import com.eltetia.cloud.http.bean.LawyerauditBean;
import com.eltetia.cloud.http.bean.MusicDetailBean;
import com.eltetia.cloud.http.bean.PublishBlogRespone;
import com.eltetia.cloud.http.bean.TeacherConsultBean;
import com.eltetia.cloud.http.bean.TeacherInfoBean;
import com.eltetia.cloud.http.bean.TeacherauditBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface HomeBlog_Interface {


    /**
     * Every filter is a required path segment. userId 7, searchType 1, tags "3", page 1 and count
     * 10 give eblog-api/findBlogList/7/1/3/1/10, and a null tags value makes Retrofit throw while
     * building the request.
     */
    @GET("eblog-api/findBlogList/{userId}/{searchType}/{tags}/{page}/{count}")
    Call<BaseResponse<HomeBlogListBean>> Bloglist(@Path("userId") long userId, @Path("searchType") int searchType,
                                                  @Path("tags") String tags,@Path("page") int page
                                                 , @Path("count") int count);

    /**
     * Decodes the nested HomeBlogListBean.HomeBlogList type directly, not the wrapper that
     * Bloglist returns.
     */
    @GET("eblog-api/findBlogInfo/{userId}/{blogId}")
    Call<BaseResponse<HomeBlogListBean.HomeBlogList>> Blogdetail(@Path("userId") long userId, @Path("blogId") long blogId);

    @GET("eblog-api/findBlogTaglist")
    Call<BaseResponse<BlogTagListBean>> findBlogTaglist();

    @GET("eblog-api/findLabelList/{userId}/{page}/{count}")
    Call<BaseResponse<LabelListInfo>> LabelList(@Path("userId") long userId, @Path("page") int page, @Path("count") int count);

    @GET("eblog-api/findMemberList/{tagId}")
    Call<BaseResponse<List<FriendBean>>> LabelMember(@Path("tagId") long tagId);

    @POST("eblog-api/addLabel")
    Call<BaseResponse> addLabel(@Body RequestBody params);

    /**
     * The relative name addLabel exists under two prefixes. addLabel posts to eblog-api with an
     * untyped response, while this method posts to otherServer-api and decodes a UseredBackBean.
     */
    @POST("otherServer-api/addLabel")
    Call<BaseResponse<UseredBackBean>> addbindLabel(@Body RequestBody params);


    @PUT("eblog-api/updateLabel")
    Call<BaseResponse> updateLabel(@Body RequestBody params);

    @DELETE("eblog-api/delLabel/{userId}/{tagId}")
    Call<BaseResponse> delLabel(@Path("userId") long userId, @Path("tagId") long tagId);

    @GET("eblog-api/findTaglist/{userId}")
    Call<BaseResponse<BlogTagBean>> likeTaglist(@Path("userId") long userId);

    @PUT("eblog-api/editUserTag")
    Call<BaseResponse> editlikeTag(@Body RequestBody params);


    /**
     * Eight segments go in a fixed order, and doubles are written with Double.toString. cityId 1,
     * lat 30.5 and lon 120.25 appear as .../1/30.5/120.25/..., and a coordinate as small as 0.0001
     * would be sent as 1.0E-4.
     */
    @GET("eblog-api/findBlogVideoList/{userId}/{searchType}/{tags}/{cityId}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<BlogShowList>> findblogshow(@Path("userId") long userId, @Path("searchType") int searchType,
                                                  @Path("tags") String tags,@Path("cityId") int cityId,
                                                  @Path("lat") double lat,@Path("lon") double lon,
                                                  @Path("page") int page
            , @Path("count") int count);

    @GET("eblog-api/findHomeBlogLike/{blogId}/{page}/{count}")
    Call<BaseResponse<BlogLikeListInfo>> findlikeList(@Path("blogId") long blogId, @Path("page") int page, @Path("count") int count);

    @POST("eblog-api/addHomeBlogLike")
    Call<BaseResponse> addbloglike(@Body RequestBody params);

    @DELETE("eblog-api/delHomeBlogLike/{userId}/{blogId}")
    Call<BaseResponse> delbloglike(@Path("userId") long userId, @Path("blogId") long blogId);

    /**
     * Reads a comment page selected by type and blogId. Replies under a single comment come from
     * findReplyList, which is keyed by contentId instead.
     */
    @GET("eblog-api/findCommentList/{type}/{blogId}/{page}/{count}")
    Call<BaseResponse<BlogCommentListInfo>> findCommentList(@Path("type") int type, @Path("blogId") long blogId,
                                                            @Path("page") int page, @Path("count") int count);

    @POST("eblog-api/addComment")
    Call<BaseResponse> addblogComment(@Body RequestBody params);


    /**
     * Both the comment id and its blogId go in the path, so deleting a comment needs the id of the
     * blog it belongs to as well.
     */
    @DELETE("eblog-api/delComment/{id}/{blogId}")
    Call<BaseResponse> delblogComment(@Path("id") long id, @Path("blogId") long blogId);

    @GET("eblog-api/findReplyList/{contentId}/{page}/{count}")
    Call<BaseResponse<BlogReplyListInfo>> findReplyList(@Path("contentId") long contentId,
                                                        @Path("page") int page, @Path("count") int count);

    @POST("eblog-api/addBlog")
    Call<BaseResponse<PublishBlogRespone>> addBlog(@Body RequestBody params);

    @GET("eblog-api/checkFirendAndFollowStatus/{userId}")
    Call<BaseResponse<FirendAndFollowStatus>> FirendAndFollowStatus(@Path("userId") long userId);

    /**
     * All five values travel in the path of a GET: grade 5, type 1 and money 2.5 end the URL with
     * /5/1/2.5, with money written as Double.toString text rather than sent in a body.
     */
    @GET("eblog-api/gradeBlog/{userId}/{blogId}/{grade}/{type}/{money}")
    Call<BaseResponse> gradeBlog(@Path("userId") long userId, @Path("blogId") long blogId,
                                                            @Path("grade") int grade, @Path("type") int type,@Path("money") double money);

    @DELETE("eblog-api/delBlog/{userId}/{blogId}")
    Call<BaseResponse> delBlog(@Path("userId") long userId, @Path("blogId") long blogId);

    @GET("login-api/findFollowList/{userId}/{searchType}/{page}/{count}")
    Call<BaseResponse<AttentionResponse>> FollowList(@Path("userId") long userId,
                                                                                     @Path("searchType") int searchType,
                                                                                       @Path("page") int page,
                                                                                       @Path("count") int count);

    /**
     * Uses GET for an update, so no body is sent and the two ids in the path make up the whole
     * request.
     */
    @GET("eblog-api/updateLook/{userId}/{blogId}")
    Call<BaseResponse> updateLook(@Path("userId") long userId, @Path("blogId") long blogId);

    @GET("eblog-api/getMessageCount/{userId}")
    Call<BaseResponse<BlogMessageCountInfo>> MessageCount(@Path("userId") long userId);

    /**
     * The data decodes as a plain list, unlike findCommentList and findlikeList, whose pages come
     * wrapped in an info bean.
     */
    @GET("eblog-api/findMessageList/{type}/{userId}/{page}/{count}")
    Call<BaseResponse<List<BlogMessageList>>> findMessage(@Path("type") int type,@Path("userId") long userId, @Path("page") int page, @Path("count") int count);

    @GET("otherServer-api/findLabelId/{id}")
    Call<BaseResponse<AdLabelBean>> findLabelId(@Path("id") long id);

    @GET("otherServer-api/findMusic/{id}")
    Call<BaseResponse<MusicDetailBean>> findMusic(@Path("id") long id);

    @POST("otherServer-api/addTeacher")
    Call<BaseResponse<UseredBackBean>> addTeacher(@Body RequestBody params);

    @GET("otherServer-api/findTeacher/{userId}")
    Call<BaseResponse<TeacherInfoBean>> findTeacher(@Path("userId") long userId);

    @PUT("otherServer-api/updTeacherStatus")
    Call<BaseResponse> updTeacherStatus(@Body RequestBody params);

    /**
     * Ten path segments in this exact order. search is the only String and must not be null, and
     * because the other filters are primitive ints, each of them is always present in the URL.
     */
    @GET("otherServer-api/findTeacherList/{cityId}/{watchVideos}/{department}/{title}/{search}/{province}/{city}/{district}/{page}/{count}")
    Call<BaseResponse<List<TeacherInfoBean>>> findTeacherList(@Path("cityId") int cityId, @Path("watchVideos") int watchVideos,
                                                              @Path("department") int department, @Path("title") int title,
                                                              @Path("search") String search,
                                                              @Path("province") int province,
                                                              @Path("city") int city,
                                                              @Path("district") int district,
                                                              @Path("page") int page,
                                                              @Path("count") int count);

    /**
     * Same path template and return type as addConsultOrder in Hospital_Interface, so either
     * interface can send this order request.
     */
    @POST("otherServer-api/addConsultOrder")
    Call<BaseResponse<AddFSOrderResult>> addConsultOrder(@Body RequestBody params);

    /**
     * Takes the same parameters as findHRecordList in Hospital_Interface, but reads from
     * findTRecordList and decodes TeacherConsultBean items.
     */
    @GET("otherServer-api/findTRecordList/{haveDoctor}/{identity}/{page}/{count}")
    Call<BaseResponse<List<TeacherConsultBean>>> findTRecordList(@Path("haveDoctor") int haveDoctor,
                                                                 @Path("identity") int identity,
                                                                 @Path("page") int page,
                                                                 @Path("count") int count);
    @PUT("otherServer-api/teacherAuthentication")
    Call<BaseResponse> teacherAuthentication(@Body RequestBody params);


    @PUT("eblog-api/changeAppealState")
    Call<BaseResponse> changeAppealState(@Body RequestBody params);

    @POST("eblog-api/addChildPwd")
    Call<BaseResponse> addChildPwd(@Body RequestBody params);

    @GET("eblog-api/getChildPwd")
    Call<BaseResponse<ChildrenPwdInfo>> getChildPwd();

    /**
     * The password is placed in a path segment, percent-encoded by Retrofit. Unlike
     * modifyChildPwd, this call sends no body.
     */
    @GET("eblog-api/ckChildPwd/{password}")
    Call<BaseResponse> ckChildPwd(@Path("password") String password);

    @PUT("eblog-api/modifyChildPwd")
    Call<BaseResponse> modifyChildPwd(@Body RequestBody params);

    @POST("eblog-api/addChildPwdAppeal")
    Call<BaseResponse> addChildPwdAppeal(@Body RequestBody params);

    @GET("eblog-api/findChildAppealList/{page}/{count}")
    Call<BaseResponse<List<ChildrenAppealBean>>> findChildAppealList(@Path("page") int page,
                                                                     @Path("count") int count);

    /**
     * type and auditType come before the coordinates: lat 30.5, lon 120.25, page 1 and count 20
     * end the URL with /30.5/120.25/1/20.
     */
    @GET("otherServer-api/findAuditTypeList/{type}/{auditType}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<TeacherauditBean>> findAuditTypeList(@Path("type") int type,
                                                           @Path("auditType") int auditType,
                                                           @Path("lat") double lat,
                                                           @Path("lon") double lon,
                                                           @Path("page") int page,
                                                           @Path("count") int count);

    @POST("eblog-api/addCertification")
    Call<BaseResponse> addCertification(@Body RequestBody params);

    @GET("eblog-api/findCertification/{userId}")
    Call<BaseResponse<CertificationBean>> findCertification(@Path("userId") long userId);

    @PUT("eblog-api/updateCertification")
    Call<BaseResponse> updateCertification(@Body RequestBody params);

    /**
     * Uses the same findAuditTypeList URL template as findAuditTypeList above and differs only in
     * the bean the response is decoded into. The method a caller picks decides whether the data is
     * read as TeacherauditBean or LawyerauditBean.
     */
    @GET("otherServer-api/findAuditTypeList/{type}/{auditType}/{lat}/{lon}/{page}/{count}")
    Call<BaseResponse<LawyerauditBean>> findLawyerAuditList(@Path("type") int type,
                                                           @Path("auditType") int auditType,
                                                           @Path("lat") double lat,
                                                           @Path("lon") double lon,
                                                           @Path("page") int page,
                                                           @Path("count") int count);

}
