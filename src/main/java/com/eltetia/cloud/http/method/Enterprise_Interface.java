/*
 * Declares the Retrofit calls for a recruiting service under ips-api, covering resume searches,
 * job postings, enterprise profiles, applications and interviews. Posting, updating and
 * state-change calls send a caller-built RequestBody, and addRecruit, updateRecruit,
 * addEnterprise, updateEnterprise and addapply return a UseredBackBean. Lookups and lists put ids
 * and filters in the path, and each paged list ends with page and count as its last two segments.
 * InterviewList is overloaded: one form places identity before userId, while the other sends only
 * userId, page and count after findInterviewList.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CompanyDetailResponse;
import com.eltetia.cloud.http.bean.EmployDetailResponse;
import com.eltetia.cloud.http.bean.FindrecruitListResponse;
import com.eltetia.cloud.http.bean.InterviewDetailResponse;
import com.eltetia.cloud.http.bean.InterviewListResponse;
import com.eltetia.cloud.http.bean.IsPublishEnterprise;
import com.eltetia.cloud.http.bean.RecruitResponse;
import com.eltetia.cloud.http.bean.ResumeListResponse;
import com.eltetia.cloud.http.bean.SuperviseNumResponse;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface Enterprise_Interface {

    //查询 或 筛选简历
    @GET("ips-api/queryResumeList/{userId}/{jobProvince}/{jobCity}/{jobDistrict}/{updateTime}/{positionName}/{positionType1}/{positionType2}/{startSalary}/{endSalary}/{workingLife}/{sex}/{education}/{photo}/{page}/{count}")
    Call<BaseResponse<List<FindrecruitListResponse>>> queryResumeList(
            @Path("userId") long userId,
            @Path("jobProvince") int jobProvince,
            @Path("jobCity") int jobCity,
            @Path("jobDistrict") int jobDistrict,
            @Path("updateTime") int updateTime,
            @Path("positionName") String positionName,
            @Path("positionType1") int positionType1,
            @Path("positionType2") int positionType2,
            @Path("startSalary") int startSalary,
            @Path("endSalary") int endSalary,
            @Path("workingLife") int workingLife,
            @Path("sex") int sex,
            @Path("education") String education,
            @Path("photo") int photo,
            @Path("page") int page,
            @Path("count") int count
    );

    //查询订阅数和关注数
    @GET("ips-api/findSupervise/{userId}")
    Call<BaseResponse<SuperviseNumResponse>> findSuperv(@Path("userId") long userId);


    //企业用户招聘中的职位列表
    @GET("ips-api/findRecruitList/{userId}/{page}/{count}")
    Call<BaseResponse<RecruitResponse>> RecruitList(@Path("userId") long userId, @Path("page") int page, @Path("count") int count);

    //投递简历列表
    @GET("ips-api/findApplyList/{identity}/{userId}/{queryType}/{recruitId}/{employmentStatus}/{page}/{count}")
    Call<BaseResponse<List<ResumeListResponse>>> ApplyList
    (@Path("identity") int identity, @Path("userId") long userId, @Path("queryType") int queryType, @Path("recruitId") long recruitId, @Path("employmentStatus") int employmentStatus, @Path("page") int page, @Path("count") int count);

    //刷新职位接口，根据id刷新
    @PUT("ips-api/refreshRecruit")
    Call<BaseResponse> refreshRecruit(@Body RequestBody route);


    //修改招聘职位状态
    @PUT("ips-api/updateRecruitState")
    Call<BaseResponse> updateRecruitState(@Body RequestBody route);

    //发布职位
    @POST("ips-api/addRecruit")
    Call<BaseResponse<UseredBackBean>> addRecruit(@Body RequestBody route);

    //删除职位
    @DELETE("ips-api/delRecruit/{id}")
    Call<BaseResponse> delRecruit(@Path("id") long id);

    //修改职位信息
    @PUT("ips-api/updateRecruit")
    Call<BaseResponse<UseredBackBean>> updateRecruit(@Body RequestBody route);


    //    招聘职位详情页
    @GET("ips-api/findRecruit/{id}")
    Call<BaseResponse<EmployDetailResponse>> EmployDetail(@Path("id") long id);

//    查看企业账户是否发布
    @GET("ips-api/getFoundEnterprise/{userId}")
    Call<BaseResponse<IsPublishEnterprise>> IsPublishEnterp(@Path("userId") long userId);


    //发布企业
    @POST("ips-api/addEnterprise")
    Call<BaseResponse<UseredBackBean>> addEnterprise(@Body RequestBody route);

    //添加面试信息
    @POST("ips-api/addInterview")
    Call<BaseResponse> addinterview(@Body RequestBody route);


    //修改企业信息
    @PUT("ips-api/updateEnterprise")
    Call<BaseResponse<UseredBackBean>> updateEnterprise(@Body RequestBody route);

    //    企业简介
    @GET("ips-api/getEnterprise/{id}")
    Call<BaseResponse<CompanyDetailResponse>> CompanyDetail(@Path("id") long id);

    //    查询消费端和企业端的面试信息
    @GET("ips-api/findInterviewList/{identity}/{userId}/{page}/{count}")
    Call<BaseResponse<InterviewListResponse>> InterviewList(@Path("identity") int identity, @Path("userId") long userId, @Path("page") int page, @Path("count") int count);

    //更改面试反馈标签
    @PUT("ips-api/updateInterviewLabel")
    Call<BaseResponse> upinterviewlabel(@Body RequestBody route);


    //更改状态 接受 或拒绝邀请
    @PUT("ips-api/updateInterview")
    Call<BaseResponse> upinterview(@Body RequestBody route);


//    查询消费端面试信息
@GET("ips-api/findInterviewList/{userId}/{page}/{count}")
Call<BaseResponse<InterviewListResponse>> InterviewList(@Path("userId") long userId, @Path("page") int page, @Path("count") int count);


    //根据id，查询该面试信息
    @GET("ips-api/findInterview/{id}")
    Call<BaseResponse<InterviewDetailResponse>> Interviewdatail(@Path("id") long id);



    //投递或转发简历
    @POST("ips-api/newApply")
    Call<BaseResponse<UseredBackBean>> addapply(@Body RequestBody route);


}
